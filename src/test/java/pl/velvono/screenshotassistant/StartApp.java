/*
 * Resolves one explicit activity intent from the entry property and builds that activity through
 * Robolectric's full setup. It lets the main looper run, then hands the decor view first to
 * TestScreens for the printed texts and then to a Canvas for the picture. Every branch must leave
 * an explicit component on the intent, because the activity class is loaded by that name. Native
 * graphics mode is what lets the drawing produce real pixels.
 */
package pl.velvono.screenshotassistant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.velvono.screenshotassistant.ui.TutorialActivity;

/**
 * The README's start command: starts the app as a user would (-Dentry= empty: the launcher intent; tutorial: the
 * setup tutorial; assistant: the assist gesture, with the screenshot from -Dimage=FILE, or none without it), prints
 * the texts on the screen and writes target/screen-ENTRY.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String entry = System.getProperty("entry", "");
        Intent intent;
        if (entry.equals("tutorial")) {
            intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class);
        } else if (entry.equals("assistant")) {
            String image = System.getProperty("image", "");
            // An unset or empty -Dimage passes null instead of decoding a file.
            intent = AssistantTest.assist(image.isEmpty() ? null : BitmapFactory.decodeFile(image));
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            // A build with no launcher activity ends the run with a message instead of failing.
            if (launchers.isEmpty()) {
                System.out.println("No launcher activity in this build.");
                return;
            }
            // The component is set explicitly because the activity class is read back from it
            // below.
            intent.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
            // Names the picture file main rather than using the empty entry value.
            entry = "main";
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main-looper tasks due within the next second, so delayed UI updates are in
        // place before texts and pixels are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("Screen: " + type.getSimpleName());
        for (String text : TestScreens.visibleTexts(activity)) System.out.println("  " + text);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, so it holds exactly one window's
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        String file = "target/screen-" + entry + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }
}

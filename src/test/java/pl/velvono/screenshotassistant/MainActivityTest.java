/*
 * Robolectric tests of the main screen. Each test launches MainActivity through the launcher
 * intent and puts the app into or out of the assistant role with the secure "assistant" setting.
 * It then reads the shown texts and clicks actions through TestScreens, and checks the intent or
 * toast that results. app and waitFor come from AppTest. The tests wait for an expected text
 * before asserting, since the screen's state can show up after setup returns.
 */
package pl.velvono.screenshotassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import pl.velvono.screenshotassistant.assist.MainInteractionService;
import pl.velvono.screenshotassistant.ui.MainActivity;
import pl.velvono.screenshotassistant.ui.TutorialActivity;

public class MainActivityTest extends AppTest {

    /**
     * Resolves the launcher activity that the manifest declares for the package and asserts it is
     * MainActivity before building it. A manifest that moves the launcher then fails here instead
     * of testing some other screen.
     */
    private ActivityController<MainActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        return Robolectric.buildActivity(MainActivity.class, launcher.setClassName(app, name)).setup();
    }

    @Test
    public void notTheAssistantYetItSaysSoAndItsActionStartsTheTutorial() {
        MainActivity activity = launch().get();
        waitFor(() -> TestScreens.visibleTexts(activity).contains("The app is not your default assistant yet."));
        assertTrue(TestScreens.visibleTexts(activity).contains("Screenshot Assistant"));
        TestScreens.clickText(activity, "Set it up");
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asTheAssistantItSaysSoAndItsActionOpensTheNavigationSettings() {
        ActivityController<MainActivity> controller = launch();
        // Written after launch, so the screen first shows the not-assistant state; the pause and
        // resume below give it the chance to pick up the change.
        Settings.Secure.putString(app.getContentResolver(), "assistant",
                new ComponentName(app, MainInteractionService.class).flattenToString());
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(app, MainInteractionService.class);
        // The ActivityManager shadow now lists MainInteractionService among the running services,
        // which is what the "service is running" text is checked against.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(service));
        controller.pause().resume();
        MainActivity activity = controller.get();
        waitFor(() -> TestScreens.visibleTexts(activity).contains("The app is your default assistant."));
        assertTrue(TestScreens.visibleTexts(activity).contains("The assistant service is running."));
        TestScreens.clickText(activity, "Choose how to trigger it");
        assertEquals("com.android.settings.BUTTON_NAVIGATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoSettingsScreenTheToastShows() {
        // Set before launch, so the very first resume already sees the app as the assistant.
        Settings.Secure.putString(app.getContentResolver(), "assistant",
                new ComponentName(app, MainInteractionService.class).flattenToString());
        MainActivity activity = launch().get();
        waitFor(() -> TestScreens.visibleTexts(activity).contains("Choose how to trigger it"));
        // With this on, starting an activity that nothing installed resolves throws
        // ActivityNotFoundException, so the click reaches the screen's handling of a missing
        // settings screen.
        shadowOf(app).checkActivities(true);
        TestScreens.clickText(activity, "Choose how to trigger it");
        assertEquals("No settings screen was found", ShadowToast.getTextOfLatestToast());
    }
}

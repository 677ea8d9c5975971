/*
 * Exercises the screenshot editor through its views and touch events, and holds the helpers that
 * EditorSaveShareTest also uses. openEditor puts the bitmap in ScreenshotActivity's static field
 * before building the activity, keeps the controller in editor, and waits until the drawing view
 * is laid out and accepting strokes. The stroke, crop and prepared helpers then act on that
 * activity. prepared runs the activity's suspend prepareBitmap off the main thread and drives the
 * looper until it completes, so checks compare the pixels a save or share would write.
 */
package pl.velvono.screenshotassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import ja.burhanrashid52.photoeditor.DrawingView;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {

    /** The controller of the editor that openEditor opened last. */
    static ActivityController<ScreenshotActivity> editor;

    static ScreenshotActivity openEditor(Bitmap screenshot) {
        // Must be set before buildActivity, because the editor takes its screenshot from this
        // static when no intent carries one.
        ScreenshotActivity.screenshotBitmap = screenshot;
        editor = Robolectric.buildActivity(ScreenshotActivity.class).setup();
        ScreenshotActivity activity = editor.get();
        // Strokes are placed from the drawing view's width and height, so it must be found,
        // enabled for drawing and laid out with a nonzero width.
        waitFor(() -> drawingView(activity) != null && drawingView(activity).isDrawingEnabled() && drawingView(activity).getWidth() > 0);
        return activity;
    }

    static Bitmap white(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    static DrawingView drawingView(ScreenshotActivity activity) {
        // Searches the whole decor view, so the drawing view is found however deeply the layout
        // nests it.
        return find(activity.getWindow().getDecorView(), DrawingView.class);
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, the first match in
     * child order wins, and null means there was no match in the subtree.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A stroke across the middle of the drawing area, as a finger would draw it. */
    static void strokeAcrossTheMiddle(ScreenshotActivity activity) {
        DrawingView view = drawingView(activity);
        // The stroke lies at half height and runs from 20% to 80% of the width; at width 360 that
        // is x 72, then 93.6, 115.2 and so on to 288, with moves 1 ms apart.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.2f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, view.getWidth() * (0.2f + 0.06f * i), y, 0));
        }
        // The last move already reaches 0.2 + 0.06 * 10 = 0.8 of the width, so the up event ends
        // at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, view.getWidth() * 0.8f, y, 0));
        // Flushes the main looper so the drawing view has handled the events.
        waitFor(() -> true);
    }

    /** The bitmap that a save or share would write, prepared off the main thread as they do. */
    static Bitmap prepared(ScreenshotActivity activity) {
        // Java calls the suspend prepareBitmap by passing the continuation, and
        // Dispatchers.getDefault keeps it off the main thread that waitFor is driving.
        Deferred<Object> bitmap = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, continuation) -> activity.prepareBitmap(continuation));
        waitFor(bitmap::isCompleted);
        // getCompleted returns the result, or rethrows the exception the work ended with.
        return (Bitmap) bitmap.getCompleted();
    }

    /** Turns crop mode on or off with the Crop button, and waits until the editor follows. */
    static void crop(ScreenshotActivity activity, boolean on) {
        activity.findViewById(R.id.confirm_button).performClick();
        // Both conditions must agree: the crop view is shown only while cropping, and drawing is
        // disabled only while cropping.
        waitFor(() -> activity.getCropView().isShown() == on && drawingView(activity).isDrawingEnabled() != on);
    }

    /** Whether the stroke (the default brush, red) crosses the middle column of the bitmap. */
    static boolean hasBrushColour(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Only the middle column, x = width / 2, is scanned, and only an exact ARGB match
            // counts, so partly blended edge pixels are ignored.
            if (bitmap.getPixel(bitmap.getWidth() / 2, y) == 0xFFF44336) return true;
        }
        return false;
    }

    @Test
    public void opensOnTheScreenshotAndShowsIt() {
        Bitmap screenshot = white(200, 300);
        ScreenshotActivity activity = openEditor(screenshot);
        ImageView shown = activity.findViewById(R.id.screenshot);
        assertTrue(shown.isShown());
        assertSame(screenshot, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void aStrokeChangesThePreparedBitmapAndUndoRedoTakeItBackAndForth() throws Exception {
        Bitmap screenshot = white(200, 300);
        ScreenshotActivity activity = openEditor(screenshot);
        strokeAcrossTheMiddle(activity);
        // The stroke must reach the prepared bitmap, not just the screen.
        assertTrue(hasBrushColour(prepared(activity)));

        activity.findViewById(R.id.undo_button).performClick();
        waitFor(() -> true);
        // After undo, the prepared bitmap must match the original screenshot pixel for pixel.
        assertTrue(prepared(activity).sameAs(screenshot));

        activity.findViewById(R.id.redo_button).performClick();
        waitFor(() -> true);
        assertTrue(hasBrushColour(prepared(activity)));
    }

    @Test
    public void textEnteredInTheDialogIsAdded() {
        ScreenshotActivity activity = openEditor(white(200, 300));
        // sticker_button opens the text-entry dialog in this editor.
        activity.findViewById(R.id.sticker_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Look here");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The entered text has to appear among the activity's visible texts after the positive
        // button.
        assertTrue(TestScreens.visibleTexts(activity).contains("Look here"));

        Bitmap prepared = prepared(activity);
        assertFalse(prepared.sameAs(white(200, 300)));
        // A pixel counts as grey when its red is below 0xE0 and red, green and blue are within 8
        // of each other; (128, 130, 127) fails the test, while white (255, 255, 255) passes.
        for (int y = 0; y < prepared.getHeight(); y++) {
            for (int x = 0; x < prepared.getWidth(); x++) {
                int pixel = prepared.getPixel(x, y);
                boolean grey = Color.red(pixel) < 0xE0 && Math.abs(Color.red(pixel) - Color.green(pixel)) < 8
                        && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8;
                assertFalse("the text's grey frame or close handle at " + x + "," + y, grey);
            }
        }
    }

    @Test
    public void theEraserStaysAnEraserThroughCropMode() throws Exception {
        ScreenshotActivity activity = openEditor(white(200, 300));
        strokeAcrossTheMiddle(activity);
        activity.findViewById(R.id.erase_button).performClick();
        // isErasing is private in DrawingView, so it is read by reflection; if it is renamed,
        // getDeclaredField throws.
        Field erasing = DrawingView.class.getDeclaredField("isErasing");
        erasing.setAccessible(true);
        waitFor(() -> {
            try {
                return erasing.getBoolean(drawingView(activity)) && drawingView(activity).isDrawingEnabled();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        crop(activity, true);
        crop(activity, false);
        strokeAcrossTheMiddle(activity);
        // The second stroke follows the same line as the first, so if erasing survived crop mode
        // no brush colour remains in the middle column.
        assertFalse(hasBrushColour(prepared(activity)));
    }

    @Test
    public void aStrokeKeepsItsPlaceOnTheScreenshotWhenAPanelOpens() {
        ScreenshotActivity activity = openEditor(white(360, 640));
        strokeAcrossTheMiddle(activity);
        Bitmap before = prepared(activity);
        assertTrue(hasBrushColour(before));
        // Opening the tool panel may change the layout; once it is fully shown, the prepared
        // bitmap must still equal the one from before.
        activity.findViewById(R.id.paint_tool_button).performClick();
        View chooser = activity.findViewById(R.id.shape_mode_panel);
        waitFor(() -> chooser.isShown() && chooser.getAlpha() == 1f);
        assertTrue(prepared(activity).sameAs(before));
    }

    @Test
    public void noScreenshotShowsItsMessage() {
        // No intent and no static bitmap, since resetProcess nulled it, so the editor has nothing
        // to show.
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class).setup().get();
        waitFor(() -> TestScreens.visibleTexts(activity).contains("There is no screenshot to edit."));
    }

    @Test
    public void anImageSharedInOpensInTheEditor() throws Exception {
        File file = new File(app.getCacheDir(), "shared.png");
        Bitmap image = white(120, 80);
        // A single blue pixel proves that the decoded pixels arrive, not only the size.
        image.setPixel(5, 5, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image comes in as a file Uri in EXTRA_STREAM with a "filename" extra, which the view
        // model's fileName must take.
        Intent intent = new Intent(Intent.ACTION_SEND).setClass(app, ScreenshotActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).putExtra("filename", "shared.png");
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().get();
        waitFor(() -> true);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.screenshot)).getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
        assertEquals("shared.png", activity.getViewModel().fileName);
    }
}

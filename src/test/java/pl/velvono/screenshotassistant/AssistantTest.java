/*
 * Drives the assistant entry point end to end. assist plays the system's side of a
 * voice-interaction session and returns the activity that the session started, and each test then
 * builds that activity. One test follows a screenshot into the editor. The other follows a missing
 * screenshot to the failure screen and checks that its retry asks the interaction service for a
 * new session.
 */
package pl.velvono.screenshotassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.service.voice.VoiceInteractionSession;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import pl.velvono.screenshotassistant.assist.MainInteractionService;
import pl.velvono.screenshotassistant.assist.MainInteractionSessionService;
import pl.velvono.screenshotassistant.ui.ScreenshotFailedActivity;
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;

/**
 * Native graphics gives real bitmap pixels and drawables, which the assertSame on the shown bitmap
 * relies on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantTest extends AppTest {

    /** Plays the system's part: creates the session service and a session, and hands the session a screenshot. */
    static Intent assist(Bitmap screenshot) {
        MainInteractionSessionService service = Robolectric.buildService(MainInteractionSessionService.class).create().get();
        // The session gets a null bundle and is created through its shadow before any screenshot
        // arrives, in the order the system would use.
        VoiceInteractionSession session = service.onNewSession(null);
        shadowOf(session).create();
        // The screenshot may be null; the failure-screen test passes null here.
        session.onHandleScreenshot(screenshot);
        // In both outcomes the session has to finish itself; the returned intent is null if
        // nothing was started, and the caller's getComponent then fails.
        assertTrue(shadowOf(session).isFinishing());
        return shadowOf(service).getNextStartedActivity();
    }

    @Test
    public void aScreenshotOpensTheEditorOnIt() {
        Bitmap screenshot = EditorTest.white(180, 320);
        Intent started = assist(screenshot);
        assertEquals(ScreenshotActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, since no
        // activity task exists to join.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ScreenshotActivity editor = Robolectric.buildActivity(ScreenshotActivity.class, started).setup().get();
        // Flushes the main looper once so the editor has shown the screenshot before it is read
        // back.
        waitFor(() -> true);
        // assertSame requires the very Bitmap object handed to the session, not an equal copy.
        assertSame(screenshot, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.screenshot)).getDrawable()).getBitmap());
        assertTrue(MainInteractionSessionService.running.get());
    }

    @Test
    public void noScreenshotOpensTheFailureScreenWhoseRetryAsksForANewSession() {
        Intent started = assist(null);
        assertEquals(ScreenshotFailedActivity.class.getName(), started.getComponent().getClassName());
        // The interaction service is created and made ready before the retry, because the retry
        // asks it for a session; a non-null last session bundle shows that it was asked.
        MainInteractionService service = Robolectric.buildService(MainInteractionService.class).create().get();
        service.onReady();
        ScreenshotFailedActivity failed = Robolectric.buildActivity(ScreenshotFailedActivity.class, started).setup().get();
        failed.findViewById(R.id.retry_button).performClick();
        assertTrue(failed.isFinishing());
        assertNotNull(shadowOf(service).getLastSessionBundle());
    }
}

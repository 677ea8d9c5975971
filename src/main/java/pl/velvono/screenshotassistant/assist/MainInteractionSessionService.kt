/*
 * Turns each assist gesture into a screen. For every gesture the system creates a
 * ScreenshotSession and hands it the captured bitmap. The session stores that bitmap in
 * ScreenshotActivity's static field and starts the editor, or starts ScreenshotFailedActivity when
 * the bitmap is null, and then finishes at once. ScreenshotActivity's isShowing and canRestart
 * flags are shared state: canRestart is cleared here on every successful capture, so each later
 * gesture is dropped until the flag is set true again.
 */
package pl.velvono.screenshotassistant.assist

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import android.service.voice.VoiceInteractionSessionService
import pl.velvono.screenshotassistant.ui.ScreenshotFailedActivity
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity
import unnamed.TaskDispatcher
import java.util.concurrent.atomic.AtomicBoolean

/** Makes the sessions of the assist gesture; each takes the screenshot that the system hands in. */
class MainInteractionSessionService : VoiceInteractionSessionService() {
    override fun onCreate() {
        super.onCreate()
        TaskDispatcher(this, 8).invoke()
    }

    override fun onDestroy() {
        // Cleared before the parent's teardown, so anything that reads running sees false from
        // this point on.
        running.set(false)
        super.onDestroy()
    }

    override fun onNewSession(args: Bundle?): VoiceInteractionSession = ScreenshotSession(this)

    /** Opens the editor on the screenshot, or the failure screen when the system gave none. */
    class ScreenshotSession(context: Context) : VoiceInteractionSession(context) {
        override fun onHandleScreenshot(screenshot: Bitmap?) {
            // A gesture while the editor shows, or before the one it started has opened, takes no new screenshot.
            if (ScreenshotActivity.isShowing || !ScreenshotActivity.canRestart) {
                finish()
                return
            }
            val target = if (screenshot != null) {
                // Cleared before the activity starts, so a second gesture that arrives before the
                // editor has opened fails the check above.
                ScreenshotActivity.canRestart = false
                // The bitmap reaches the editor through this static field, not through the intent.
                ScreenshotActivity.screenshotBitmap = screenshot
                ScreenshotActivity::class.java
            } else {
                ScreenshotFailedActivity::class.java
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the session's context is not an activity.
            context.startActivity(Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // The session is finished on both branches, so no assist UI stays up after the new
            // screen is started.
            finish()
        }
    }

    companion object {
        /** Whether the service has started and not yet been destroyed. */
        @JvmField
        val running = AtomicBoolean()
    }
}

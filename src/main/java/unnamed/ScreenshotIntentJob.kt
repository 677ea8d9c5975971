package unnamed

import android.content.ActivityNotFoundException
import android.graphics.Rect
import android.widget.Toast
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

class ScreenshotIntentJob(
    private val mode: Byte,
    private val target: Any?,
    private val bounds: Any?,
    private val fullSize: Boolean,
) {
    suspend fun run() {
        when (mode) {
            // Mode 0 reads target as a ScreenshotActivity and bounds as a nullable Rect; any other
            // mode scales an AnimatedFloat.
            0.toByte() -> runScreenshotIntent(target as ScreenshotActivity, bounds as Rect?)
            else -> runScale(target as AnimatedFloat, bounds as AnimSpec)
        }
    }

    private suspend fun runScreenshotIntent(activity: ScreenshotActivity, rect: Rect?) {
        ScreenshotActivity.fadeOutView(activity.colorToolButton)
        // isSaving stays true while the crop intent is built and started, and is cleared after
        // both a launch and a handled failure.
        activity.isSaving = true
        val intent = activity.applyCropRect(fullSize, rect)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log(e)
            // With no app to handle the intent, log and tell the user instead of crashing.
            Toast.makeText(activity, R.string.sharing_error, Toast.LENGTH_SHORT).show()
        }
        activity.isSaving = false
    }

    private suspend fun runScale(animator: AnimatedFloat, spec: AnimSpec) {
        animator.animateTo(if (fullSize) 1.0f else 0.8f, spec)
    }
}

package unnamed

import android.content.ActivityNotFoundException
import android.graphics.Rect
import android.widget.Toast
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity.Companion.fadeOutView
import kotlinx.coroutines.CoroutineScope

class ScreenshotIntentJob(
    private val mode: Byte,
    private val target: Any?,
    private val bounds: Any?,
    private val fullSize: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (mode) {
            // Mode 0 reads target as a ScreenshotActivity and bounds as a nullable Rect.
            0.toByte() -> runScreenshotIntent(target as ScreenshotActivity, bounds as Rect?)
            else -> throw IllegalStateException("ScreenshotIntentJob mode $mode")
        }
    }

    private suspend fun runScreenshotIntent(activity: ScreenshotActivity, rect: Rect?) {
        activity.shareButton.fadeOutView()
        // isSaving stays true while the share intent is built and started, and is cleared after
        // both a launch and a handled failure.
        activity.isSaving = true
        val intent = activity.createShareIntent(fullSize, rect)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CrashReporter.recordException(e)
            // With no app to handle the intent, log and tell the user instead of crashing.
            Toast.makeText(activity, R.string.sharing_error, Toast.LENGTH_SHORT).show()
        }
        activity.isSaving = false
    }
}

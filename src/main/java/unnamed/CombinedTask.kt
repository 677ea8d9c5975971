/*
 * Shows the privacy options form when the consent controller reports it is required, and the form
 * itself is shown on the main dispatcher.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** After the ad check: shows the privacy options form when the consent needs it; a form error is toasted. */
class CombinedTask(
    private val controller: ConsentController,
    private val activity: Activity,
    completion: Any?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The check runs on the caller's dispatcher; only showing the form switches to Main.
        if (controller.isPrivacyOptionsRequired(activity)) {
            withContext(Dispatchers.Main) {
                // Form errors go to ConsentFormErrorHandler for this activity.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentFormErrorHandler(activity))
            }
        }
    }
}

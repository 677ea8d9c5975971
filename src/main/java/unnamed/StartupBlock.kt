/*
 * Records the time only when app_first_launch_time is absent, so later starts keep the first
 * value; apply() writes the preference without waiting for the disk.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import pl.velvono.screenshotassistant.ui.MainActivity

/** The first start's work: notes the time of the first launch, from which the first ad on save is counted. */
class StartupBlock(private val activity: MainActivity, completion: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = ConfigStorage.get(activity).prefs
        if (!prefs.contains("app_first_launch_time")) {
            prefs.edit().putLong("app_first_launch_time", System.currentTimeMillis()).apply()
        }
    }
}

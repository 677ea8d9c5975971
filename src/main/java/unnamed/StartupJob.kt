/*
 * Decides at screenshot startup whether an ad may show on save, then starts ad loading and consent
 * work. run dispatches on mode: only mode 0 is handled, which reads the receiver as the scope,
 * third as the view model and fourth as the activity. Setting adCheckStarted first makes every
 * later call return at once. After storing the save-ad decision in adOnSaveFlag, the method stops
 * if ads are disabled. Otherwise it may launch an interstitial task on the ad controller's scope
 * and then launches a consent task on the given scope.
 */
package unnamed

import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartupJob(
    private val mode: Byte,
    private var first: Any? = null,
    private var second: Any? = null,
    private var third: Any? = null,
    private var fourth: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        run(scope)
    }

    suspend fun run(receiver: Any?): Any? {
        return when (mode) {
            0.toByte() -> runStartup(receiver as CoroutineScope, third as ScreenshotViewModel, fourth as ScreenshotActivity)
            else -> throw IllegalStateException("StartupJob mode $mode")
        }
    }

    private suspend fun runStartup(scope: CoroutineScope, viewModel: ScreenshotViewModel, activity: ScreenshotActivity) {
        val application = viewModel.getApplication<android.app.Application>()
        val adController = viewModel.interstitialLoader
        if (viewModel.adCheckStarted) {
            return
        }
        viewModel.adCheckStarted = true
        val flow = viewModel.adOnSaveFlag
        val pref = viewModel.preferenceStore
        // For example, if ad_on_save_first_show_days is 3, this term is true only once the stored
        // first launch time is at least 259,200,000 ms old. A missing time defaults to
        // Long.MAX_VALUE, which can never pass the comparison.
        flow.value = (!pref.status().equals(Status.DEFAULT)
                && viewModel.shouldShowAd() && kotlin.run {
            val days = viewModel.remoteConfig.getInt("ad_on_save_first_show_days")
            val firstShowDelay = TimeUnit.DAYS.toMillis(days.toLong())
            pref.prefs.getLong(
                "app_first_launch_time",
                Long.MAX_VALUE
            ) <= System.currentTimeMillis() - firstShowDelay
        } && adController.isSaveInterstitialEnabled())
        if (!viewModel.adState.adsEnabled.value) {
            return
        }
        val presenter = ConsentController.HOLDER.get(application) as ConsentController
        // Runs when no ad can be presented or the presented ad was shown
        if (!presenter.hasConsentStatus() || presenter.canRequestAds(activity)) {
            adController.scope.launch(block = AdControllerTask(adController, null, 0.toByte()))
        }
        scope.launch(block = CombinedTask(presenter, activity, null, 19.toByte()))
    }

}

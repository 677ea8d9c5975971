/*
 * Runs one screenshot save for the activity while coordinating ad or promo display with the
 * screen's saving state. It marks the activity as saving, captures the crop rect when in crop
 * mode, and starts the save on GlobalScope so the save can continue while ads show. When ads are
 * enabled it tries a promo first, then an interstitial whose dismissal starts a lazy job that
 * hands the save result to the activity. It then awaits the save, shows a result toast unless an
 * interstitial was shown, and restores the buttons.
 */
package unnamed

import android.app.ActivityManager
import android.graphics.Rect
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

class SaveScreenshotTask(private val activity: ScreenshotActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * Lets the task be used wherever a suspend function taking a CoroutineScope is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    @OptIn(DelicateCoroutinesApi::class)
    suspend fun run(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        activity.isSaving = true
        // savePending is read by the button check further down and is not cleared in this method.
        activity.savePending = true
        activity.cropButton.isClickable = false
        // Captured once so that the later check can tell whether the crop changed after the save
        // began.
        val rect: Rect? = if (viewModel.editMode.value == EditMode.CROP) activity.getClampedCropRect() else null
        // The save runs outside the activity's lifecycle, so it can still finish after finish()
        // below; both the end of run and the ad job await it.
        val saveJob = GlobalScope.async { activity.saveScreenshot(viewModel, rect) }
        // Cleared when an interstitial took over the screen, so no result toast is shown
        var showToast = true

        // With ads off, a non-premium user gets an analytics event, and a cached ad is shown only
        // if one is loaded.
        if (!viewModel.adState.adsEnabled.value) {
            if (!viewModel.isPremium()) {
                FirebaseAnalytics.getInstance(activity.applicationContext)
                    .logEvent("min_time_between_total_ads_on_save", null)
            }
            if (activity.adLoader.cachedAds.isNotEmpty()) {
                activity.lifecycleScope.launch { activity.showLoadedAd() }
            }
        } else {
            // Started only once the interstitial is dismissed
            val adJob = GlobalScope.async(Dispatchers.Main.immediate, CoroutineStart.LAZY) {
                activity.onScreenshotSaved(saveJob.await())
            }
            val onAdDismissed: () -> Unit = { adJob.start() }
            val promoManager = PromoManager.getInstance(activity.applicationContext)
            val onPromoClosed = { activity.onPromoClosed(viewModel) }
            // Because && short-circuits, show is called only when the manager is ready, and it
            // runs on the main thread.
            val promoShown = promoManager.isReady() &&
                withContext(Dispatchers.Main.immediate) { promoManager.show(activity, onPromoClosed) }
            if (!promoShown && showInterstitialAd(onAdDismissed)) {
                scope.launch { viewModel.recordAdShown() }
                activity.setProgressVisible(false)
                showToast = false
            }
        }

        // The button is hidden only if the crop is unchanged and the save is still pending, for
        // example when both values are null outside crop mode.
        if ((if (viewModel.editMode.value == EditMode.CROP) activity.getClampedCropRect() else null) == rect && activity.savePending) {
            viewModel.saveButtonVisibility.value = View.INVISIBLE
        }

        if (viewModel.remoteConfig.getBoolean("finish_activity_after_save")) {
            activity.finish()
        }

        val saved = saveJob.await()
        if (showToast) {
            if (saved) {
                Toast.makeText(activity.applicationContext, R.string.toast_notification_info_sent, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity.applicationContext, R.string.toast_screenshot_error_default, Toast.LENGTH_SHORT).show()
            }
        }
        // Makes the button visible again so that the user can retry after a failed save.
        if (!saved) {
            viewModel.saveButtonVisibility.value = View.VISIBLE
        }
        activity.isSaving = false
        activity.cropButton.isClickable = true
    }

    private fun showInterstitialAd(onDismissed: (() -> Unit)?): Boolean {
        val viewModel = activity.viewModel
        // Under a test harness, no ad is shown, the dismissal action runs at once and the call
        // counts as shown.
        val shown = if (!ActivityManager.isRunningInUserTestHarness()) {
            val queue = viewModel.interstitialLoader.cachedAds
            var cached = queue.removeFirstOrNull()
            // Skip expired ads as long as there are others left to try
            while (cached != null && InterstitialLoader.isExpired(cached) && queue.isNotEmpty()) {
                cached = queue.removeFirstOrNull()
            }
            if (cached != null) {
                val ad = cached.ad
                // The same dismissal action is given for both arguments of the callback.
                ad.adEventCallback = InterstitialCallback(onDismissed, onDismissed)
                ad.show(activity)
                true
            } else {
                false
            }
        } else {
            onDismissed?.invoke()
            true
        }
        // The show is recorded both for a real ad and for the test-harness path.
        if (shown) {
            viewModel.recordAdShown()
        }
        return shown
    }
}

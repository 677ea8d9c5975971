package unnamed

import ads_mobile_sdk.al2
import ads_mobile_sdk.b01
import ads_mobile_sdk.g83
import ads_mobile_sdk.hs3
import ads_mobile_sdk.i21
import ads_mobile_sdk.j53
import ads_mobile_sdk.ks3
import ads_mobile_sdk.m33
import ads_mobile_sdk.mo1
import ads_mobile_sdk.n03
import ads_mobile_sdk.om2
import ads_mobile_sdk.s11
import ads_mobile_sdk.tn1
import ads_mobile_sdk.w01
import ads_mobile_sdk.wz0
import ads_mobile_sdk.zb
import android.app.ActivityManager
import android.content.Context
import android.graphics.Rect
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

class SaveScreenshotTask(private val activity: ScreenshotActivity) {

    @OptIn(DelicateCoroutinesApi::class)
    suspend fun run(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        activity.loading = true
        activity.savePending = true
        activity.confirmButton.isClickable = false
        // Captured once at the start, so the check below can tell whether the crop changed while
        // the save was running.
        val rect: Rect? = if (activity.cropSettings.enabled) activity.clampedCropRect else null
        // GlobalScope keeps the save running even after the activity is finished further down.
        val saveJob = GlobalScope.async { activity.saveScreenshot(viewModel, rect) }
        // Cleared when an interstitial took over the screen, so no result toast is shown
        var showToast = true

        // With ads off, non-premium saves are only logged, and an ad that is already loaded is
        // still shown.
        if (!viewModel.adState.adsEnabled.value) {
            if (!viewModel.isPremium()) {
                FirebaseAnalytics.getInstance(activity.applicationContext)
                    .logEvent("min_time_between_total_ads_on_save", null)
            }
            if (activity.adLoader.loadedAd != null) {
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
            // The promo takes precedence; the interstitial is tried only when no promo was shown.
            val promoShown = promoManager.isReady() &&
                withContext(Dispatchers.Main.immediate) { promoManager.show(activity, onPromoClosed) }
            // An interstitial covers the screen, so the spinner is hidden and no toast follows.
            if (!promoShown && showInterstitialAd(onAdDismissed)) {
                scope.launch { viewModel.onInterstitialShown() }
                activity.setProgressVisible(false)
                showToast = false
            }
        }

        // Set only if the crop is unchanged since the save began and the save is still pending.
        if ((if (activity.cropSettings.enabled) activity.clampedCropRect else null) == rect && activity.savePending) {
            viewModel.updateScreenshotBitmapFlow.value = 4
        }

        if (viewModel.adConfig.getBoolean("finish_activity_after_save")) {
            activity.finish()
        }

        // Waits for the save result even when the activity has just been finished.
        val saved = saveJob.await()
        if (showToast) {
            val context: Context = activity
            if (saved) {
                Toast.makeText(context.applicationContext, R.string.toast_notification_info_sent, 0).show()
            } else {
                Toast.makeText(context.applicationContext, R.string.toast_screenshot_error_default, 0).show()
            }
        }
        if (!saved) {
            viewModel.updateScreenshotBitmapFlow.value = 0
        }
        activity.loading = false
        activity.confirmButton.isClickable = true
    }

    private fun showInterstitialAd(onDismissed: (() -> Unit)?): Boolean {
        val viewModel = activity.viewModel
        // Under a test harness no ad is shown, yet the dismissal callback runs at once and true is
        // returned, so the caller proceeds as after an ad.
        val shown = if (!ActivityManager.isRunningInUserTestHarness()) {
            val queue = viewModel.interstitialCache.ads
            var cached = queue.removeFirstOrNull()
            // Skip expired ads as long as there are others left to try
            while (cached != null && InterstitialCache.isExpired(cached) && queue.isNotEmpty()) {
                cached = queue.removeFirstOrNull()
            }
            // After the loop, the one remaining ad is used whether or not it has expired.
            if (cached != null) {
                val ad = cached.ad
                ad.c.setValue(ad, mo1.e[0], InterstitialCallback(onDismissed, onDismissed))
                ad.b.a(activity)
                true
            } else {
                false
            }
        } else {
            onDismissed?.invoke()
            true
        }
        if (shown) {
            viewModel.markAdShown()
        }
        return shown
    }
}

class PersistentCacheFillTask(
    private val cache: al2,
    private val adConfig: j53,
    private val options: om2,
    private val request: AdLoadRequest,
    private val count: Int
) {

    suspend fun run() {
        try {
            val tracer = cache.f
            val spanName = s11.CUI_NAME_PERSISTENT_CACHE_KEY_GENERATE
            val spanOptions = ks3(n03(), tn1(), m33(), zb())
            val span = if (hs3.b().a == null) {
                g83.a(tracer, spanName, emptyMap(), spanOptions)
            } else {
                hs3.a(spanName, emptyMap(), true)
            }
            val key = span.use {
                try {
                    cache.e.a(request)
                } catch (e: Throwable) {
                    span.b(e)
                    if (e is PropagatedException) {
                        throw e
                    }
                    if (e !is TimeoutCancellationException && e !is CancellationException) {
                        span.a(e)
                    }
                    // TimeoutCancellationException is itself a CancellationException, so it has to
                    // be checked before the general case.
                    if (e is TimeoutCancellationException) {
                        throw i21(e)
                    }
                    if (e is CancellationException) {
                        throw wz0(e)
                    }
                    if (e is w01) {
                        throw e
                    }
                    throw b01(e)
                }
            }
            val entry = CacheFillKey(adConfig, key)
            // The fill runs only when this check returns true.
            if (al2.a(cache, entry, options)) {
                try {
                    al2.a(cache, request, adConfig, key, count, options)
                } finally {
                    // NonCancellable lets the release finish even when the fill was cancelled.
                    withContext(NonCancellable) { entry.release(cache) }
                }
            }
        } catch (e: Exception) {
            // Every Exception, including the wrapped ones thrown above, is logged here and never
            // rethrown.
            cache.k.a("Persistent cache fill task failure", e)
        }
    }
}

/*
 * Defines the interstitial load states and a loaded ad paired with its load time. It also holds
 * two adapters that turn ads SDK callbacks into a latch count-down or into plain lambdas.
 */
package unnamed

import com.google.android.libraries.ads.mobile.sdk.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.OnAdapterInitializationCompleteListener
import java.util.concurrent.CountDownLatch

/** The interstitial load state: no load running, */
object IdleState

/** a load running, */
object LoadingState

/** or the last load failed. */
class ErrorState

/**
 * loadedAt is stored exactly as the creator passes it, alongside the ad.
 */
class CachedInterstitial(@JvmField val ad: InterstitialAd, @JvmField val loadedAt: Long)

/** Lets the thread that waits for the ads SDK's setup go on. */
class LatchCompletionListener(private val latch: CountDownLatch) : OnAdapterInitializationCompleteListener {
    /**
     * Each completion call counts the latch down by one.
     */
    override fun onAdapterInitializationComplete() = latch.countDown()
}

/** Runs [onDismissed] when the ad closes, or [onFailed] when it can't be shown. */
class InterstitialCallback(private val onDismissed: (() -> Unit)?, private val onFailed: (() -> Unit)?) :
    InterstitialAdEventCallback {
    override fun onAdDismissedFullScreenContent() {
        // A null lambda makes the event a no-op.
        onDismissed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(error: LoadAdError) {
        // The error is not passed on; only the fact of the failure reaches the caller.
        onFailed?.invoke()
    }
}

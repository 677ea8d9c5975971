/*
 * Loads interstitial ads for the save action into a timestamped cache and publishes progress
 * through a state flow. initMediationAdapters initializes MobileAds with a string derived at run
 * time. It can block on a latch handed to LatchCompletionListener, and remote config decides
 * whether it waits. loadAd sets LoadingState, loads with the unit id from remote config and ends
 * in IdleState on success or ErrorState on failure or exception. Each successful load first drops
 * cached entries older than one hour.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.webkit.WebView

import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch

import com.google.android.libraries.ads.mobile.sdk.AdLoadResult
import com.google.android.libraries.ads.mobile.sdk.AdRequest
import com.google.android.libraries.ads.mobile.sdk.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.LoadMode
import com.google.android.libraries.ads.mobile.sdk.LoaderOptions
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.RequestConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class InterstitialLoader(
    val context: Context
) {

    val remoteConfig = RemoteConfigManager.HOLDER.get(context) as RemoteConfigManager

    /**
     * With Main.immediate, work started here runs on the main thread, and with SupervisorJob one
     * failing child does not cancel the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Holds IdleState, LoadingState or an ErrorState instance; the type is Any, so readers must
     * check the type.
     */
    val mutableState = MutableStateFlow<Any>(IdleState)
    val state = mutableState.asStateFlow()

    /**
     * A plain ArrayList with no locking; loadAd both prunes it and appends to it.
     */
    val cachedAds = arrayListOf<CachedInterstitial>()

    /**
     * Setup starts on IO on first access of value and its result is kept, so a false is never retried.
     */
    val adsSetup = lazy(TaskDispatcher(this, 0))

    fun initMediationAdapters(): Boolean {
        // With no WebView package installed, initialization is skipped and false is returned.
        if (WebView.getCurrentWebViewPackage() == null) {
            return false
        }

        // Decodes the obfuscated string passed to the initialization config.
        val encoded = longArrayOf(
            -4452795778593772293L, 1055028640624870985L, -483227624565338428L,
            -2633698288982244156L, -6595640632627481868L
        ).clone()
        val length = encoded.size
        var key = -6821457319042285173L
        // Each long is XORed with a running key, and the next key is the previous encoded value
        // times a fixed multiplier, so every word depends on the one before it.
        for (i in 0 until length) {
            val current = encoded[i]
            encoded[i] = key xor current
            key = 7312849051164479821L * current
        }
        // ByteBuffer is big-endian by default, so each long becomes eight bytes, high byte first;
        // trailing NUL characters are then trimmed.
        val buffer = ByteBuffer.allocate(encoded.size * 8)
        buffer.asLongBuffer().put(encoded)
        val bytes = buffer.array()
        val decoded = String(bytes, Charsets.UTF_8).trimEnd('\u0000')

        val bundle = Bundle()
        val list = mutableListOf("TEST_DEVICE_ID_PLACEHOLDER")
        val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(list).build()
        // The derived string is the first InitializationConfig argument, and the extras bundle is
        // empty.
        val config = InitializationConfig(decoded, requestConfiguration, bundle)

        return try {
            // With a count of 1, await blocks until the latch is counted down; with 0, await
            // returns at once and nothing waits for the adapters.
            val latch = CountDownLatch(if (remoteConfig.getBoolean("wait_for_mediation_adapters")) 1 else 0)

            MobileAds.initialize(context, config, LatchCompletionListener(latch))

            latch.await()

            true
        } catch (e: Throwable) {
            CrashReporter.recordException(e)
            false
        }
    }

    /**
     * Needs both a true enable flag and a non-empty unit id.
     */
    fun isSaveInterstitialEnabled(): Boolean {
        return remoteConfig.getBoolean("admob_interstitial_on_save_enabled") &&
                remoteConfig.getString("admob_interstitial_on_save_unit_id")
                    .isNotEmpty()
    }

    suspend fun loadAd() {
        // Set before any work, so observers see loading even when the load then fails.
        mutableState.value = LoadingState

        val adUnitId = remoteConfig.getString("admob_interstitial_on_save_unit_id")

        val request = AdRequest.Builder(adUnitId).build()

        val loadAdResult = try {
            InterstitialAd.load(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            CrashReporter.recordException(Exception("Error when loading ad", e))
            mutableState.value = ErrorState()
            return
        }

        when (loadAdResult) {
            is AdLoadResult.Success -> {
                val ad = loadAdResult.ad
                // Pruning happens only on success, before the new ad is added with the current
                // time.
                cachedAds.removeAll { isExpired(it) }
                cachedAds += CachedInterstitial(ad, System.currentTimeMillis())
                mutableState.value = IdleState
            }

            is AdLoadResult.Failure -> {
                CrashReporter.log("Interstitial load failed: ${loadAdResult.error.code} ${loadAdResult.error.message}")
                mutableState.value = ErrorState()
            }

        }
    }

    companion object {
        @JvmField
        val HOLDER = SingletonHolder(::InterstitialLoader)

        @JvmField
        val defaultOptions: LoaderOptions = LoaderOptions().apply { mode = LoadMode.STANDARD }

        /**
         * Strictly older than one hour: an ad loaded 3,600,001 ms ago is expired, but one loaded
         * exactly 3,600,000 ms ago is not.
         */
        @JvmStatic
        fun isExpired(interstitial: CachedInterstitial) =
            interstitial.loadedAt < System.currentTimeMillis() - 3600000L
    }

}

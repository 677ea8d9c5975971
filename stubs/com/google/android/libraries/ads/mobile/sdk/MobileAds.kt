// Stand-in for the Google Mobile Ads SDK (not served here): the members that InterstitialLoader and
// SaveScreenshotTask call. Nothing is fetched: initialisation completes at once, a load for a non-empty ad unit
// id gives an ad unless a test or try says it fails, and showing an ad records it and dismisses it at once.
package com.google.android.libraries.ads.mobile.sdk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

fun interface OnAdapterInitializationCompleteListener {
    fun onAdapterInitializationComplete()
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids = emptyList<String>()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

class InitializationConfig(val applicationId: String, val requestConfiguration: RequestConfiguration, val extras: Bundle)

object MobileAds {
    @Volatile
    @JvmStatic
    var initializationConfig: InitializationConfig? = null
        private set

    @JvmStatic
    fun initialize(context: Context, config: InitializationConfig, listener: OnAdapterInitializationCompleteListener) {
        initializationConfig = config
        // Calls the listener at once; the SDK first initialises its adapters.
        listener.onAdapterInitializationComplete()
    }
}

class AdRequest private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequest(adUnitId)
    }
}

class LoadAdError(val code: Int, val message: String)

sealed class AdLoadResult<out T> {
    class Success<T>(val ad: T) : AdLoadResult<T>()
    class Failure(val error: LoadAdError) : AdLoadResult<Nothing>()
}

interface InterstitialAdEventCallback {
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(error: LoadAdError) {}
}

enum class LoadMode { STANDARD }

class LoaderOptions {
    var mode = LoadMode.STANDARD
}

class InterstitialAd private constructor(val adUnitId: String) {
    var adEventCallback: InterstitialAdEventCallback? = null

    /**
     * Nothing appears: the ad is recorded and dismissed at once; the SDK waits for the user.
     */
    fun show(activity: Activity) {
        shown += this
        adEventCallback?.onAdShowedFullScreenContent()
        adEventCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        /** The ads shown, in order; a test reads it. */
        @JvmField
        val shown = CopyOnWriteArrayList<InterstitialAd>()

        /** When set by a test or try, loads fail with this error. */
        @Volatile
        @JvmField
        var loadError: LoadAdError? = null

        suspend fun load(request: AdRequest): AdLoadResult<InterstitialAd> {
            // No request is sent; loads fail only through loadError or an empty unit id.
            val error = loadError ?: if (request.adUnitId.isEmpty()) LoadAdError(1, "Empty ad unit id") else null
            return if (error != null) AdLoadResult.Failure(error) else AdLoadResult.Success(InterstitialAd(request.adUnitId))
        }
    }
}

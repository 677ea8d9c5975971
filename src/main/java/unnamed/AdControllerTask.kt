/*
 * Decides whether to start an interstitial load, running a fixed chain of checks where the first
 * one that fails ends the coroutine. The manifest check compares a metadata entry, read under a
 * key built at run time, with a value built the same way, and aborts through CrashReporter on any
 * mismatch. The setup check suspends on the loader's adsSetup Deferred before any ad state is
 * read. The remaining checks read the loader's cachedAds, state and remote config, and each
 * refusal logs its reason; only the interval check also sends an analytics event. loadAd is called
 * only when every check has passed.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * The interstitial preload, kind 0 of a class that R8 merged: checks the manifest's ads application id, waits for the
 * ads SDK's setup, then loads an ad when none younger than an hour is cached, the load state allows it, the on-save
 * interstitial is enabled and the on-save interval has passed.
 */
class AdControllerTask(
    val target: Any?,
    completion: Any?,
    val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val that = target as InterstitialLoader

        val context = that.context
        // From API 33 the flags-object overload is used. Older releases only have
        // the deprecated int-flag form.
        val applicationInfo =
            if (Build.VERSION.SDK_INT >= 33)
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            else
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )

        // The metadata key and its expected value are stored encoded
        val keySegment = longArrayOf(
            6434381417359693736L,
            -6633749367693643881L,
            -3532511724863882748L,
            -7613266011923589179L,
            7401575951140857702L,
            8947838878720360050L,
        )

        // Decodes in place. The next seed is the product of the encoded block, not
        // the decoded one, so the blocks must be handled front to back over their
        // original values.
        var keySeed = 4189736201558046927L
        for (i in keySegment.indices) {
            val block = keySegment[i]
            keySegment[i] = keySeed xor block
            keySeed = -5961842379047314589L * block
        }

        // Each long goes in as 8 bytes in ByteBuffer's default big-endian order,
        // so 6 longs give 48 bytes. Trailing NUL padding is trimmed before use.
        val keyBuffer = ByteBuffer.allocate(keySegment.size * 8)
        // asLongBuffer shares the byte buffer's backing array, so array() sees the longs just
        // written.
        keyBuffer.asLongBuffer().put(keySegment)

        val string1 = applicationInfo.metaData.getString(
            String(keyBuffer.array(), Charsets.UTF_8).trimEnd('\u0000')
        )

        val codeSegment = longArrayOf(
            -1520699563138565617L,
            3409688747169032879L,
            -7716589190736312632L,
            -3427396405964185144L,
            8551675619247505144L,
        )

        var xorSeed = -8537612490371459201L
        // Same scheme as the key, with its own seed and multiplier.
        for (i in codeSegment.indices) {
            val block = codeSegment[i]
            codeSegment[i] = xorSeed xor block
            xorSeed = 2746189350827615447L * block
        }

        val bb = ByteBuffer.allocate(codeSegment.size * 8)
        bb.asLongBuffer().put(codeSegment)

        // Any mismatch, including a missing entry that reads as null, reports an
        // error and returns null before anything is loaded.
        if (string1 != String(bb.array(), Charsets.UTF_8).trimEnd('\u0000')) {
            CrashReporter.log("Application corrupted. Please reinstall the app.")
            return
        }

        // await suspends until setup completes; if the Deferred failed, await rethrows and the
        // task ends with that exception.
        val deferred = that.adsSetup.value as Deferred<*>
        val arg = deferred.await()

        // false ends the coroutine without loading an ad.
        if (!(arg as Boolean)) {
            Log.i(TAG, "No preload: the ads SDK is not set up")
            return
        }

        val list = that.cachedAds

        val ctx = that.context
        // Only the first cached ad is considered. An empty list gives null and is handled
        // like an expired ad.
        val cachedAd = list.firstOrNull()
        // An empty list and an expired first ad both lead on to the load checks.
        if (cachedAd == null || InterstitialLoader.isExpired(cachedAd)) {
            val state = that.state.value
            // Any other state is only logged, and no second load is started.
            if (state is IdleState || state is ErrorState) {
                if (that.isSaveInterstitialEnabled()) {
                    // Only lastAdOnSaveTime is read from the storage.
                    val configStorage = ConfigStorage.HOLDER.get(ctx) as ConfigStorage

                    val remoteConfig = that.remoteConfig
                    // The value is a whole number of minutes. For example, 5 gives 300000
                    // ms.
                    val intervalMinutes = remoteConfig.getInt("ad_on_save_interval_minutes")
                    val millis = TimeUnit.MINUTES.toMillis(intervalMinutes.toLong())

                    // With a 5-minute interval, an ad shown 2 minutes ago skips this load
                    // and only logs an analytics event. An interval of 0 skips only when
                    // the last ad on save is at or after the current time.
                    if (configStorage.lastAdOnSaveTime >= System.currentTimeMillis() - millis) {
                        val firebaseAnalytics =
                            FirebaseAnalytics.getInstance(ctx.applicationContext)
                        // The event carries no parameters and is sent only when the interval
                        // blocks a load.
                        firebaseAnalytics.logEvent("min_time_between_ads_on_save", null)
                        return
                    }

                    // Reached only after the metadata, setup, cache, state, toggle and interval
                    // checks have all passed.
                    that.loadAd()
                } else {
                    Log.i(TAG, "No preload: the interstitial on save is off")
                }
            } else {
                Log.i(TAG, "No preload: an ad is loading")
            }
        } else {
            Log.i(TAG, "No preload: the cached ad is less than an hour old")
        }
    }

    private companion object {
        const val TAG = "AdControllerTask"
    }
}

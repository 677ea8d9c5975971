/*
 * Tracks ad consent for an activity. refreshConsent, guarded by a mutex, requests fresh consent
 * info through a suspended call that runs on the provider's executor, then re-reads the stored
 * status. canRequestAds and isPrivacyOptionsRequired each refresh first and then decide from the
 * cached status. For status 3 they also use the age of the last update decoded from the stored TC
 * string. A listener registered at construction recomputes the purpose-consent flag and the
 * decoded TC info whenever any key in the config preferences changes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import kotlin.coroutines.suspendCoroutine
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.sync.Mutex
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

class ConsentController(private val context: Context) {
    private val consentManager: ConsentManager = ServiceProvider.get(context).consentManagerProvider.get()
    private val mutex = Mutex()
    private val enabled = true

    private var refreshing = false
    private var lastSyncTime = 0L

    /**
     * Read once at construction; 0 when the manager is not ready, which hasConsentStatus treats as
     * no status.
     */
    private var consentStatus = if (consentManager.isReady()) {
        consentManager.store.prefs.getInt("consent_status", 0)
    } else {
        0
    }
    private var hasPurposeConsents = hasAllPurposesConsented()
    /**
     * These two get new values only from the preference listener; refreshConsent never recomputes
     * them.
     */
    private var tcInfo: TcInfo? = decodeTcInfo()

    fun hasConsentStatus(): Boolean = consentStatus != 0
    fun hasAllPurposesConsented(): Boolean {
        val prefs = ConfigStorage.get(context).prefs
        val pc = prefs.getString("IABTCF_PurposeConsents", null)
        // False when the string is missing or shorter than ten characters, or when any of its
        // first ten flags is not '1'.
        return pc?.startsWith("1111111111") ?: false
    }

    @OptIn(ExperimentalEncodingApi::class)
    fun decodeTcInfo(): TcInfo? {
        val tcString = ConfigStorage.get(context).prefs.getString("IABTCF_TCString", null)
        if (tcString.isNullOrEmpty()) return null
        // Only the segment before the first '.' is decoded
        var end = tcString.indexOf('.')
        if (end < 0) {
            end = tcString.length
        }
        // Padding may be present or absent; a malformed segment makes decode throw, and fewer than
        // ten decoded bytes makes byteAt throw.
        val data = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT_OPTIONAL).decode(tcString, 0, end)
        fun byteAt(index: Int): Long = data[index].toLong() and 0xffL
        // 6-bit version followed by two 36-bit timestamps, scaled by 100 to milliseconds
        val version = data[0].toInt() shr 2
        // Bytes 0–5 give 48 bits: the top 6 are the version, the next 36 are created, and the low
        // 6 begin lastUpdated, so shr 6 plus the 36-bit mask isolates created.
        val created = (((byteAt(0) shl 40) or (byteAt(1) shl 32) or (byteAt(2) shl 24) or
                (byteAt(3) shl 16) or (byteAt(4) shl 8) or byteAt(5)) shr 6 and 0xfffffffffL) * 100L
        // Bytes 5–9 give 40 bits; shr 2 drops the low bits and the mask drops byte 5's top two
        // bits, which belong to created, leaving 36 bits.
        val lastUpdated = (((byteAt(5) shl 32) or (byteAt(6) shl 24) or (byteAt(7) shl 16) or
                (byteAt(8) shl 8) or byteAt(9)) shr 2 and 0xfffffffffL) * 100L
        return TcInfo(version, created, lastUpdated)
    }

    suspend fun refreshConsent(
        activity: Activity,
        force: Boolean = false,
        callback: ((Boolean) -> Unit)? = null
    ) {
        mutex.lock()
        try {
            if (!enabled) return
            // When refreshing is already set and force is false, returns without requesting or
            // invoking the callback.
            if (refreshing && !force) return
            refreshing = true
            val error = requestConsentInfo(activity)
            // On a FormError the cached status is left as it was and the callback is not called.
            if (error == null) {
                val status = if (consentManager.isReady()) {
                    consentManager.store.prefs.getInt("consent_status", 0)
                } else {
                    0
                }
                if (consentStatus != status) {
                    consentStatus = status
                }
                callback?.invoke(hasPurposeConsents)
            }
        } finally {
            // Passes a null owner to match the ownerless lock() above.
            mutex.unlock(null)
        }
    }

    suspend fun requestConsentInfo(activity: Activity): FormError? {
        return suspendCoroutine { continuation ->
            val params = ConsentRequestParams(4.toByte())
            val manager = consentManager
            val onSuccess = ConsentCompletion(continuation)
            val onFailure = ConsentCompletion(continuation)
            // Only requestPending is set under the manager's lock; requestParams and the timestamp
            // log are written outside it.
            synchronized(manager.lock) {
                manager.requestPending = true
            }
            manager.requestParams = params
            manager.requestLog.timestamps.get().add(System.currentTimeMillis())
            val provider = manager.provider
            // Runs the request on the provider's executor; the listeners resume the continuation
            provider.executor.execute(
                ConsentRequestTask(provider, activity, params, onSuccess, onFailure, 3.toByte())
            )
        }
    }

    suspend fun canRequestAds(activity: ScreenshotActivity): Boolean {
        refreshConsent(activity, false, null)
        val status = this.consentStatus
        if (status == 1) return true
        if (status == 3) {
            val currentTcInfo = this.tcInfo
            // One year is 365 × 86,400,000 ms. For example, status 3 with a lastUpdated 400 days
            // ago returns false, and status 3 with no decoded TC info returns true.
            if (currentTcInfo == null || currentTcInfo.lastUpdated >= System.currentTimeMillis() - (365L * 24 * 60 * 60 * 1000)) {
                return true
            }
        }
        return false
    }

    suspend fun isPrivacyOptionsRequired(activity: Activity): Boolean {
        refreshConsent(activity, false, null)
        val status = this.consentStatus
        if (status == 2) return true
        // The mirror of canRequestAds for status 3, so the two never both return true for the same
        // status, tcInfo and time.
        if (status == 3) {
            val currentTcInfo = this.tcInfo
            if (currentTcInfo != null && currentTcInfo.lastUpdated < System.currentTimeMillis() - (365L * 24 * 60 * 60 * 1000)) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites the controller's cached fields on every change, whatever the key.
     */
    private class PreferenceChangeListener(private val controller: ConsentController) : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            controller.hasPurposeConsents = controller.hasAllPurposesConsented()
            controller.tcInfo = controller.decodeTcInfo()
        }
    }

    // Held strongly: SharedPreferences keeps its listeners only weakly
    private val preferenceListener = PreferenceChangeListener(this)

    /**
     * Runs after every property initializer, so preferenceListener is already set when it is
     * registered.
     */
    init {
        ConfigStorage.get(context).prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    companion object {
        /**
         * Exposed as a static field for Java callers and built from the constructor reference.
         */
        @JvmField
        val HOLDER = SingletonHolder(::ConsentController)
    }
}

// Stand-in for Google's User Messaging Platform (UMP, not served here): the consent information and the privacy
// options form under the names that ConsentController, CombinedTask and ConsentFormErrorHandler use. No network:
// a consent request answers the status and TC string that a test or a try sets with ConsentManager.answer.
package unnamed

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

class FormError(@JvmField val code: Byte, @JvmField val message: String)

fun interface ConsentFormCallback {
    fun onFormError(result: FormError?)
}

object ConsentInformation {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

object UserMessagingPlatform {
    /** Forms shown, for a test to read. */
    @JvmField
    val formsShown = mutableListOf<Activity>()

    /** When set by a test or try, the form fails with this error. */
    @JvmField
    var formError: FormError? = null

    fun showPrivacyOptionsForm(activity: Activity, callback: ConsentFormCallback) {
        // Shows nothing: the activity is recorded and the callback runs at once with formError,
        // where UMP shows the form and calls back when it is dismissed.
        formsShown += activity
        callback.onFormError(formError)
    }
}

class ConsentRequestParams(kind: Byte)

class ConsentStore(context: Context) {
    val prefs = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE)
}

class RequestLog {
    val timestamps = AtomicReference<Queue<Long>>(ArrayDeque())
}

class RequestProvider(val context: Context) {
    val executor: Executor = Executors.newSingleThreadExecutor()
}

class ConsentManager(context: Context) {
    val store = ConsentStore(context)
    val lock = Any()
    var requestPending = false
    var requestParams: ConsentRequestParams? = null
    val requestLog = RequestLog()
    val provider = RequestProvider(context.applicationContext)

    fun isReady() = store.prefs.contains("consent_status")

    companion object {
        @Volatile
        private var answer: Pair<Int, String?>? = null

        /** What the next consent requests answer: a UMP status (0 unknown, 1 not required, 2 required, 3 obtained) and a TC string. */
        @JvmStatic
        fun answer(status: Int, tcString: String?) {
            answer = status to tcString
        }

        internal fun currentAnswer() = answer
    }
}

class ConsentManagerProvider(private val context: Context) {
    private val manager by lazy { ConsentManager(context) }
    fun get() = manager
}

class ServiceProvider private constructor(context: Context) {
    val consentManagerProvider = ConsentManagerProvider(context)

    companion object {
        @Volatile
        private var instance: ServiceProvider? = null

        @Synchronized
        fun get(context: Context) = instance ?: ServiceProvider(context.applicationContext).also { instance = it }
    }
}

/** Answers a consent request: stores the status and TC string set by answer, then calls a listener. */
class ConsentRequestTask(
    private val provider: RequestProvider,
    private val activity: Activity,
    private val params: ConsentRequestParams,
    private val onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
    private val onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
    kind: Byte,
) : Runnable {
    override fun run() {
        // No network request: the answer set by answer is stored, and with none set the request
        // fails.
        val answer = ConsentManager.currentAnswer()
        if (answer == null) {
            onFailure.onConsentInfoUpdateFailure(FormError(1, "No consent information"))
            return
        }
        val manager = ServiceProvider.get(provider.context).consentManagerProvider.get()
        manager.store.prefs.edit().putInt("consent_status", answer.first).commit()
        val defaults = PreferenceManager.getDefaultSharedPreferences(provider.context).edit()
        if (answer.second == null) defaults.remove("IABTCF_TCString") else defaults.putString("IABTCF_TCString", answer.second)
        defaults.commit()
        synchronized(manager.lock) { manager.requestPending = false }
        onSuccess.onConsentInfoUpdateSuccess()
    }
}

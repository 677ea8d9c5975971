/*
 * Keeps a static reference to the bound service so that code outside it can open an assist
 * session. onReady publishes the instance, and onShutdown withdraws it before the platform's own
 * teardown runs. As a result, requestScreenshot succeeds only between those two callbacks; at any
 * other time it returns false and does not queue the request.
 */
package pl.velvono.screenshotassistant.assist

import android.os.Bundle
import android.service.voice.VoiceInteractionService
import android.service.voice.VoiceInteractionSession

/** The app's voice-interaction service, which the system binds while the app is the default assistant. */
class MainInteractionService : VoiceInteractionService() {
    override fun onReady() {
        super.onReady()
        current = this
    }

    override fun onShutdown() {
        current = null
        super.onShutdown()
    }

    companion object {
        @Volatile
        @JvmStatic
        var current: MainInteractionService? = null
            private set

        /** Asks the system for a new assist session with a screenshot; false when the service is not bound. */
        @JvmStatic
        fun requestScreenshot(): Boolean {
            val service = current ?: return false
            // Together the two flags make the system capture the screen and deliver it to the
            // session's onHandleScreenshot.
            service.showSession(Bundle(), VoiceInteractionSession.SHOW_WITH_ASSIST or VoiceInteractionSession.SHOW_WITH_SCREENSHOT)
            return true
        }
    }
}

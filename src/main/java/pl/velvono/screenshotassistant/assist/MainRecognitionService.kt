/*
 * Every listening request fails at once with ERROR_CLIENT, so a caller never waits on it. Cancel
 * and stop have nothing to end, so they do nothing.
 */
package pl.velvono.screenshotassistant.assist

import android.content.Intent
import android.speech.RecognitionService

/** The recognition service that the platform asks of a voice-interaction service; the app recognises no speech. */
class MainRecognitionService : RecognitionService() {
    override fun onStartListening(recognizerIntent: Intent, listener: Callback) = listener.error(android.speech.SpeechRecognizer.ERROR_CLIENT)

    override fun onCancel(listener: Callback) {}

    override fun onStopListening(listener: Callback) {}
}

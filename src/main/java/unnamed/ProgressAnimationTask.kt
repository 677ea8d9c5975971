/*
 * Animates a value from zero up to the model's progress for the set duration, passing each value
 * with the frame to the callback.
 */
package unnamed

class ProgressAnimationTask(private val model: ProgressModel, 
                           private val durationMillis: Long, 
                           private val onComplete: Callback) {

    suspend fun run(frame: FrameData) {
        val progress = model.progressFor(durationMillis)
        animateValue(0.0f, progress) { value, _ -> onComplete.onProgress(model, frame, value) }
    }
}

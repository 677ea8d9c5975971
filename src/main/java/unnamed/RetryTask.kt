/*
 * Holds two untyped arguments, a config, a listener and a delay factor, and on run hands all of
 * them to the config's start.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

class RetryTask(private val firstArg: Any,
               private val secondArg: Any,
               private val config: AnimationConfig,
               private val listener: Listener,
               private val delayFactor: Float) {
    
    suspend fun run() {
        // The coroutineScope call makes run return only after the block and any coroutines
        // launched in this scope have finished.
        coroutineScope {
            config.start(firstArg, secondArg, listener, delayFactor)
        }
    }
}

/*
 * A positive count emits START. Zero or less emits STOP, and emits STOP_AND_RESET_REPLAY_CACHE
 * only after a Long.MAX_VALUE delay returns.
 */
package unnamed

class ReplayEmitter(private val config: SubscriptionPolicy) {
    suspend fun emitState(state: ValueCollector, count: Int) {
        if (count > 0) {
            state.emit(ShareCommand.START)
        } else {
            Delays.delay(0L)
            state.emit(ShareCommand.STOP)
            Delays.delay(Long.MAX_VALUE)
            state.emit(ShareCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}

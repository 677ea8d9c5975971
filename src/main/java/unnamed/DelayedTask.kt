/*
 * Runs one of two timed routines chosen by kind, as a resumable state machine whose state field
 * records where to continue after a suspension. With kind 0 the arg is a TimedWaiter: the task
 * passes period minus 8 and then 8 to sb4.H, so the two amounts add up to period. It then resumes
 * the waiter's continuation with a WaitResult wrapping ElapsedTime(period). With kind 1 the arg is
 * a q7: the task first passes period as a millisecond Duration to sb4.I, then repeats q.a with the
 * current time, q.c and the same period step. Every suspending call returns COROUTINE_SUSPENDED,
 * and a later invokeSuspend continues from the saved state.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope

class DelayedTask(
    val kind: Byte,
    val period: Long,
    continuation: Continuation<*>?,
    val arg: Any,
) : o24(2, continuation), Function2<CoroutineScope?, Continuation<*>?, Any?> {
    /**
     * Resume point: kind 0 uses 0 to 2 and kind 1 uses 0 to 3; any other value takes the
     * illegal-state branch and invokeSuspend returns null.
     */
    var state: Byte = 0

    /**
     * Builds a fresh task with state 0 for the same kind and period; the cast of arg throws
     * ClassCastException if arg does not match kind.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> =
        if (kind.toInt() == 0) DelayedTask(0, period, continuation, arg as TimedWaiter)
        else DelayedTask(1, period, continuation, arg as ads_mobile_sdk.q7)

    @Suppress("*")
    override fun invoke(scope: CoroutineScope?, continuation: Continuation<*>?): Any? =
        if (kind.toInt() == 0) (create(continuation, scope) as DelayedTask).invokeSuspend(Unit)
        else {
            DelayedTask(
                1,
                period,
                continuation,
                arg as ads_mobile_sdk.q7
            ).invokeSuspend(Unit)
            COROUTINE_SUSPENDED
        }

    override fun invokeSuspend(result: Any?): Any? =
        if (kind.toInt() == 0) {
            when (state) {
                0.toByte() -> {
                    cu1.d0(result)
                    state = 1
                    // State is set before each call, so a resume from the first step goes on with
                    // the 8-unit step; period 100, for example, gives 92 then 8.
                    if (sb4.H(period - 8L, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    state = 2
                    if (sb4.H(8L, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                1.toByte() -> {
                    cu1.d0(result)
                    state = 2
                    if (sb4.H(8L, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                // Both steps are already done, so only the waiter resume below remains.
                2.toByte() -> cu1.d0(result)
                else -> {
                    ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            (arg as TimedWaiter).continuation?.let {
                val result = ElapsedTime(period)
                it.resumeWith(Result.success(WaitResult(result)))
            }
            Unit

        } else {
            val q = arg as ads_mobile_sdk.q7

            // State 0 falls through to the first period step, state 1 re-enters the loop after a
            // period step, state 2 still needs q.c, and state 3 goes on to the next period step.
            when (state) {
                0.toByte() -> cu1.d0(result)
                1.toByte() -> {
                    cu1.d0(result)
                    return loop(q)
                }

                2.toByte() -> {
                    cu1.d0(result)
                    state = 3
                    if (q.c(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                3.toByte() -> cu1.d0(result)
                else -> {
                    ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }


            // Period is read as milliseconds, so period 1000 gives a one-second Duration.
            val millis = period.toDuration(DurationUnit.MILLISECONDS)
            state = 1
            if (sb4.I(
                    millis, this@DelayedTask
                ) != COROUTINE_SUSPENDED
            ) {
                loop(q)
            } else {
                COROUTINE_SUSPENDED
            }
        }

    // Repeats the work once per period; only leaves when a step suspends.
    private fun loop(q: ads_mobile_sdk.q7): Any? {
        // Before each call the state is recorded: 2 before q.a, 3 before q.c and 1 before the
        // period step, so a resume knows which call finished. The loop can only end by returning
        // COROUTINE_SUSPENDED.
        do {
            // Fresh wall-clock time on each pass is what q.a receives.
            val now = System.currentTimeMillis()
            state = 2
            return if (q.a(now, this) != COROUTINE_SUSPENDED) {
                state = 3
                if (q.c(this) != COROUTINE_SUSPENDED) {
                    val millis =
                        period.toDuration(DurationUnit.MILLISECONDS)
                    state = 1
                    if (sb4.I(millis, this) != COROUTINE_SUSPENDED) {
                        continue
                    }
                    return COROUTINE_SUSPENDED
                }
                return COROUTINE_SUSPENDED
            } else {
                COROUTINE_SUSPENDED
            }
        } while (true)
    }
}

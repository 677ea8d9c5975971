/*
 * Runs one of four small jobs chosen by kind, made resumable by the started flag. Kind 1, built
 * with a ScreenshotActivity, may switch view visibility when key is 0, then calls
 * ScreenshotActivity.showItem with the item list and key, and never suspends. Kind 2 asks the k0's
 * b.a for a Duration under the retain-duration key, passing 60 seconds, hands it to sb4.I and then
 * calls d.remove(key). Kind 3 calls ms.a with key, and kind 0 hands an ExecutorTask for key to the
 * host controller's executor through runWith. The suspending kinds set started just before their
 * call, so a resume skips straight to the end.
 */
package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

class ScreenshotDelegateTask : o24,
    Function2<CoroutineScope?, Continuation<*>?, Any?> {
    /**
     * For kinds 0, 2 and 3 this is false until the suspending call and true on a resume. Kind 1
     * instead receives it from its constructor and uses it to choose which view to show.
     */
    var started: Boolean

    val kind: Byte
    /**
     * For kind 1, key 0 turns on the visibility switch; the other kinds pass key on to d.remove,
     * ms.a or ExecutorTask.
     */
    val key: Int
    val target: Any

    /**
     * Kind 1 constructor: keeps the caller's started value instead of resetting it.
     */
    constructor(key: Int, started: Boolean, activity: ScreenshotActivity, continuation: Continuation<*>?) : super(
        2,
        continuation
    ) {
        kind = 1
        this.key = key
        this.started = started
        target = activity
    }

    /**
     * Used for kinds 0, 2 and 3; started begins false, so the first invokeSuspend takes the
     * starting branch.
     */
    constructor(target: Any, key: Int, continuation: Continuation<*>?, kind: Byte) : super(2, continuation) {
        this.kind = kind
        this.target = target
        this.key = key
        started = false
    }

    /**
     * Copies kind, key and target into a fresh task, and for kind 1 it also copies started. Any
     * kind outside 1 to 3 becomes kind 0 with a TaskHost target, and a target of the wrong type
     * throws ClassCastException.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> =
        when (kind.toInt()) {
            1 -> ScreenshotDelegateTask(
                key,
                started,
                target as ScreenshotActivity,
                continuation
            )

            2 -> ScreenshotDelegateTask(
                target as ads_mobile_sdk.k0,
                key,
                continuation,
                2
            )

            3 -> ScreenshotDelegateTask(
                target as ads_mobile_sdk.ms,
                key,
                continuation,
                3
            )

            else -> ScreenshotDelegateTask(
                target as TaskHost,
                key,
                continuation,
                0
            )
        }

    @Suppress("*")
    override fun invoke(scope: CoroutineScope?, continuation: Continuation<*>?): Any? =
        when (kind.toInt()) {
            // Kind 1 returns Unit whatever happens. The other kinds return what their first step
            // returns, which may be COROUTINE_SUSPENDED.
            1 -> {
                (create(continuation, scope) as ScreenshotDelegateTask).invokeSuspend(Unit)
                Unit
            }

            2 -> ScreenshotDelegateTask(
                target as ads_mobile_sdk.k0,
                key,
                continuation,
                2
            ).invokeSuspend(Unit)

            3 -> ScreenshotDelegateTask(
                target as ads_mobile_sdk.ms,
                key,
                continuation,
                3
            ).invokeSuspend(Unit)

            else -> (create(continuation, scope) as ScreenshotDelegateTask).invokeSuspend(Unit)
        }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED

        when (kind.toInt()) {
            1 -> {
                val activity = target as ScreenshotActivity
                val defaultView = activity.defaultView
                val activeView = activity.activeView

                cu1.d0(result)
                // Only key 0 changes visibility. With started true, activeView is VISIBLE and
                // defaultView is GONE; with false it is the reverse. Any other key goes straight
                // to showItem.
                if (key == 0) {
                    if (started) {
                        activeView.value.visibility = View.VISIBLE
                        defaultView.value.visibility = View.GONE
                    } else {
                        activeView.value.visibility = View.GONE
                        defaultView.value.visibility = View.VISIBLE
                    }
                }

                ScreenshotActivity.showItem(activity.itemList(), key)

                return Unit
            }

            2 -> {
                // A true started means this call is a resume after the wait, so only the d.remove
                // call remains.
                when (started) {
                    true -> when (started) {
                        true -> cu1.d0(result)
                        false -> {
                            ErrorReporter.illegalState(
                                "call to 'resume' before 'invoke' with coroutine"
                            )
                            return null
                        }
                    }

                    false -> {
                        cu1.d0(result)
                        val flags = (target as ads_mobile_sdk.k0).b

                        // Given to b.a together with the key string, so, for example, the value
                        // here is 60 seconds.
                        val defaultRetention =
                            60.toDuration(DurationUnit.SECONDS)

                        val duration: Duration =
                            flags.a(
                                "gads:ad_activity_delegate_map_retain_duration",
                                defaultRetention,
                                ads_mobile_sdk.ir.`a$18`
                            ) as Duration

                        // Set before the call so that a resume takes the true branch and then
                        // reaches d.remove.
                        started = true
                        if (sb4.I(
                                duration, this
                            ) == coroutineSuspended
                        ) {
                            return coroutineSuspended
                        }
                    }
                }
                (target as ads_mobile_sdk.k0).d.remove(key)
            }

            3 -> when (started) {
                true -> when (started) {
                    true -> cu1.d0(result)

                    false -> {
                        ErrorReporter.illegalState(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                        return null
                    }
                }

                false -> {
                    cu1.d0(result)
                    // Set before ms.a so that a resume only finishes with Unit.
                    started = true
                    if (ads_mobile_sdk.ms.a(
                            target as ads_mobile_sdk.ms,
                            key,
                            this
                        ) == coroutineSuspended
                    ) {
                        return coroutineSuspended
                    }
                }
            }

            else -> when (started) {
                true -> when (started) {
                    true -> cu1.d0(result)

                    false -> {
                        ErrorReporter.illegalState(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                        return null
                    }
                }

                false -> {
                    cu1.d0(result)
                    // The TaskHost's controller supplies the executor, and ExecutorTask receives
                    // that executor, the key, a null and 0.
                    val controller = (target as TaskHost).controller

                    started = true

                    val holder = controller.executor

                    val runnable =
                        ExecutorTask(
                            holder,
                            key,
                            null,
                            0
                        )

                    val outcome = holder.runWith(
                        RunMode.Default,
                        runnable,
                        this
                    )

                    // Any result other than COROUTINE_SUSPENDED becomes Unit, so the value from
                    // runWith itself is never returned.
                    val status = if (outcome === coroutineSuspended) outcome else Unit
                    if (status === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
            }
        }

        // Kinds 0, 2 and 3 end here whether they ran straight through or were resumed; kind 1
        // returns earlier.
        return Unit
    }
}

package unnamed

import android.content.pm.PackageManager
import android.os.Build

import ads_mobile_sdk.ap2
import ads_mobile_sdk.as3
import ads_mobile_sdk.f01
import ads_mobile_sdk.gp3
import ads_mobile_sdk.ir
import ads_mobile_sdk.ro2
import ads_mobile_sdk.ub3
import ads_mobile_sdk.yy0

import com.google.firebase.analytics.FirebaseAnalytics

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * One class serves eight suspend lambdas. kind selects the branch, and target is cast to the type
 * that branch expects. Any kind above 6 is handled as 7, so a target of the wrong type fails with
 * a cast error.
 */
class AdSdkTaskCoroutine(
    val target: Any?,
    completion: CoroutineContinuation<*>?,
    val kind: Byte
) : CoroutineLambda(2, completion), TwoArgFunction<Any?, Any?, Any?> {
    /**
     * Resume label. 0 means first entry, and each suspension point stores the label to continue
     * at. A label a branch does not know reports a resume-before-invoke error and returns null.
     */
    var state: Byte = 0

    override fun create(completion: CoroutineContinuation<*>, value: Any?): CoroutineContinuation<*> {
        // kind is passed on so the copy runs the same branch. value is not used.
        when (kind.toInt()) {
            0 -> return AdSdkTaskCoroutine(target as InterstitialLoader, completion as CoroutineContinuation<*>, 0)
            1 -> return AdSdkTaskCoroutine(target as PointerInputHandlerNode, completion as CoroutineContinuation<*>, 1)
            2 -> return AdSdkTaskCoroutine(target as yy0, completion as CoroutineContinuation<*>, 2)
            3 -> return AdSdkTaskCoroutine(target as ro2, completion as CoroutineContinuation<*>, 3)
            4 -> return AdSdkTaskCoroutine(target as ub3, completion as CoroutineContinuation<*>, 4)
            5 -> return AdSdkTaskCoroutine(target as gp3, completion as CoroutineContinuation<*>, 5)
            6 -> return AdSdkTaskCoroutine(target as ap2, completion as CoroutineContinuation<*>, 6)
            else -> return AdSdkTaskCoroutine(target as as3, completion as CoroutineContinuation<*>, 7)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (kind.toInt()) {
            0 -> return (create(completion as CoroutineContinuation<*>, scope as TaskScope?) as AdSdkTaskCoroutine)
                .invokeSuspend(VoidResult.instance)
            1 -> return (create(completion as CoroutineContinuation<*>, scope as TaskScope?) as AdSdkTaskCoroutine)
                .invokeSuspend(VoidResult.instance)

            2 -> return AdSdkTaskCoroutine(target as yy0, completion as CoroutineContinuation<*>, 2).invokeSuspend(VoidResult.instance)
            3 -> return AdSdkTaskCoroutine(target as ro2, completion as CoroutineContinuation<*>, 3).invokeSuspend(VoidResult.instance)

            // The queue loop's own result is discarded, so the caller always sees
            // COROUTINE_SUSPENDED for kind 4, even when the loop throws before suspending.
            4 -> {
                AdSdkTaskCoroutine(target as ub3, completion as CoroutineContinuation<*>, 4).invokeSuspend(VoidResult.instance)
                return CoroutineState.COROUTINE_SUSPENDED
            }

            5 -> return AdSdkTaskCoroutine(target as gp3, completion as CoroutineContinuation<*>, 5).invokeSuspend(VoidResult.instance)

            6 -> return AdSdkTaskCoroutine(target as ap2, completion as CoroutineContinuation<*>, 6).invokeSuspend(VoidResult.instance)
            else -> return AdSdkTaskCoroutine(target as as3, completion as CoroutineContinuation<*>, 7).invokeSuspend(VoidResult.instance)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Holds the resumed value first. Later it holds the await result in kind 0 and the fetched
        // task in kind 4.
        var arg = result

        when (kind.toInt()) {
            0 -> {
                val that = target as InterstitialLoader

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)

                        val context = that.context
                        // From API 33 the flags-object overload is used. Older releases only have
                        // the deprecated int-flag form.
                        val applicationInfo =
                            if (Build.VERSION.SDK_INT >= 33)
                                context.packageManager.getApplicationInfo(
                                    context.packageName,
                                    AppInfoFlags.metaDataFlags()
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
                        keyBuffer.asLongBuffer().put(keySegment)

                        val string1 = applicationInfo.metaData.getString(
                            StringTrims.trimEnd(String(keyBuffer.array(), TextCharsets.charset), '\u0000')
                        )

                        val codeSegment = longArrayOf(
                            -1520699563138565617L,
                            3409688747169032879L,
                            -7716589190736312632L,
                            -3427396405964185144L,
                            8551675619247505144L,
                        )

                        var xorSeed = -8537612490371459201L
                        for (i in codeSegment.indices) {
                            val block = codeSegment[i]
                            codeSegment[i] = xorSeed xor block
                            xorSeed = 2746189350827615447L * block
                        }

                        val bb = ByteBuffer.allocate(codeSegment.size * 8)
                        bb.asLongBuffer().put(codeSegment)

                        // Any mismatch, including a missing entry that reads as null, reports an
                        // error and returns null before anything is loaded.
                        if (string1 != StringTrims.trimEnd(String(bb.array(), TextCharsets.charset), '\u0000')) {
                            ErrorReporter.report("Application corrupted. Please reinstall the app.")
                            return null
                        }

                        // The label is set before awaiting, so a resume goes straight to the
                        // Boolean check and does not repeat the metadata check.
                        state = 1

                        val deferred = that.loader.value as DeferredResult
                        arg = deferred.awaitResult(this)

                        if (arg == CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(arg)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(arg)
                        return VoidResult.instance
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // false ends the coroutine without loading an ad.
                if (!(arg as Boolean)) {
                    return VoidResult.instance
                }

                val list = that.cachedAds

                val ctx = that.context
                // Only the first cached ad is considered. An empty list gives null and is handled
                // like an expired ad.
                val adObj = ListHelpers.elementOrNull(list) as CachedAd?
                if (adObj == null || InterstitialLoader.isExpired(adObj)) {
                    // This local shadows the label field, which is why the label is written as
                    // this.state below.
                    val state = that.state.flow.value as AdLoadState?
                    if (state is ReloadableAdState || state is RetryableAdState) {
                        if (that.isSaveInterstitialEnabled()) {
                            val configStorage = ConfigStorage.instances.get(ctx) as ConfigStorage

                            val remoteConfig = that.remoteConfig
                            // The value is a whole number of minutes. For example, 5 gives 300000
                            // ms.
                            val string = remoteConfig.getInt("ad_on_save_interval_minutes")
                            val millis = TimeUnit.MINUTES.toMillis(string.toLong())

                            // With a 5-minute interval, an ad shown 2 minutes ago skips this load
                            // and only logs an analytics event. An interval of 0 skips only when
                            // lastAdShownAt is at or after the current time.
                            if (configStorage.lastAdShownAt >= System.currentTimeMillis() - millis) {
                                val firebaseAnalytics =
                                    FirebaseAnalytics.getInstance(ctx.applicationContext)
                                firebaseAnalytics.a("min_time_between_ads_on_save", null)
                                return VoidResult.instance
                            }

                            // Label 2 only rethrows a failure on resume, so the loadAd result is
                            // never inspected.
                            this.state = 2
                            if (that.loadAd(this) != CoroutineState.COROUTINE_SUSPENDED) {
                                return VoidResult.instance
                            } else {
                                return CoroutineState.COROUTINE_SUSPENDED
                            }
                        }
                    }

                    return VoidResult.instance
                }

                return VoidResult.instance
            }

            1 -> {
                val that = target as PointerInputHandlerNode

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)

                        val block = that.eventHandler
                        // Labels 1 and 2 behave the same on resume: they rethrow a failure,
                        // otherwise the coroutine finishes.
                        state = 2

                        if (block.invoke(that, this) == CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }

                    1, 2 -> {
                        ResultChecks.throwOnFailure(arg)
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                return VoidResult.instance
            }

            2 -> {
                val that = target as yy0
                // State 2 resumes after the start timeout was already handled
                var timeoutHandled = false

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)
                        val config = that.e
                        // 3000 ms is used when the config key resolves to nothing.
                        val miliseconds = DurationValue(DurationMath.toDuration(3000, DurationScale.MILLISECONDS))
                        val string = config.resolveOr(
                            "gads:timeout_for_show_call_succeed:ms",
                            miliseconds,
                            ir.`a$16`
                        )
                        val longV = (string as DurationValue).rawValue
                        state = 1
                        if (Delays.delayFor(longV, this) == CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(arg)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(arg)
                        timeoutHandled = true
                    }

                    3 -> {
                        ResultChecks.throwOnFailure(arg)
                        return VoidResult.instance
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Reached from label 0 or 1 once the delay has passed. m being set means the
                // activity started in time, so nothing more is done.
                if (!timeoutHandled) {
                    if (that.m.get()) {
                        return VoidResult.instance
                    }

                    f01.c("Full screen Activity took too long to start.", null)

                    // Label 2 makes a resume skip the log line and e, then continue straight to c.
                    state = 2

                    if (that.e(this) == CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                }

                // c runs both after a late start and after e returns without suspending.
                state = 3
                if (that.c(this) == CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }

                return VoidResult.instance
            }

            3 -> {
                val that = target as ro2

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)
                        val config = that.c
                        // 180 seconds is used when the config key resolves to nothing.
                        val miliseconds = DurationValue(DurationMath.toDuration(180, DurationScale.SECONDS))
                        val string =
                            config.resolveOr(
                                "gads:play_prewarm_manager_connection_duration",
                                miliseconds,
                                ir.`a$18`
                            ) as DurationValue
                        val longV = string.rawValue
                        state = 1
                        if (Delays.delayFor(longV, this) == CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(arg)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(arg)
                        return VoidResult.instance
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // ro2.a runs only after the full delay. Label 2 ends the coroutine on resume.
                state = 2
                if (ro2.a(that, this) != CoroutineState.COROUTINE_SUSPENDED) {
                    return VoidResult.instance
                } else {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }

            4 -> {
                val that = target as ub3

                // Runs queued tasks one after another; a failing task is logged and the loop goes on
                var error: Throwable? = null
                var step: Int

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)
                        step = 1
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(arg)
                        step = 2
                    }

                    // Resuming after a task: a failure is captured and logged by the loop instead
                    // of ending it. Labels 0 and 1 still rethrow.
                    2 -> {
                        step = try {
                            ResultChecks.throwOnFailure(arg)
                            1
                        } catch (e: Throwable) {
                            error = e
                            0
                        }
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Step 0 logs the last error, step 1 fetches the next task at label 1, and other
                // steps run it at label 2. The loop leaves only by suspending or by an exception
                // from nextTask.
                while (true) {
                    when (step) {
                        0 -> {
                            that.a.a("Exception caught executing serial event queue task", error)
                            step = 1
                        }

                        1 -> {
                            val task = that.b
                            this.state = 1
                            arg = task.nextTask(this)
                            if (arg == CoroutineState.COROUTINE_SUSPENDED) {
                                return CoroutineState.COROUTINE_SUSPENDED
                            }
                            step = 2
                        }

                        else -> {
                            // The task either comes from nextTask directly or arrives as the
                            // resumed value after label 1 suspended.
                            val block = arg as SuspendAction
                            try {
                                this.state = 2
                                if (block.invoke(this) == CoroutineState.COROUTINE_SUSPENDED) {
                                    return CoroutineState.COROUTINE_SUSPENDED
                                }
                                step = 1
                            } catch (e: Throwable) {
                                error = e
                                step = 0
                            }
                        }
                    }
                }
            }

            5 -> {
                val that = target as gp3

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)
                        // Waits the configured number of milliseconds before calling the listener.
                        val millis = that.b.W
                        state = 1
                        if (Delays.delayFor(millis, this) == CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(arg)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(arg)
                        return VoidResult.instance
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                val listener = that.c

                // Label 2 only rethrows a failure on resume, so the coroutine then finishes.
                state = 2
                listener.r(this)

                if ((VoidResult.instance as Any?) != CoroutineState.COROUTINE_SUSPENDED) {
                    return VoidResult.instance
                } else {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }

            6 -> {
                val that = target as ap2

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)
                        // Waits the configured number of milliseconds before ap2.a runs.
                        val millis = that.a.C0
                        state = 1
                        if (Delays.delayFor(millis, this) == CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(arg)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(arg)
                        return VoidResult.instance
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                state = 2
                if (ap2.a(that, this) != CoroutineState.COROUTINE_SUSPENDED) {
                    return VoidResult.instance
                } else {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }

            else -> {
                val that = target as as3

                when (state.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(arg)
                        // e and then d run in that order. A resume at label 1 moves on to d, and
                        // one at label 2 finishes.
                        val task = that.e
                        state = 1
                        if (task.a(this) == CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(arg)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(arg)
                        return VoidResult.instance
                    }

                    else -> {
                        ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                state = 2
                if (that.d.a(this) != CoroutineState.COROUTINE_SUSPENDED) {
                    return VoidResult.instance
                } else {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
        }
    }
}

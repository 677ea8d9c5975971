// The kinds 1 to 7 of AdSdkTaskCoroutine (a class that R8 merged), which belong to Compose and the ads SDK, moved
// out as they stood; nothing in the app runs them. This file is left out of the build.
            1 -> return AdSdkTaskCoroutine(target as PointerInputHandlerNode, completion as CoroutineContinuation<*>, 1)
            2 -> return AdSdkTaskCoroutine(target as yy0, completion as CoroutineContinuation<*>, 2)
            3 -> return AdSdkTaskCoroutine(target as ro2, completion as CoroutineContinuation<*>, 3)
            4 -> return AdSdkTaskCoroutine(target as ub3, completion as CoroutineContinuation<*>, 4)
            5 -> return AdSdkTaskCoroutine(target as gp3, completion as CoroutineContinuation<*>, 5)
            6 -> return AdSdkTaskCoroutine(target as ap2, completion as CoroutineContinuation<*>, 6)
            else -> return AdSdkTaskCoroutine(target as as3, completion as CoroutineContinuation<*>, 7)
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

/*
 * Wraps one suspend call: invoking it builds a fresh copy, which packs the two offsets into a long
 * and awaits a sample on source's target with it. The started flag is the only state, and it tells
 * a first run from a resume.
 */
package unnamed

class FloatPairCoroutine(
    val source: SampleTimer,
    val offsetX: Float,
    val offsetY: Float,
    completion: CoroutineContinuation<*>?
) : CoroutineLambda(2, completion), TwoArgFunction<Any?, Any?, Any?> {
    var started = false

    override fun create(completion: CoroutineContinuation<*>, value: Any?): CoroutineContinuation<*> {
        return FloatPairCoroutine(source, offsetX, offsetY, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Each invoke runs a new copy, so started begins false.
        return (create(completion as CoroutineContinuation<*>, scope as TaskScope?) as FloatPairCoroutine)
            .invokeSuspend(VoidResult.instance)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A resume after suspending only rethrows any failure and finishes.
        if (!started) {
            ResultChecks.throwOnFailure(result)
        } else {
            if (!started) {
                ErrorReporter.report("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
            return VoidResult.instance
        }

        // Both offsets packed into one long: x in the high 32 bits, y in the low 32 bits
        val _sample = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xFFFFFFFF)

        // Set before awaiting, so a resume skips the packing.
        started = true

        val awaitOut = SampleAwaits.awaitSample(source.sampleTarget, _sample, this)
        if (awaitOut == CoroutineState.COROUTINE_SUSPENDED) {
            return CoroutineState.COROUTINE_SUSPENDED
        }

        return VoidResult.instance
    }
}

package unnamed

abstract class SampleTimer {
    companion object {
        @JvmField
        val DEFAULT_SCOPE = DefaultScope()

        @JvmField
        val DEFAULT_HANDLER = SharedHandler(1.toByte())

        @JvmField
        val DEFAULT_CONFIG = DefaultConfig()

        /**
         * Runs [ScrollTask] on [logic] with the default priority and converts the
         * value it collected.
         */
        @JvmStatic
        suspend fun dispatchDelta(logic: ScrollLogic, delta: Long): Any {
            // ScrollTask writes into consumed, which is read only after runWithPriority returns.
            val consumed = NumberRef()
            logic.runWithPriority(Priority.Default, ScrollTask(logic, delta, consumed, null))
            return PackedValue(logic.convert(consumed.value))
        }
    }
}

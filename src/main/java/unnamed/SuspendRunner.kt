/*
 * Mode 0 finishes source as a FlowSource and returns Unit; any other mode returns FileScope.load
 * on source.
 */
package unnamed

class SuspendRunner(
    private val mode: Byte,
    private val source: Any?,
) {
    suspend fun run(): Any? {
        return when (mode) {
            0.toByte() -> {
                (source as FlowSource).finish()
                Unit
            }

            else -> FileScope.load(source as FileScope)
        }
    }
}

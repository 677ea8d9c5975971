package unnamed

/** The head of an IAB TCF consent string: its version, and when it was created and last updated (ms). */
data class TcInfo(val version: Int, val created: Long, val lastUpdated: Long)

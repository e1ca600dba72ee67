package unnamed

/**
 * Reports a page's outcome events (name, result and, where known, a duration), each once until [reset].
 */
object ReportHelper {

    private val reported = LinkedHashMap<String, String>()

    @JvmStatic
    fun report(event: String, result: String, duration: String = "") {
        val line = if (duration.isEmpty()) result else "$result,$duration"
        if (reported[event] == line) return
        reported[event] = line
        AppLogger.i("ReportHelper", "$event=$line")
    }

    @JvmStatic
    fun reset() {
        reported.clear()
    }
}

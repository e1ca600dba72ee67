package unnamed

import java.util.Locale

object TimeFormatter {

    /**
     * A remaining time in ms as HH:mm:ss.
     */
    @JvmStatic
    fun format(millis: Long): String {
        val seconds = (millis.coerceAtLeast(0) / 1000)
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}

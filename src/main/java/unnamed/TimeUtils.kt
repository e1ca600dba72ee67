package unnamed

import java.util.Calendar

object TimeUtils {

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    /**
     * True when [time] (ms since the epoch) falls on today's calendar date.
     */
    @JvmStatic
    fun isToday(time: Long): Boolean {
        if (time <= 0) return false
        val today = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        return today.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}

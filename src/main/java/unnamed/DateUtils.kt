package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Day stamps: today's date as text, and whether a once-a-day flag was already recorded today.
 */
object DateUtils {

    /**
     * The ConfigStore key under which each flag's last date is written by its caller.
     */
    private val flagKeys = mapOf(
        63 to "KEY_ENTER_CHAT_GROUP",
        64 to "KEY_ENTER_CHAT_GROUP_RESULT"
    )

    @JvmStatic
    fun getCurrentDate(): String {
        // Uses the device's time zone. The stored dates must use the same yyyy-MM-dd pattern, or
        // the comparison never matches.
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    }

    /**
     * True when the date stored for [flag] is today.
     */
    @JvmStatic
    fun hasFlag(flag: Int): Boolean {
        // An unknown flag is always false.
        val key = flagKeys[flag] ?: return false
        return ConfigStore.decodeString(key, "") == getCurrentDate()
    }
}

package unnamed

import android.os.SystemClock

/**
 * Lets one dialog open per second, so a burst of triggers does not stack the same dialog.
 */
object DialogLimiter {

    private const val MIN_INTERVAL = 1000L
    private var lastShown = 0L

    @JvmStatic
    fun canShow(): Boolean {
        val now = SystemClock.uptimeMillis()
        if (lastShown != 0L && now - lastShown < MIN_INTERVAL) return false
        lastShown = now
        return true
    }
}

package unnamed

import android.os.SystemClock

/**
 * Drops repeated taps: a tap is allowed only when the previous allowed one is at least the interval ago
 * (a clock that restarted, as between Robolectric tests, blocks nothing).
 */
object ClickUtils {

    private const val DEFAULT_INTERVAL = 500L

    private var lastClickTime = 0L
    private val lastTagTimes = HashMap<String, Long>()

    /**
     * True when this tap may go on, false for a tap within [DEFAULT_INTERVAL] of the last allowed one.
     */
    @JvmStatic
    fun isClickAllowed(): Boolean {
        val now = SystemClock.uptimeMillis()
        // 0 means no tap has been allowed yet, and now < last means the clock restarted; both let
        // the tap through. Example: taps at 1000 and 1400 ms leave the second one dropped, while a
        // tap at 1500 ms is allowed.
        if (lastClickTime != 0L && now >= lastClickTime && now - lastClickTime < DEFAULT_INTERVAL) return false
        lastClickTime = now
        return true
    }

    /**
     * The same rule, kept per [tag] with its own [interval] in ms.
     */
    @JvmStatic
    fun check(tag: String, interval: Long): Boolean {
        val now = SystemClock.uptimeMillis()
        val last = lastTagTimes[tag]
        if (last != null && now >= last && now - last < interval) return false
        // Only allowed taps move the window; dropped taps leave the stored time unchanged.
        lastTagTimes[tag] = now
        return true
    }

    /**
     * Forgets the last tap, so the next one is allowed at once.
     */
    @JvmStatic
    fun resetClick() {
        lastClickTime = 0L
    }
}

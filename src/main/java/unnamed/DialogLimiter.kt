package unnamed

/**
 * Lets one dialog open per second, so a burst of triggers does not stack the same dialog.
 */
object DialogLimiter {

    /**
     * Uses its own tag, so the one-second dialog window does not share the tap window of
     * isClickAllowed.
     */
    @JvmStatic
    fun canShow(): Boolean = ClickUtils.check("DialogLimiter", 1000)
}

package unnamed

/**
 * Callbacks of an interstitial or full-screen ad; each defaults to doing nothing, so a caller
 * overrides only the ones it needs.
 */
interface AdStatusListener {

    /** The ad is on screen. */
    fun onAdShow() {}

    /** The ad was shown and has been closed. */
    fun onAdClose() {}

    /** No ad could be shown (ads restricted, nothing loaded, or the screen is gone). */
    fun onAdFail() {}
}

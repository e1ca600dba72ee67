package unnamed

/**
 * The ad-unit ids the presenters request, and the old/new-user flag that picks the splash path
 * and labels the ad events.
 *
 * Splash loads name their unit with the main code and, for the fallback network, its slot id
 * (the "dd" code) and app id; the inner splash uses its own pair of codes.
 */
object AdCodeConfig {

    /**
     * The first-request time is kept in ConfigStore and never cleared here, so it holds for the
     * life of the install.
     */
    private const val KEY_FIRST_OPEN_TIME = "KEY_AD_FIRST_OPEN_TIME"

    /** A user counts as old once a day has passed since the first ad request on this install. */
    private const val NEW_USER_PERIOD = 24 * 60 * 60 * 1000L

    /**
     * These names are what the presenters request, so changing one changes the unit asked for.
     */
    private const val SPLASH_CODE = "ad_splash_main"
    private const val SPLASH_DD_CODE = "ad_splash_main_fallback"
    private const val INNER_SPLASH_CODE = "ad_splash_inner"
    private const val INNER_SPLASH_DD_CODE = "ad_splash_inner_fallback"
    private const val FALLBACK_APP_ID = "ad_app"
    private const val REWARD_VIDEO_CODE = "ad_reward_video"
    private const val INTER_FULL_CODE = "ad_inter_full"
    private const val FULL_SCREEN_CODE = "ad_full_screen"
    private const val NATIVE_FEED_CODE = "ad_native_feed"
    private const val SMALL_FEED_CODE = "ad_feed_small"
    private const val FEED_CODE = "ad_feed"

    /** Main splash unit. */
    @JvmStatic
    fun getAdCode(): String = SPLASH_CODE

    /** Fallback-network slot id of the main splash. */
    @JvmStatic
    fun getDdAdCode(): String = SPLASH_DD_CODE

    /** Inner (second) splash unit. */
    @JvmStatic
    fun getInnerAdCode(): String = INNER_SPLASH_CODE

    /** Fallback-network slot id of the inner splash. */
    @JvmStatic
    fun getInnerDdAdCode(): String = INNER_SPLASH_DD_CODE

    /** App id of the fallback network, sent with every splash request. */
    @JvmStatic
    fun getRequestInfo(): String = FALLBACK_APP_ID

    /** Reward-video unit. */
    @JvmStatic
    fun getCodeId(): String = REWARD_VIDEO_CODE

    /** Inter-full (interstitial full-screen) unit. */
    @JvmStatic
    fun getInterFullCodeId(): String = INTER_FULL_CODE

    /** Full-screen video unit. */
    @JvmStatic
    fun getFullScreenCodeId(): String = FULL_SCREEN_CODE

    /** Native feed unit (chat rows, dialogs). */
    @JvmStatic
    fun getNativeFeedCodeId(): String = NATIVE_FEED_CODE

    /** Feed unit for the small banner ads: type 1 is the small style, any other the large one. */
    @JvmStatic
    fun getFeedCodeId(smallAdType: Int): String = if (smallAdType == 1) SMALL_FEED_CODE else FEED_CODE

    /**
     * False on the first day after the first ad request of this install, true afterwards. The
     * first call stores the start time.
     */
    @JvmStatic
    fun isOldUser(): Boolean {
        val now = System.currentTimeMillis()
        // 0 means no time has been stored yet. The first call stores now, so that call itself
        // returns false.
        var firstOpen = ConfigStore.decodeLong(KEY_FIRST_OPEN_TIME, 0L)
        if (firstOpen == 0L) {
            firstOpen = now
            ConfigStore.encodeLong(KEY_FIRST_OPEN_TIME, now)
        }
        // Example: if the first request was at time t, this returns true from t + 86,400,000 ms.
        // If the clock is set back before the stored time, the difference is negative and the user
        // reads as new.
        return now - firstOpen >= NEW_USER_PERIOD
    }
}

package unnamed

/**
 * Ad switches from the server configuration.
 */
object AdSwitchConfig {

    /** 1 means the reward is given without showing a reward video. */
    @JvmStatic
    fun getRewardGoldAdSwitch(): Int = AppConfig.appConfig.rewardGoldAdSwitch
}

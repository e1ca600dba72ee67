package com.garrilix.common.app

import android.content.Context
import android.content.pm.ApplicationInfo
import unnamed.ConfigStore

/** App-level state (not unnamed.AppConfig, the server configuration). */
object AppConfig {

    private const val KEY_USER_ID = "KEY_APP_USER_ID"
    private const val KEY_IS_VIP = "KEY_APP_IS_VIP"

    // 0: ads run normally; any other value restricts them.
    @Volatile
    private var adState = 0

    @Volatile
    private var rewardPlaying = false

    @Volatile
    private var rewardCount = 0

    @Volatile
    private var captchaOpen = false

    /**
     * Throws if read before CommonApp.onCreate has assigned the instance.
     */
    @JvmStatic
    val mApp: CommonApp
        get() = CommonApp.instance

    @JvmStatic
    val appContext: Context
        get() = mApp.applicationContext

    /**
     * Reads the debuggable flag of the installed app, not a build constant.
     */
    @JvmStatic
    fun isDebug(): Boolean = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun getUserId(): String = ConfigStore.decodeString(KEY_USER_ID, "")

    /** Called by the sign-in flow with the server's user id. */
    @JvmStatic
    fun setUserId(userId: String?) {
        // A null id is stored as "", so a cleared id and one never set read the same.
        ConfigStore.encodeString(KEY_USER_ID, userId ?: "")
    }

    @JvmStatic
    fun isVip(): Boolean = ConfigStore.decodeBool(KEY_IS_VIP, false)

    /** Called by the sign-in flow with the user's VIP status. */
    @JvmStatic
    fun setVip(vip: Boolean) {
        ConfigStore.encodeBool(KEY_IS_VIP, vip)
    }

    @JvmStatic
    fun updateAdState(state: Int) {
        adState = state
    }

    /**
     * Ads are restricted when either the server state is non-zero or the app-wide close switch is
     * on.
     */
    @JvmStatic
    fun isAdRestricted(): Boolean = adState != 0 || mApp.isCloseAllAd()

    @JvmStatic
    fun setRewardPlaying(playing: Boolean) {
        rewardPlaying = playing
    }

    @JvmStatic
    fun setRewardCount(count: Int) {
        rewardCount = count
    }

    @JvmStatic
    fun setCaptchaOpen(open: Boolean) {
        captchaOpen = open
    }
}

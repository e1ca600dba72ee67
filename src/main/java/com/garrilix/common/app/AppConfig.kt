package com.garrilix.common.app

import android.content.Context
import android.content.pm.ApplicationInfo
import unnamed.ConfigStore

/**
 * App-level state shared by every module: the application and its context, the signed-in user's
 * id and VIP status, and the flags that ads, reward videos and the captcha set while they run.
 * Not to be confused with unnamed.AppConfig, which holds the server configuration.
 */
object AppConfig {

    private const val KEY_USER_ID = "KEY_APP_USER_ID"
    private const val KEY_IS_VIP = "KEY_APP_IS_VIP"

    /** Ad state as reported for this user; 0 means ads run normally, any other value restricts them. */
    const val AD_STATE_NORMAL = 0

    @Volatile
    private var adState = AD_STATE_NORMAL

    @Volatile
    private var rewardPlaying = false

    @Volatile
    private var rewardCount = 0

    @Volatile
    private var captchaOpen = false

    /** The running application (the same object as CommonApp.instance). */
    @JvmStatic
    val mApp: CommonApp
        get() = CommonApp.instance

    /** The application context. */
    @JvmStatic
    val appContext: Context
        get() = mApp.applicationContext

    /** True when the installed build is debuggable. */
    @JvmStatic
    fun isDebug(): Boolean =
        (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The signed-in user's id, kept across launches; empty until a sign-in stores one. */
    @JvmStatic
    fun getUserId(): String = ConfigStore.decodeString(KEY_USER_ID, "")

    @JvmStatic
    fun setUserId(userId: String?) {
        ConfigStore.encodeString(KEY_USER_ID, userId ?: "")
    }

    /** VIP users get rewards without watching the ad. */
    @JvmStatic
    fun isVip(): Boolean = ConfigStore.decodeBool(KEY_IS_VIP, false)

    @JvmStatic
    fun setVip(vip: Boolean) {
        ConfigStore.encodeBool(KEY_IS_VIP, vip)
    }

    /** Records the ad state; AD_STATE_NORMAL lifts a restriction. */
    @JvmStatic
    fun updateAdState(state: Int) {
        adState = state
    }

    /** Ads are restricted while the ad state is not normal, or when all ads are closed. */
    @JvmStatic
    fun isAdRestricted(): Boolean = adState != AD_STATE_NORMAL || mApp.isCloseAllAd()

    /** Set while a reward video is on screen. */
    @JvmStatic
    fun setRewardPlaying(playing: Boolean) {
        rewardPlaying = playing
    }

    @JvmStatic
    fun isRewardPlaying(): Boolean = rewardPlaying

    @JvmStatic
    fun setRewardCount(count: Int) {
        rewardCount = count
    }

    @JvmStatic
    fun getRewardCount(): Int = rewardCount

    /** Set while the captcha check is open over the app. */
    @JvmStatic
    fun setCaptchaOpen(open: Boolean) {
        captchaOpen = open
    }

    @JvmStatic
    fun isCaptchaOpen(): Boolean = captchaOpen
}

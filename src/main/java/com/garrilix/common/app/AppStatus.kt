package com.garrilix.common.app

/**
 * Process-wide UI status flags. loginShown is set while the sign-in flow is on screen, so the
 * home page holds back its banner ad until it ends.
 */
object AppStatus {

    @Volatile
    private var loginShown = false

    @JvmStatic
    fun setLoginShown(shown: Boolean) {
        loginShown = shown
    }

    @JvmStatic
    fun isLoginShown(): Boolean = loginShown
}

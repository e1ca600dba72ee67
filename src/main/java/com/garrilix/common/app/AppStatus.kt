package com.garrilix.common.app

/** Process-wide UI flags; loginShown holds back the home banner ad while the sign-in flow is up. */
object AppStatus {

    @Volatile
    private var loginShown = false

    @JvmStatic
    fun setLoginShown(shown: Boolean) {
        // Volatile so a change made on one thread is seen by readers on others.
        loginShown = shown
    }

    @JvmStatic
    fun isLoginShown(): Boolean = loginShown
}

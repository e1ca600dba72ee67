package com.garrilix.common.app

import android.app.Application

/**
 * The application base of the common layer. The app's Application class extends it (or the
 * manifest names it directly); onCreate publishes the instance and starts activity tracking.
 * It also holds the process-wide "close all ads" switch read through AppConfig.mApp.
 */
open class CommonApp : Application() {

    // Set from the server configuration or the user's status; ads check it before loading.
    @Volatile
    private var closeAllAd = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppManager.getInstance().register(this)
    }

    /** Whether every ad is switched off for this run. */
    fun isCloseAllAd(): Boolean = closeAllAd

    fun setCloseAllAd(close: Boolean) {
        closeAllAd = close
    }

    companion object {
        /** The running application; set in onCreate. */
        @JvmStatic
        lateinit var instance: CommonApp
            private set
    }
}

package com.garrilix.common.app

import android.app.Application

/** The app's Application base: publishes the instance, tracks activities, holds the "close all ads" switch. */
open class CommonApp : Application() {

    @Volatile
    private var closeAllAd = false

    override fun onCreate() {
        super.onCreate()
        // Assigned right after super.onCreate. AppConfig.mApp fails until then.
        instance = this
        // Registered in onCreate, before any activity exists, so AppManager sees every activity.
        AppManager.getInstance().register(this)
    }

    fun isCloseAllAd(): Boolean = closeAllAd

    fun setCloseAllAd(close: Boolean) {
        closeAllAd = close
    }

    companion object {
        @JvmStatic
        lateinit var instance: CommonApp
            private set
    }
}

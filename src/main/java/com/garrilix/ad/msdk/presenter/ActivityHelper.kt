package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.ActivityUtils
import unnamed.AdEventTracker
import unnamed.AppLogger

/**
 * Called when an inner splash has rendered for a live screen with ads on: records that a splash
 * is ready for that screen (tracked as "splash_ready" with the screen's class name).
 */
object ActivityHelper {

    @JvmStatic
    fun prepare(activity: Activity?) {
        // Null or finished screens are skipped, so nothing is tracked for a screen closed before
        // the splash rendered.
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) return
        val screen = activity.javaClass.simpleName
        AppLogger.d("ActivityHelper", "splash ready for $screen")
        AdEventTracker.getInstance().trackEvent(activity, "splash_ready", screen)
    }
}

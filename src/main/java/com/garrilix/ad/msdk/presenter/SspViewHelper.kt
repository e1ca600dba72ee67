package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.ActivityUtils
import unnamed.AdEventTracker
import unnamed.AppLogger

/**
 * Called after an inner splash has rendered when the server's ssp_is_view switch is on: records
 * the SSP view exposure for that screen (tracked as "ssp_view_show" with the screen's class name).
 */
object SspViewHelper {

    @JvmStatic
    fun show(activity: Activity?) {
        // Nothing is tracked for a missing or dead activity.
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) return
        val screen = activity.javaClass.simpleName
        AppLogger.d("SspViewHelper", "ssp view for $screen")
        AdEventTracker.getInstance().trackEvent(activity, "ssp_view_show", screen)
    }
}

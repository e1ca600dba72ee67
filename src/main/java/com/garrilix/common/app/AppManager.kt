/*
 * Keeps an ordered list of live activities, fed by lifecycle callbacks, so that getTopActivity
 * returns the one created or resumed last. Every list access holds the instance lock.
 */
package com.garrilix.common.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks live activities (most recently created or resumed last); the Application calls register(this). */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()
    private var registered = false

    @Synchronized
    fun register(application: Application) {
        // Repeated calls do nothing, so callbacks are registered only once.
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Throws when no activity is alive rather than returning null.
     */
    @Synchronized
    fun getTopActivity(): Activity = activities.lastOrNull() ?: throw IllegalStateException("No activity is alive")

    @Synchronized
    private fun moveToTop(activity: Activity) {
        // Removing first moves an existing entry to the end instead of adding it twice: with [A,
        // B], resuming A gives [B, A].
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)

    override fun onActivityResumed(activity: Activity) = moveToTop(activity)

    /**
     * The list holds strong references until an activity is destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        synchronized(this) { activities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val INSTANCE = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE
    }
}

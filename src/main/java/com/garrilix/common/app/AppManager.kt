package com.garrilix.common.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's live activities through ActivityLifecycleCallbacks, most recently created or
 * resumed last, so getTopActivity() is the one in front. The Application calls register(this)
 * once in onCreate (CommonApp does it).
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()
    private var registered = false

    /** Starts tracking; calling it again with the same app does nothing. */
    @Synchronized
    fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The activity in front. Throws when no activity is alive. */
    @Synchronized
    fun getTopActivity(): Activity =
        activities.lastOrNull() ?: throw IllegalStateException("No activity is alive")

    @Synchronized
    private fun moveToTop(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        moveToTop(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        moveToTop(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(this) { activities.remove(activity) }
    }

    companion object {
        private val INSTANCE by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE
    }
}

package unnamed

import android.app.Activity
import android.content.Context

object ActivityUtils {

    /**
     * False for a missing activity or one that is finishing or destroyed; other contexts count as alive.
     */
    @JvmStatic
    fun isActivityAlive(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        // Application and service contexts have no finishing state to check, so they count as
        // alive.
        return true
    }
}

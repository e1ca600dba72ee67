package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

object ActivityFinder {

    /**
     * The activity a view's context belongs to, or null.
     */
    @JvmStatic
    fun findActivity(view: View): Activity? {
        var context = view.context
        // Walks down through wrapper contexts, such as themed ones, to the activity. A base
        // context that is not a wrapper ends the walk with null.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}

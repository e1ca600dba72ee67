package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.AppManager

/**
 * The app's path-to-activity router: the start registers each route, [build] makes a request for one.
 */
class RouterProvider private constructor() {

    private val routes = HashMap<String, Class<out Activity>>()

    fun register(path: String, activity: Class<out Activity>) {
        routes[path] = activity
    }

    fun build(path: String): Postcard = Postcard(path)

    inner class Postcard(private val path: String) {
        private var extras: Bundle? = null

        fun with(bundle: Bundle?): Postcard {
            extras = bundle
            return this
        }

        /**
         * Starts the route's activity from the top activity, or from the app context in a new task.
         */
        fun navigation() {
            val target = routes[path] ?: throw IllegalArgumentException("No route for $path")
            val from = runCatching { AppManager.getInstance().getTopActivity() }.getOrNull()
            val context = from ?: AppConfig.appContext
            val intent = Intent(context, target)
            extras?.let { intent.putExtras(it) }
            if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        private val instance = RouterProvider()

        @JvmStatic
        fun get(): RouterProvider = instance
    }
}

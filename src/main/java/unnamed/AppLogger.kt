package unnamed

import android.util.Log

/**
 * The app's logger: debug and info lines go to logcat under the caller's tag.
 */
object AppLogger {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    /**
     * A plain trace line, at debug level.
     */
    @JvmStatic
    fun log(tag: String, msg: String) {
        // Same level and output as d.
        Log.d(tag, msg)
    }
}

package unnamed

import android.os.Looper

object ThreadChecker {

    /**
     * True on the main thread; elsewhere it logs the calling thread and returns false.
     */
    @JvmStatic
    fun check(): Boolean {
        val main = Looper.myLooper() == Looper.getMainLooper()
        if (!main) AppLogger.d("ThreadChecker", "not on the main thread: " + Thread.currentThread().name)
        return main
    }
}

package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread.
 */
object TaskScheduler {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Task) {
        mainHandler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Task, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    /**
     * Runs [task] now when called on the main thread, else posts it there.
     */
    @JvmStatic
    fun execute(task: Task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else post(task)
    }
}

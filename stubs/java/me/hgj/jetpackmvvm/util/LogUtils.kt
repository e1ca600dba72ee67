// Stand-in for me.hgj.jetpackmvvm.util.LogUtils (JetpackMvvm): debug logging.
package me.hgj.jetpackmvvm.util

import android.util.Log

object LogUtils {
    private const val DEFAULT_TAG = "JetpackMvvm"

    /** Logs msg at debug level under tag (a default tag when null). */
    @JvmStatic
    fun debugInfo(tag: String?, msg: String?) {
        Log.d(tag ?: DEFAULT_TAG, msg ?: "")
    }
}

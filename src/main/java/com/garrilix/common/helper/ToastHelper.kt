/*
 * Calls from another thread are reposted through a main-looper handler, so the single current
 * field is touched only on the main thread. The previous toast is cancelled before the new one
 * shows, and null or empty text is dropped before any posting.
 */
package com.garrilix.common.helper

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.garrilix.common.app.AppConfig

/** Toasts from any thread; a new message replaces the one on screen. */
object ToastHelper {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var current: Toast? = null

    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String?, isLong: Boolean = false) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showToast(msg, isLong) }
            return
        }
        current?.cancel()
        current = Toast.makeText(AppConfig.appContext, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            .also { it.show() }
    }
}

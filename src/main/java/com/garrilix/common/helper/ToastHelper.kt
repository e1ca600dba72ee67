package com.garrilix.common.helper

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.garrilix.common.app.AppConfig

/**
 * Shows a toast from any thread; a new message replaces the one still on screen.
 */
object ToastHelper {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var current: Toast? = null

    /** Empty messages are not shown. isLong picks the long duration. */
    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String?, isLong: Boolean = false) {
        if (TextUtils.isEmpty(msg)) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            display(msg!!, isLong)
        } else {
            mainHandler.post { display(msg!!, isLong) }
        }
    }

    private fun display(msg: String, isLong: Boolean) {
        current?.cancel()
        current = Toast.makeText(
            AppConfig.appContext,
            msg,
            if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        ).also { it.show() }
    }
}

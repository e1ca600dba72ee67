package com.garrilix.common.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import com.garrilix.common.R

/**
 * A small modal "loading" dialog: a spinner above a message.
 */
class CustomProgressdialog(
    context: Context,
    private var message: String?,
    cancelable: Boolean,
    canceledOnTouchOutside: Boolean,
) : Dialog(context) {

    private var messageView: TextView? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_progress)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        messageView = findViewById(R.id.progress_message)
        showMessage()
    }

    /** Changes the message, also while the dialog is showing. */
    fun setMessage(msg: String?) {
        message = msg
        showMessage()
    }

    private fun showMessage() {
        messageView?.apply {
            text = message
            visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
        }
    }
}

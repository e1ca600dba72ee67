/*
 * A dialog with no title that shows a message under a spinner; the message can be changed either
 * before or after the dialog is shown.
 */
package com.garrilix.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.garrilix.common.R

/** A modal loading dialog: a spinner and a message. */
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
        messageView = findViewById<TextView>(R.id.progress_message).also { it.text = message }
    }

    /**
     * Stores the text and also updates the view if onCreate has built it; before that, messageView
     * is null and onCreate shows the stored message.
     */
    fun setMessage(msg: String?) {
        message = msg
        messageView?.text = msg
    }
}

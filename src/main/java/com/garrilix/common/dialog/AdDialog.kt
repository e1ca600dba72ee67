package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The modal "loading" dialog shown while an ad loads: a spinner (when [showProgress]) above the
 * message. show() and dismiss() do nothing once the activity is finishing or destroyed, so a late
 * call from an ad callback cannot crash a closed screen.
 */
class AdDialog(
    private val activity: Activity,
    private val message: String,
    cancelable: Boolean,
    private val showProgress: Boolean,
) : Dialog(activity) {

    init {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sizes are in dp: with density 3, the 20 dp padding is 60 px and the 8 dp radius 24 px.
        val density = context.resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                // Black at alpha 0xCC, about 80% opaque.
                setColor(Color.parseColor("#CC000000"))
            }
        }
        if (showProgress) {
            content.addView(ProgressBar(context))
        }
        content.addView(TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(0, if (showProgress) padding / 2 else 0, 0, 0)
        })
        setContentView(content)
        // Transparent window, so only the rounded panel shows and not the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        // Showing over a finishing or destroyed activity can fail with a bad window token, so such
        // a call is dropped.
        if (activity.isFinishing || activity.isDestroyed) return
        super.show()
    }

    override fun dismiss() {
        // Skips a dialog that is not showing, and one whose activity window is already gone.
        if (!isShowing || activity.isDestroyed) return
        super.dismiss()
    }
}

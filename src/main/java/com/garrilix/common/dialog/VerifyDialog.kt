package com.garrilix.common.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

/**
 * The dialog that hosts a withdraw verification view (set with setView before show). The view
 * brings its own background; cancelable decides whether back closes it.
 */
class VerifyDialog(activity: Activity?, cancelable: Boolean) :
    AlertDialog(activity, cancelable, null) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/*
 * Keeps at most one non-cancelable progress dialog on screen at a time.
 */
package unnamed

import android.app.Activity
import android.app.ProgressDialog

/**
 * One modal "please wait" dialog at a time.
 */
@Suppress("DEPRECATION")
object LoadingDialog {

    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun show(activity: Activity, message: String) {
        // The previous dialog is closed first, so it goes away even if no new dialog opens.
        dismiss()
        // A finishing or destroyed activity gets no dialog.
        if (!ActivityUtils.isActivityAlive(activity)) return
        dialog = ProgressDialog(activity).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun dismiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        // The reference is cleared after dismissing so the activity is not kept alive.
        dialog = null
    }
}

/*
 * Shows a withdrawal confirm popup in which only the tvCancel button calls back, always with true,
 * before dismissing, while tvConfirm just dismisses.
 */
package com.garrilix.feed.ui.dialog

import android.content.Context
import com.hjq.shape.view.ShapeTextView
import com.garrilix.feed.R
import com.lxj.xpopup.core.CenterPopupView

class WithdrawPrivacyDialog(
    context: Context,
    private val confirmCallback: (Boolean) -> Unit,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_confirm

    override fun onCreate() {
        super.onCreate()

        // This is the only path that invokes confirmCallback, so the callback never receives false
        // from this class.
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            confirmCallback.invoke(true)
            dismiss()
        }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }
}

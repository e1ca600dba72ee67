/*
 * Centered tip dialog that shows a withdrawal amount and count and lets the user continue. The
 * companion's show does nothing without an activity and dismisses any dialog that is showing. It
 * then builds a new dialog whose width is the screen width less the converted 40 value, shows it
 * and keeps it in a shared static slot that onDestroy clears. On creation the layout's binding
 * receives the amount, the count and a ContinueAction as its listener. The layout's continue
 * control is therefore what dismisses the dialog and runs the callback.
 */
package com.garrilix.feed.chat_group.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ChatGroupDialogMoneyWithdrawTipBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppLogger
import unnamed.DensityUtils

@SuppressLint("ViewConstructor")
class ChatGroupMoneyWithdrawTipDialog private constructor(
    activity: Activity,
    private val amount: Int?,
    private val count: Int?,
    private val continueListener: () -> Unit?
) : CenterPopupView(activity) {

    companion object {
        private var popupView: BasePopupView? = null

        /**
         * amount and count default to 0 but accept null, which reaches the binding as is; with a
         * null continueListener, continuing only logs and dismisses.
         */
        fun show(activity: Activity?, amount: Int? = 0, count: Int? = 0, continueListener: (() -> Unit)? = null) {
            if (activity == null) {
                return
            }
            if (popupView?.isShow == true) {
                popupView?.dismiss()
            }
            XPopup.Builder(activity).run {
                isDestroyOnDismiss(false)
                hasShadowBg(false)
                isDarkTheme(true)
                autoFocusEditText(false)
                shadowBgColor(Color.parseColor("#B3000000"))
                popupWidth(DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 40f))
                val dialog: BasePopupView =
                    ChatGroupMoneyWithdrawTipDialog(activity, amount, count, { continueListener?.invoke() })
                asCustom(dialog)
                dialog.show()
                // Stored after showing, so a later call can dismiss this dialog first.
                popupView = dialog
            }
        }

        /**
         * Inside the companion, this is the companion object, so TAG holds the companion's simple
         * class name rather than the dialog's.
         */
        private val TAG = this::class.simpleName
    }

    override fun getImplLayoutId(): Int = R.layout.chat_group_dialog_money_withdraw_tip

    private var binding: ChatGroupDialogMoneyWithdrawTipBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            // The layout reaches onContinue through this listener variable.
            listener = ContinueAction()
            this.amount = this@ChatGroupMoneyWithdrawTipDialog.amount
            this.count = this@ChatGroupMoneyWithdrawTipDialog.count
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity is gone: the companion lets go of its popup.
        if (popupView === this) popupView = null
    }

    /**
     * Exposed to the layout as its listener variable; continuing logs, dismisses and runs the
     * caller's continueListener.
     */
    inner class ContinueAction {
        fun onContinue() {
            AppLogger.d(TAG ?: "", "continue_take_red")
            dismiss()
            // Dismissal is started before the callback runs, so the caller's code runs with the
            // tip already closing.
            continueListener()
        }
    }
}

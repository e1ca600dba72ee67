/*
 * Shows a full-width notice that a withdrawal cannot go ahead, either because the red-packet
 * balance is too low or because the fast-withdrawal attempts are used up. tipType picks the texts:
 * 0 gives the balance wording and any other value the attempts wording. Like the success popup, it
 * enlarges its content height in initPopupContent and dims the window in onCreate before binding
 * the views. Both buttons dismiss and then call callback with 0, so the caller gets the same
 * result from either.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DensityUtils

/**
 * 提现提示
 */
@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val tipType: Int, // 0 - 余额不足, 其他 - 次数不足
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_withdraw_tip

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(AppConfig.appContext)
    }

    /**
     * The height is written into the existing layout params, which are then reassigned so the view
     * requests a new layout.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams.let {
            it.height = DensityUtils.getScreenHeight(AppConfig.appContext) + 100
            popupContentView.layoutParams = it
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val lp = it.window?.attributes!!
            lp.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)
        binding?.run {
            titleText.text = if (tipType == 0) {
                "账户红包余额不足"
            } else {
                "可提现次数不足"
            }
            // The \n forces a fixed line break inside the attempts message, whatever the view
            // width.
            messageText.text = if (tipType == 0) {
                "赚更多红包再来提现吧~"
            } else {
                "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            }
            closeButton.setOnClickListener {
                onCloseClick()
            }
            confirmButton.setOnClickListener {
                onConfirmClick()
            }
        }
    }

    private fun onCloseClick() {
        dismiss()
        callback.invoke(0)
    }

    private fun onConfirmClick() {
        dismiss()
        callback.invoke(0)
    }
}

/*
 * Shows a centered popup saying a payout failed because the chosen channel is not yet bound, then
 * hands control back through one of two callbacks. The payType given at construction sets the
 * icon, title and message. It is compared only against WithdrawBaseViewModel.PAY_ALIPAY, so every
 * other value shows the WeChat version. Each button runs its callback before calling dismiss(),
 * and both buttons close the popup.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DensityUtils

/**
 * 打款时提示绑定账户
 */
@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int, // 2 支付宝
    private val onNextClick: (Int) -> Unit,
    private val onCloseClick: (() -> Unit)? = null
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_withdraw_bind_pay

    /**
     * Lets the popup grow to the full screen width, measured from the application context.
     */
    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(AppConfig.appContext)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // If bind returns null, the block below is skipped, so the texts stay unset and neither
        // button gets a listener.
        val binding = DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)
        binding?.run {
            icon.setImageResource(if (payType == WithdrawBaseViewModel.PAY_ALIPAY) {
                R.mipmap.withdraw_zfb
            } else {
                R.mipmap.withdraw_wx
            })
            titleText.text = "${if (payType == WithdrawBaseViewModel.PAY_ALIPAY) {
                "支付宝"
            } else {
                "微信"
            }}打款失败"
            messageText.text = "你的账号当前还未绑定${
                if (payType == WithdrawBaseViewModel.PAY_ALIPAY) {
                    "支付宝"
                } else {
                    "微信"
                }
            } \n绑定成功后方可提现～"
            // The close callback is optional; with none supplied, this button just closes the
            // dialog.
            bindButton.setOnClickListener {
                onCloseClick?.invoke()
                dismiss()
            }
            // "立即绑定" passes back the payType this dialog was opened with (not a result code),
            // so the caller binds that channel: 2 Alipay, otherwise WeChat.
            retryButton.setOnClickListener {
                onNextClick.invoke(payType)
                dismiss()
            }
        }
    }
}

/*
 * Shows a full-width success popup after a withdrawal, with the amount, a channel icon, a
 * caller-supplied message and an HTML-formatted note about a new task. Setup runs in two stages:
 * initPopupContent stretches the content view's height past the screen height, and onCreate dims
 * the window behind and fills the bound views. Both buttons dismiss first and then report through
 * resultCallback, 0 for close and 1 for confirm.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DensityUtils

/**
 * 提现成功提示
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(
    context: Context,
    private val amount: Float,
    private val payType: Int, // 2 支付宝, 其他 微信
    private val messageText: String,
    private val taskDetail: String,
    private val resultCallback: (Int) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_success_new

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(AppConfig.appContext)
    }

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
        // Sets a dim amount of 0.7 on the dialog's window and adds FLAG_DIM_BEHIND, without which
        // the dim amount has no effect.
        dialog?.let {
            val lp = it.window?.attributes!!
            lp.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)
        binding?.run {
            Log.e("zhangsan", "moneyTv:" + amountView)
            // The amount gets a leading plus and uses Float's string form, so 5.0f shows as +5.0.
            amountView.text = "+$amount"
            iconView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType == 2) {
                    R.mipmap.icon_success_zfb
                } else {
                    R.mipmap.icon_success_wx
                },0,0,0
            )

            // taskDetail is parsed as HTML too, so any markup in it is rendered rather than shown
            // as text.
            val spanned = Html.fromHtml("收到一个新的提现任务<br>$taskDetail")
            detailText.text = spanned
            messageView.text = messageText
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
        resultCallback.invoke(0)
    }

    private fun onConfirmClick() {
        dismiss()
        resultCallback.invoke(1)
    }
}

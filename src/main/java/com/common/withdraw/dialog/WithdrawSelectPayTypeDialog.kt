/*
 * Lets the user pick Alipay or WeChat as the payout channel and reports the choice through
 * callback. The public payType field starts at PAY_ALIPAY and is rewritten by the two option
 * handlers. Those handlers also keep the selected state and check marks of the two rows exclusive.
 * onConfirmClick then maps payType to PAY_ALIPAY or PAY_WECHAT, while closing reports 0 instead.
 * Every exit dismisses the popup before invoking callback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.lxj.xpopup.core.CenterPopupView

/**
 * 提现打款渠道选择
 */
@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    amount: Double,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    var payType: Int = WithdrawBaseViewModel.PAY_ALIPAY // 1 微信, 2 支付宝


    override fun getImplLayoutId() = R.layout.dialog_withdraw_select_pay_type_common

    override fun onDestroy() {
        super.onDestroy()
        Log.e("zhangsan", "onDestroy---")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("zhangsan", "onDismiss---")
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DataBindingUtil.bind<DialogWithdrawSelectPayTypeCommonBinding>(contentView)
        binding?.run {
            closeButton.setOnClickListener {
                onCloseClick()
            }

            // After these three assignments only the second row is selected and its check is
            // shown, which matches the PAY_ALIPAY default of payType.
            firstOption.isSelected = true
            secondOption.isSelected = true
            firstOption.isSelected = false
            secondCheck.visibility = VISIBLE

            firstOption.setOnClickListener {
                onFirstOptionClick(this)
            }
            secondOption.setOnClickListener {
                onSecondOptionClick(this)
            }
            confirmButton.setOnClickListener {
                onConfirmClick()
            }
        }
    }

    /**
     * 0 is the cancel result, and it is reported without looking at payType.
     */
    private fun onCloseClick() {
        dismiss()
        callback.invoke(0)
    }

    fun setChecked(checked: Boolean) {
    }

    private fun onFirstOptionClick(binding: DialogWithdrawSelectPayTypeCommonBinding) {
        payType = WithdrawBaseViewModel.PAY_WECHAT
        binding.firstOption.isSelected = true
        binding.secondOption.isSelected = false
        binding.firstCheck.visibility = VISIBLE
        binding.secondCheck.visibility = GONE
    }

    private fun onSecondOptionClick(binding: DialogWithdrawSelectPayTypeCommonBinding) {
        payType = WithdrawBaseViewModel.PAY_ALIPAY
        binding.secondOption.isSelected = true
        binding.firstOption.isSelected = false
        binding.secondCheck.visibility = VISIBLE
        binding.firstCheck.visibility = GONE
    }

    /**
     * Any payType other than PAY_ALIPAY, including a value assigned from outside through the
     * public field, is reported as PAY_WECHAT.
     */
    private fun onConfirmClick() {
        if (payType == WithdrawBaseViewModel.PAY_ALIPAY) {
            dismiss()
            callback.invoke(WithdrawBaseViewModel.PAY_ALIPAY)
        } else {
            dismiss()
            callback.invoke(WithdrawBaseViewModel.PAY_WECHAT)
        }
    }
}

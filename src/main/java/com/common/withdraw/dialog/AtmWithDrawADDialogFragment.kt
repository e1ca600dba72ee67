/*
 * Shows a title-less dialog with the amount and a tip that watching a video pays it out to Alipay
 * or WeChat. The four-argument show stores the amount and pay type as arguments, and onViewCreated
 * reads them back to fill both texts. The watch button dismisses the dialog and then runs
 * onAdClosed; the close icon only dismisses.
 */
package com.common.withdraw.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.common.withdraw.R

/** 提现金额时看广告: the amount is paid out after a video; its button closes it and runs onAdClosed. */
class AtmWithDrawADDialogFragment : DialogFragment() {

    var onAdClosed: (() -> Unit)? = null

    /**
     * Also true once the fragment is added, even while its dialog is not yet showing.
     */
    val isShowing: Boolean
        get() = isAdded || dialog?.isShowing == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(R.layout.dialog_atm_withdraw_ad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, as when the two-argument show is called directly, the tip names
        // WeChat and the amount line reads just 元.
        val isAlipay = arguments?.getBoolean(KEY_ALIPAY) ?: false
        view.findViewById<TextView>(R.id.tvAtmMoney).text = "${arguments?.getString(KEY_MONEY) ?: ""}元"
        view.findViewById<TextView>(R.id.tvAtmTip).text = "看完视频即可提现到${if (isAlipay) "支付宝" else "微信"}"
        view.findViewById<View>(R.id.tvAtmWatch).setOnClickListener {
            dismissAllowingStateLoss()
            onAdClosed?.invoke()
        }
        // Dismissing here skips onAdClosed, so the caller hears nothing.
        view.findViewById<View>(R.id.ivAtmClose).setOnClickListener { dismissAllowingStateLoss() }
    }

    /** isAlipay names Alipay in the tip, otherwise WeChat. */
    fun show(manager: FragmentManager, tag: String, money: String, isAlipay: Boolean) {
        // Arguments are set before show so onViewCreated can read them.
        arguments = bundleOf(KEY_MONEY to money, KEY_ALIPAY to isAlipay)
        show(manager, tag)
    }

    companion object {
        private const val KEY_MONEY = "money"
        private const val KEY_ALIPAY = "isAlipay"

        @JvmStatic
        fun newInstance() = AtmWithDrawADDialogFragment()
    }
}

package com.garrilix.common_ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garrilix.common_ui.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.NativeFeedBean
import unnamed.PopupLauncher

/**
 * The "withdrawal made" popup: amount, the account it went to (payType 0 Alipay, 1 WeChat), the
 * state (result 2 = paid out, otherwise under review, as for large amounts), the server's tips,
 * one button and a native ad for adScene at the bottom.
 * The button runs the result listener; onDismiss gets 1 when the popup closed through the button,
 * 0 when it was closed any other way.
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    private val activity: Activity,
    private val money: String,
    private val payType: Int,
    private val tips: String,
    private val adScene: String,
    private val isLottery: Boolean = false,
    private val result: Int = RESULT_PAID,
    private val btnText: String = "",
    private val isBig: Boolean = false,
    private val onDismiss: (Int) -> Unit = {},
) : CenterPopupView(activity) {

    private var resultListener: (() -> Unit)? = null
    private var closeType = CLOSE_OTHER

    /** Runs when the button is tapped, before the popup closes. */
    fun setOnResultListener(listener: () -> Unit) {
        resultListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_payment

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val paid = result == RESULT_PAID
        val account = if (payType == PAY_TYPE_ALIPAY) "支付宝" else "微信"
        findViewById<TextView>(R.id.pay_title).text = when {
            !paid -> "提现审核中"
            isLottery -> "抽奖提现成功"
            else -> "提现成功"
        }
        findViewById<TextView>(R.id.pay_money).text = "+${money}元"
        findViewById<TextView>(R.id.pay_account).text =
            if (paid) "已到账$account" else "审核通过后打款至$account"
        findViewById<TextView>(R.id.pay_tips).apply {
            text = tips
            visibility = if (TextUtils.isEmpty(tips)) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.pay_button).apply {
            text = if (!TextUtils.isEmpty(btnText)) btnText else if (isBig) "联系客服" else "我知道了"
            setOnClickListener {
                closeType = CLOSE_BUTTON
                resultListener?.invoke()
                dismiss()
            }
        }
        findViewById<View>(R.id.pay_close).setOnClickListener {
            closeType = CLOSE_OTHER
            dismiss()
        }
        PopupLauncher.showFeedAdNative(
            activity,
            findViewById<FrameLayout>(R.id.pay_ad_container),
            NativeFeedBean(true, adScene, "")
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismiss.invoke(closeType)
    }

    companion object {
        const val RESULT_PAID = 2
        const val PAY_TYPE_ALIPAY = 0
        const val CLOSE_OTHER = 0
        const val CLOSE_BUTTON = 1
    }
}

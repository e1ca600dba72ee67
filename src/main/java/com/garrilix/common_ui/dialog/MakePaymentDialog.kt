/*
 * A centred popup that reports a withdrawal. onCreate fills in the title, amount, account line,
 * tips and button from the constructor values, then loads a native feed ad into its container. The
 * button sets closedByButton before running the result listener and dismissing, and onDismiss
 * passes that flag on, so the caller can tell a button close (1) from the close icon or any other
 * dismissal (0).
 */
package com.garrilix.common_ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.common_ui.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.NativeFeedBean
import unnamed.PopupLauncher

/**
 * "Withdrawal made": amount, account (payType 0 Alipay, 1 WeChat), state (result 2 paid out, else under review),
 * tips, one button and an adScene feed ad. onDismiss gets 1 after the button (which runs the result listener), else 0.
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    private val activity: Activity,
    private val money: String,
    private val payType: Int,
    private val tips: String,
    private val adScene: String,
    private val isLottery: Boolean = false,
    private val result: Int = 2,
    private val btnText: String = "",
    private val isBig: Boolean = false,
    private val onDismiss: (Int) -> Unit = {},
) : CenterPopupView(activity) {

    private var resultListener: (() -> Unit)? = null
    // Read only in onDismiss to choose between 1 and 0.
    private var closedByButton = false

    fun setOnResultListener(listener: () -> Unit) {
        resultListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_payment

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val paid = result == 2
        val account = if (payType == 0) "支付宝" else "微信"
        // Any result other than 2 shows the under-review title regardless of isLottery; isLottery
        // only changes the title of a paid result.
        findViewById<TextView>(R.id.pay_title).text = if (!paid) "提现审核中" else if (isLottery) "抽奖提现成功" else "提现成功"
        findViewById<TextView>(R.id.pay_money).text = "+${money}元"
        findViewById<TextView>(R.id.pay_account).text = if (paid) "已到账$account" else "审核通过后打款至$account"
        findViewById<TextView>(R.id.pay_tips).apply {
            text = tips
            // Empty tips hide the line entirely instead of leaving a blank row.
            if (tips.isEmpty()) visibility = View.GONE
        }
        findViewById<TextView>(R.id.pay_button).apply {
            // A non-empty btnText wins; otherwise isBig chooses between the two default labels.
            text = btnText.ifEmpty { if (isBig) "联系客服" else "我知道了" }
            setOnClickListener {
                // Set before dismiss() so that onDismiss already sees it.
                closedByButton = true
                resultListener?.invoke()
                dismiss()
            }
        }
        findViewById<View>(R.id.pay_close).setOnClickListener { dismiss() }
        PopupLauncher.showFeedAdNative(activity, findViewById(R.id.pay_ad_container), NativeFeedBean(true, adScene, ""))
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismiss.invoke(if (closedByButton) 1 else 0)
    }
}

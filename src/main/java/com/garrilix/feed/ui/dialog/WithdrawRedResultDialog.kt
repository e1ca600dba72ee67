/*
 * Shows a dimmed, full-width popup announcing a withdrawn amount and sizes the amount text by its
 * length. Close only dismisses, while continue dismisses and then runs callback. dismissCallback
 * runs from onDismiss whenever the popup is dismissed, whichever button caused it, so a continue
 * click triggers both callbacks. The class is open so it can be subclassed.
 */
package com.garrilix.feed.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.feed.R
import com.garrilix.feed.databinding.DialogWithdrawRedResultBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DensityUtils
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

open class WithdrawRedResultDialog(
     activity: Activity,
    private val money: String,
    private val callback: () -> Unit,
    private val dismissCallback: () -> Unit,
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_red_result

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissCallback.invoke()
    }
    
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val layoutParams = it.window?.attributes!!
            layoutParams.dimAmount = 0.70F
            it.window?.attributes = layoutParams
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        DataBindingUtil.bind<DialogWithdrawRedResultBinding>(contentView)?.apply {
            // 设置提现金额
            moneyTv.text = money
            // 适配金额间距
            moneyContainer.translationY = -DensityUtils.dp2px(context, if (money.length > 4) 0f else 6f).toFloat()
            moneyTv.textSize = if (money.length > 4) 40f else 63f
            (moneyTv.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                DensityUtils.dp2px(context, if (money.length > 4) 30f else 14f)
            // Reassigning the same params object makes the view apply the changed top margin.
            moneyTv.layoutParams = moneyTv.layoutParams

            closeIv.clickNoRepeat {
                dismiss()
            }
            continueTv.clickNoRepeat {
                dismiss()
                callback.invoke()
            }
        }
    }
}

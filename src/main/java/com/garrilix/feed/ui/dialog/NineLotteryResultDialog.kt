/*
 * Shows a full-width lottery result popup over a dimmed backdrop and reports the user's choice to
 * the caller as an Int. The continueType passed in decides both whether the continue text carries
 * the small ad icon and which code a continue click sends, while close always sends 0. A bottom ad
 * is loaded with a label built from the button text. The same analytics event is sent once on
 * creation and again on dismissal.
 */
package com.garrilix.feed.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.feed.R
import com.garrilix.feed.databinding.DialogNineLotteryResultBinding
import unnamed.AdEventTracker
import unnamed.DensityUtils

@SuppressLint("ViewConstructor")
class NineLotteryResultDialog(
    context: Context,
    private var continueType: Int,
    private var resultCallback: (Int) -> Unit
) : BaseCenterPopup(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_nine_lottery_result

    /**
     * This caps the popup width at the full screen width.
     */
    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onDismiss() {
        super.onDismiss()
        AdEventTracker.getInstance()
            .trackEvent(AppConfig.appContext, "ctxtq_lose_view")
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // 修改弹窗的高度
        val layoutParams = popupContentView.layoutParams
        // The content height is set to the screen height plus 100 pixels.
        layoutParams.height =
            DensityUtils.getScreenHeight(AppConfig.appContext) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            // The !! throws if the dialog has no window; the attributes are read, changed and
            // assigned back so the new dim amount takes effect.
            val layoutParams = it.window?.attributes!!
            layoutParams.dimAmount = 0.70F
            it.window?.attributes = layoutParams
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))

        DataBindingUtil.bind<DialogNineLotteryResultBinding>(contentView)
            ?.let { binding ->
                binding.continueTv.text = "继续抽奖"
                // Types 0 and 2 show the ad icon at the start of the label and type 1 clears it;
                // any other value leaves the drawables as the layout set them.
                when (continueType) {
                    0 -> binding.continueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_samll_ad,
                        0,
                        0,
                        0
                    )

                    1 -> binding.continueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )

                    2 -> binding.continueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_samll_ad,
                        0,
                        0,
                        0
                    )
                }
                // 底部广告
                loadBottomAd(
                    binding.adContainer,
                    BottomADParam(true, "九宫格-" + binding.continueTv.text, "")
                )

                binding.closeIv.setOnClickListener {
                    resultCallback.invoke(0)
                    dismiss()
                }

                binding.continueTv.setOnClickListener {
                    // Types 0 and 2 report 1 and type 1 reports 2; any other type reports nothing
                    // but still dismisses.
                    when (continueType) {
                        0 -> {
                            resultCallback.invoke(1)
                        }

                        1 -> {
                            resultCallback.invoke(2)
                        }

                        2 -> {
                            resultCallback.invoke(1)
                        }
                    }
                    dismiss()
                }
            }
        AdEventTracker.getInstance()
            .trackEvent(AppConfig.appContext, "ctxtq_lose_view")
    }
}

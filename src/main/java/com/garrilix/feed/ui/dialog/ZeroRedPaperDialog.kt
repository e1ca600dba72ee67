/*
 * Shows a centered zero-balance red packet popup with a confirm button, a close button and an ad
 * loaded into its flAd container on creation. Confirm runs confirmCallback and then dismisses;
 * close only dismisses.
 */
package com.garrilix.feed.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.feed.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 0元红包dialog
 */
class ZeroRedPaperDialog(
    context: Context,
    private val adPlan :Boolean?,
    private val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_zero_red_paper

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatImageView>(R.id.ivConfirm).apply {
            // A null adPlan is treated like false and shows the zero red button image.
            setImageResource(if(adPlan == true) R.drawable.ic_ad_plan_button else R.drawable.ic_zero_red_button)

            setOnClickListener { onConfirmClick(it) }
        }
        findViewById<AppCompatImageView>(R.id.ivClose).apply {
            setOnClickListener { onCloseClick(it) }
        }
        loadAd(findViewById<FrameLayout>(R.id.flAd))

    }

    /**
     *  加载广告
     */
    private fun loadAd(container: FrameLayout) {
        // The popup's context must be an Activity; any other context makes this cast throw.
        val activity = context as Activity
        val adPresenter = AdPresenter(activity).apply {
            setParams(1, "红包余额0元弹窗")
        }
        adPresenter.showAd(
            container, activity
        )
    }


    /**
     *确定
     */
    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss, while the popup is still showing.
        confirmCallback()
        dismiss()
    }

    /**
     *取消
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }


}

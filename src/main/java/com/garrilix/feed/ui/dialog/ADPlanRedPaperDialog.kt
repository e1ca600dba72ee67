/*
 * Shows a centred popup telling the user how many more group red packets they must collect before
 * they can withdraw, with a progress bar and an ad loaded into a frame inside it. The confirm
 * image runs the caller's callback and then dismisses, while close only dismisses.
 */
package com.garrilix.feed.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.feed.R
import com.lxj.xpopup.core.CenterPopupView

class ADPlanRedPaperDialog(
    context: Context,
    private val currentCount: Int,
    private val totalCount: Int,
    private val adPlanEnabled: Boolean?,
    private val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_plan_red_paper
    }

    override fun onCreate() {
        super.onCreate()

        val ivConfirm = findViewById<AppCompatImageView>(R.id.ivConfirm)
        // A null adPlanEnabled counts as false, so it gets the zero-red button image.
        ivConfirm.setImageResource(if (adPlanEnabled == true) R.drawable.ic_ad_plan_button else R.drawable.ic_zero_red_button)
        ivConfirm.setOnClickListener {
            confirmCallback.invoke()
            dismiss()
        }

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvContent).text = "再领${totalCount - currentCount}个群红包后可提现"
        // This is an integer percentage: currentCount 3 of totalCount 5 gives 300 / 5 = 60, and
        // the text above reads 2 remaining.
        findViewById<ProgressBar>(R.id.progressBar).progress = currentCount * 100 / totalCount

       loadAd(findViewById<FrameLayout>(R.id.flAd))
    }

    private fun loadAd(layout: FrameLayout) {
        // The cast requires the popup to be built with an Activity context; any other Context
        // throws ClassCastException here.
        val activity = context as Activity
        val adPresenter = AdPresenter(activity)
        adPresenter.setParams(1, "提现任务未满足弹窗")
        adPresenter.showAd(layout, activity)
    }
}

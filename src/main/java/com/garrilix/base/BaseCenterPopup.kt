package com.garrilix.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView
import unnamed.NativeFeedBean
import unnamed.PopupLauncher

/**
 * A centred popup that can show a native feed ad at its bottom.
 */
open class BaseCenterPopup(context: Context) : CenterPopupView(context) {

    /** Loads a native feed ad described by param into container (hidden while ads are restricted). */
    fun loadBottomAd(container: FrameLayout, param: BottomADParam) {
        val activity = findActivity(context) ?: return
        PopupLauncher.showFeedAdNative(
            activity,
            container,
            NativeFeedBean(param.isDialog, param.moduleType, param.did)
        )
    }

    private fun findActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }
}

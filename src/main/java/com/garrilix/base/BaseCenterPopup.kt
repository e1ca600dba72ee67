/*
 * Gives centred popups a helper that passes a bottom feed ad to PopupLauncher, together with the
 * popup's Activity and the ad's parameters.
 */
package com.garrilix.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView
import unnamed.NativeFeedBean
import unnamed.PopupLauncher

/** A centred popup that can show a native feed ad at its bottom. */
open class BaseCenterPopup(context: Context) : CenterPopupView(context) {

    fun loadBottomAd(container: FrameLayout, param: BottomADParam) {
        var ctx: Context? = context
        // Unwraps nested ContextWrappers until it reaches an Activity; a chain that ends without
        // one passes null on.
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        PopupLauncher.showFeedAdNative(ctx as? Activity, container, NativeFeedBean(param.isDialog, param.moduleType, param.did))
    }
}

package com.garrilix.common.base

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lxj.xpopup.core.BasePopupView

/**
 * A popup whose content fills the whole screen (getImplLayoutId() inflated match_parent), for
 * pages drawn as popups. A fixed getPopupWidth()/getPopupHeight() above 0 sizes it instead, centred.
 */
abstract class BaseFullPopupView(context: Context) : BasePopupView(context) {

    private var fullContainer: FrameLayout? = null

    override fun initPopupContent() {
        super.initPopupContent()
        val container = fullContainer ?: FrameLayout(context).also {
            addView(
                it,
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            LayoutInflater.from(context).inflate(implLayoutId, it, true)
            fullContainer = it
        }
        val width = getPopupWidth()
        val height = getPopupHeight()
        container.layoutParams = LayoutParams(
            if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
            if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }
}

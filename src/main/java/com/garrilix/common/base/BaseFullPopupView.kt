/*
 * Wraps the popup's layout in one FrameLayout that fills the screen unless the subclass returns a
 * positive width or height.
 */
package com.garrilix.common.base

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.lxj.xpopup.core.BasePopupView

/** A popup whose content fills the screen; a getPopupWidth()/getPopupHeight() above 0 fixes that side instead. */
abstract class BaseFullPopupView(context: Context) : BasePopupView(context) {

    private var fullContainer: FrameLayout? = null

    override fun initPopupContent() {
        super.initPopupContent()
        // Built and inflated only on the first call; later calls reuse it and only set its size
        // again.
        val container = fullContainer ?: FrameLayout(context).also {
            addView(it)
            LayoutInflater.from(context).inflate(implLayoutId, it, true)
            fullContainer = it
        }
        // Example: a width of 0 becomes MATCH_PARENT, while 600 stays 600 px, and the container is
        // centred.
        container.layoutParams = LayoutParams(
            getPopupWidth().takeIf { it > 0 } ?: MATCH_PARENT,
            getPopupHeight().takeIf { it > 0 } ?: MATCH_PARENT,
            Gravity.CENTER
        )
    }
}

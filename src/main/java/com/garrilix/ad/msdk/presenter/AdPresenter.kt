package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.garrilix.common.app.AppConfig
import unnamed.AdCodeConfig

/**
 * A small banner ("贴片") feed ad shown in a container of a page or dialog.
 * [setParams] picks the style (type 1 small, any other large) and the module name the ad is
 * reported under; [setDarkStyle] puts it on a dark background. While ads are restricted the
 * container is hidden; when no ad can be shown it is emptied and hidden.
 */
class AdPresenter(private val activity: Activity) {

    private var smallAdType = 1
    private var moduleType: String? = null
    private var darkStyle = false
    /**
     * One renderer per presenter, so repeated showAd calls reuse its ad loader and statistics.
     */
    private val renderer = FeedAdRenderer("贴片")

    fun setParams(smallAdType: Int, moduleType: String?) {
        this.smallAdType = smallAdType
        this.moduleType = moduleType
    }

    fun setDarkStyle(darkStyle: Boolean) {
        this.darkStyle = darkStyle
    }

    fun showAd(container: FrameLayout, activity: Activity = this.activity) {
        // When restricted, no ad is requested and the background is left as it was.
        if (AppConfig.isAdRestricted()) {
            container.visibility = View.GONE
            return
        }
        // Set on every show, so a changed dark style applies from the next showAd.
        container.setBackgroundColor(if (darkStyle) DARK_BACKGROUND else Color.TRANSPARENT)
        renderer.load(
            activity, container, AdCodeConfig.getFeedCodeId(smallAdType), moduleType,
            object : FeedAdRenderer.Callback {
                // The renderer makes the container visible once the ad view is added.
                override fun onShow() {}

                override fun onFail() {
                    // The renderer has already emptied the container. It is hidden here as well.
                    container.visibility = View.GONE
                }
            })
    }

    private companion object {
        val DARK_BACKGROUND = Color.parseColor("#1F1F1F")
    }
}

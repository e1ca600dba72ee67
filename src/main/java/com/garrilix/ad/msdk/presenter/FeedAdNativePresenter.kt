package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import unnamed.AdCodeConfig
import unnamed.AdEventTracker
import unnamed.AdListener
import unnamed.DensityUtils

/**
 * A native feed ad in a container (chat rows, dialogs). The listener given at show time hears
 * onAdShow once the ad is on screen and onAdVisibilityChanged(false) when the ad goes away: it
 * could not be loaded, or the user closed it. With isDialog set (the default for NativeFeedBean)
 * the ad carries a close icon; tapping it removes the ad.
 */
open class FeedAdNativePresenter(activity: Activity) {

    private var listener: AdListener? = null
    private var isDialog = true
    private var moduleType = ""
    private var did = ""
    private val renderer = FeedAdRenderer("信息流")

    fun setAdListener(listener: AdListener?) {
        this.listener = listener
    }

    fun setParams(isDialog: Boolean, moduleType: String, did: String) {
        this.isDialog = isDialog
        this.moduleType = moduleType
        this.did = did
    }

    fun show(activity: Activity, container: FrameLayout?) {
        // Listener and params are taken at show time. A later setAdListener or setParams does not
        // redirect this show's callbacks.
        val listener = this.listener
        if (container == null) {
            // A missing container is reported the same way as an ad that could not load.
            listener?.onAdVisibilityChanged(false)
            return
        }
        val withCloseIcon = isDialog
        val did = this.did
        val moduleType = this.moduleType
        renderer.load(activity, container, AdCodeConfig.getNativeFeedCodeId(), moduleType,
            object : FeedAdRenderer.Callback {
                override fun onShow() {
                    AdEventTracker.getInstance().trackEvent(activity, "count_native_feed_show", "$moduleType $did")
                    // The icon is a child of the container, so anything that empties the container
                    // removes it too.
                    if (withCloseIcon) addCloseIcon(container, listener)
                    listener?.onAdShow()
                }

                override fun onFail() {
                    container.visibility = View.GONE
                    listener?.onAdVisibilityChanged(false)
                }
            })
    }

    private fun addCloseIcon(container: FrameLayout, listener: AdListener?) {
        // 20dp square, placed in the container's top-end corner.
        val size = DensityUtils.dp2px(container.context, 20f)
        val icon = ImageView(container.context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = "close"
            setOnClickListener {
                // Closing removes the ad view along with the icon and reports the ad as gone.
                container.removeAllViews()
                container.visibility = View.GONE
                listener?.onAdVisibilityChanged(false)
            }
        }
        container.addView(icon, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
    }
}

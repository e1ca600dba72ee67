/*
 * Loads one feed ad for a unit through the ad SDK and renders it into a FrameLayout. load checks
 * the screen, creates the TTAdNative once, sizes the slot to the container and requests ads;
 * render takes the first ad and swaps its view into the container on render success. Every failure
 * path goes through fail, and show and click events are reported with the ad's shown eCPM.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import unnamed.AdEventTracker
import unnamed.AdSdkManager
import unnamed.AppLogger
import unnamed.DensityUtils
import unnamed.EcpmStatistics

/**
 * Loads one feed ad of a unit and renders it into a container, for the banner and native feed
 * presenters. The container gets the ad's view in place of whatever it held; [Callback.onShow]
 * follows once the ad is on screen, [Callback.onFail] when nothing could be loaded or rendered
 * (the container is then emptied).
 */
internal class FeedAdRenderer(private val adType: String) {

    interface Callback {
        fun onShow()
        fun onFail()
    }

    private val tag = "FeedAdRenderer"
    /**
     * Created on the first load and reused by later loads of this renderer.
     */
    private var adNative: TTAdNative? = null
    private var statistics: EcpmStatistics? = null

    fun load(activity: Activity, container: FrameLayout, codeId: String, page: String?, callback: Callback) {
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onFail()
            return
        }
        if (adNative == null) {
            // If creation throws, adNative stays null, so the next load tries again.
            adNative = try {
                AdSdkManager.getInstance().createAdNative(activity)
            } catch (e: Exception) {
                callback.onFail()
                return
            }
        }
        // A container not yet laid out has width 0; the screen width is used instead, e.g. 0
        // becomes 1080 on a 1080-pixel-wide screen.
        val width = if (container.width > 0) container.width else DensityUtils.getScreenWidth(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(width, 0)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).setBidNotify(true).build())
            .build()
        AdEventTracker.getInstance().trackEvent(activity, "count_feed_load", "$adType $page")
        adNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                AppLogger.d(tag, "feed load error $code $message")
                fail(container, callback)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                val ad = ads?.firstOrNull()
                // The load answers later, so the screen is checked again before rendering into it.
                if (ad == null || activity.isFinishing || activity.isDestroyed) {
                    fail(container, callback)
                    return
                }
                render(ad, container, page, callback)
            }
        })
    }

    private fun render(ad: TTFeedAd, container: FrameLayout, page: String?, callback: Callback) {
        ad.setExpressRenderListener(object : MediationExpressRenderListener {
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                AppLogger.d(tag, "feed render fail $code $msg")
                fail(container, callback)
            }

            override fun onAdClick() {
                // Clicks are reported as "2", shows as "1".
                report(ad, "2", page)
            }

            override fun onAdShow() {
                report(ad, "1", page)
                callback.onShow()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                // The ad's own view is preferred; the view passed to this callback is the
                // fallback.
                val adView = ad.adView ?: view
                if (adView == null) {
                    fail(container, callback)
                    return
                }
                (adView.parent as? ViewGroup)?.removeView(adView)
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
            }
        })
        ad.render()
    }

    /**
     * Empties the container but leaves its visibility to the caller's onFail.
     */
    private fun fail(container: FrameLayout, callback: Callback) {
        container.removeAllViews()
        callback.onFail()
    }

    private fun report(ad: TTFeedAd, kind: String, page: String?) {
        // With no shown eCPM there is nothing to report.
        val info = ad.mediationManager?.showEcpm ?: return
        if (statistics == null) {
            statistics = EcpmStatistics()
        }
        statistics?.report(info, adType, kind, page)
    }
}

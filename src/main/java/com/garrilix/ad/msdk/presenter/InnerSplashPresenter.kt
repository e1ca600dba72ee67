/*
 * Loads a mediated splash ad through the ad SDK and, once it renders, can show it over the top
 * activity's content. Construction starts the first load. Each load builds an AdSlot and registers
 * a listener whose callbacks drive retries, config gating, display and teardown. Load failures
 * retry against a shared countdown before tearing down. A rendered ad is kept in splashAd; when
 * display is allowed it is shown into the splash view, which replaces the ConstraintLayout
 * children of the content root, and the next ad is then requested.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.iterator
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.ad.msdk.AdManager
import com.garrilix.common.app.AppManager
import com.garrilix.common.dialog.AdDialog
import unnamed.AdCodeConfig
import unnamed.AdEventTracker
import unnamed.AdSdkManager
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.ConfigStore
import unnamed.DensityUtils
import unnamed.SingletonHolder

/**
 * The constructor is private, so instances come from the companion SingletonHolder, which is given
 * the constructor reference and supplies the Activity.
 */
class InnerSplashPresenter private constructor(private var activity: Activity?) {
    /**
     * Teardown shared by the final load failure, render failure and both config gates; when the
     * activity is null, finishing or destroyed it returns at once, leaving the ad and the listener
     * untouched.
     */
    private fun destroySplash() {
        if (activity == null || activity!!.isFinishing() || activity!!.isDestroyed()) {
            return
        }
        // The content root of the top activity is read here only for the child-count log line.
        val rootView =
            AppManager.getInstance().getTopActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content) as ViewGroup
        if (splashView != null) {
            splashView!!.visibility = View.GONE
        }
        AppLogger.log(tag, "ad-destroy-childCount-:" + rootView.childCount)
        // Nulling splashAd after destroying its mediation manager lets the next render success
        // store a fresh ad there.
        if (splashAd != null) {
            splashAd?.mediationManager?.destroy()
            splashAd = null
        }
        if (destroyListener != null) {
            destroyListener!!.release()
        }
    }

    private var hasSplashAd: Boolean = false
    private var oldUser: Boolean = false
    private var adShown: Boolean = false
    private var splashRendered: Boolean = false
    private var splashView: View? = null
    private var adNative: TTAdNative? = null
    private var dialog: AdDialog? = null

    fun getSplashView(): View? {
        return splashView
    }

    /**
     * Released at the end of every destroySplash call that passes the activity check.
     */
    private var destroyListener: OnFinishListener? = null

    interface OnFinishListener {
        fun release()
    }

    private fun shutDialog() {
        if (dialog != null) dialog!!.dismiss()
        dialog = null
        AppLogger.log(tag, "shutDialog onDismiss")
    }

    /**
     * Construction and the preload after a shown ad both come through here, so loadCount counts
     * those loads but not the retries.
     */
    private fun countAndLoad() {
        loadCount ++
        loadSplashAd()
    }

    fun loadSplashAd() {
        // The native loader is created once and reused; if creation throws, this load is dropped
        // with no retry and no teardown.
        if (adNative == null) {
            try {
                adNative = AdSdkManager.getInstance().createAdNative(activity)
            } catch (e: Exception) {
                return
            }
        }

        // The mediation request info uses the inner slot id, while the AdSlot code id comes from
        // getInnerAdCode.
        val slotId = AdCodeConfig.getInnerDdAdCode()
        val appId = AdCodeConfig.getRequestInfo()

        val mediationSplashRequestInfo: MediationSplashRequestInfo =
            object : MediationSplashRequestInfo("pangle", slotId, appId, "") {}
        val width = DensityUtils.getScreenWidth(activity)
        // The requested image size adds 90 to the screen height, e.g. a 1080x2340 screen requests
        // 1080x2430.
        val height = DensityUtils.getScreenHeight(activity) + 90

        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(AdCodeConfig.getInnerAdCode())
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(1.0f)
                    .setBidNotify(true)
                    .setSplashPreLoad(true)
                    .setMediationSplashRequestInfo(mediationSplashRequestInfo)
                    .build()
            )
            .build()
        // The third argument, 15000, is the load timeout in milliseconds.
        adNative?.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess() {

            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                splashRendered = false
                Log.e(
                    tag, "开屏 load splash ad error : " + error?.code + ", " + error?.msg
                            + " reTry = " + reTryCount
                )

                // reTryCount belongs to the instance and is never refilled, so the two retries are
                // shared by every load. Trace: a failure at 2 drops it to 1, reloads and reports
                // 1; a failure at 1 drops it to 0; a failure at 0 tears down.
                if (reTryCount > 0) {
                    --reTryCount
                    Log.e(tag, "开屏 onSplashAdLoadFail reload ... reTry = $reTryCount")
                    loadSplashAd()
                    AdEventTracker.onEvent(
                        activity, "count_splash_re_load",
                        if (oldUser) "old" else "new", "" + reTryCount
                    )
                } else {
                    destroySplash()
                    AdEventTracker.getInstance().trackEvent(
                        activity, "count_splash_load_fail",
                        if (oldUser) "老" else "新"
                    )
                }
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                mTTSplashAd = ad

                splashRendered = true
                hasSplashAd = true
                // splashAd keeps the first rendered ad until destroySplash clears it, while
                // mTTSplashAd always holds the latest one.
                if (splashAd == null) {
                    splashAd = mTTSplashAd
                }
                // A missing key counts as 1. Either 1 with the store switch off or 0 with all ads
                // closed tears down before any display.
                val keyToMainActivity: Int = ConfigStore.decodeInt("KEY_TO_MAIN_ACTIVITY", 1)
                if (keyToMainActivity == 1 && !AppConfig.appConfig.isStoreKpSwitch) {
                    destroySplash()
                    return
                } else if (keyToMainActivity == 0 && AdManager.getInstance().isCloseAllAd) {
                    destroySplash()
                    Log.e(tag, "onSplashAdLoadSuccess startHomeActivity isCloseAllAd true")
                    return
                }
                if (activity != null && !AdManager.getInstance().isCloseAllAd) {
                    ActivityHelper.prepare(activity)
                    if (AppConfig.appConfig.isSsp_is_view) {
                        SspViewHelper.show(activity)
                    }
                }
                // A null manager or list falls back to an empty list, so the logging loop simply
                // does nothing.
                val multiBiddingEcpms =
                    mTTSplashAd?.getMediationManager()?.getMultiBiddingEcpm()
                        ?: ArrayList<MediationAdEcpmInfo?>()
                for (eCpmInfo in multiBiddingEcpms) {
                    if (eCpmInfo != null) {
                        Log.e(
                            tag,
                            "多阶+client相关信息 AdNetworkPlatformId" + eCpmInfo.slotId + "  ReqBiddingType:" + eCpmInfo.reqBiddingType + "  PreEcpm:" + eCpmInfo.ecpm + "  LevelTag:" + eCpmInfo.levelTag + "  ErrorMsg:" + eCpmInfo.errorMsg
                        )
                    }
                }

                // Display needs adShown set, a splash view present and a ready mediation manager;
                // otherwise the ad is only stored.
                var showSplashAd = adShown
                if (getSplashView() == null) {
                    showSplashAd = false
                } else if (showSplashAd && mTTSplashAd?.mediationManager?.isReady != true) {
                    showSplashAd = false
                }
                if (showSplashAd) {
                    // adShown is cleared before showing, so the preloaded ad stays hidden until
                    // the flag is set again.
                    adShown = false
                    shutDialog()
                    Log.e(
                        tag,
                        "加载新的广告成功：" + mTTSplashAd?.getMediationManager()
                            ?.isReady
                    )
                    Log.e(tag, "加载新的广告成功：" + mTTSplashAd)
                    val rootView = AppManager.getInstance().getTopActivity().getWindow()
                        .getDecorView().findViewById(android.R.id.content) as ViewGroup
                    Log.d(tag, "showSplashAd rootView = " + rootView)
                    Log.e(
                        tag, "before-show ------isReady: " + mTTSplashAd?.getMediationManager()
                            ?.isReady
                    )
                    mTTSplashAd?.showSplashView(getSplashView() as ViewGroup?)
                    Log.e(
                        tag, "after-show ------isReady: " + mTTSplashAd?.getMediationManager()
                            ?.isReady
                    )
                    // Removing through the iterator keeps the traversal in step while the
                    // ConstraintLayout children are dropped and the splash view is then added.
                    val iterator = rootView.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() is ConstraintLayout) {
                            iterator.remove()
                        }
                    }
                    rootView.addView(getSplashView())
                    Log.e(tag, "开始加载下一个：")
                    // The next ad is requested right after showing, so one is ready for the
                    // following display.
                    countAndLoad()
                }
                Log.e(
                    tag,
                    "开屏 load splash ad success ------isReady: " + mTTSplashAd?.mediationManager?.isReady
                )
                Log.e(tag, "开屏 load splash ad success ------mTTSplashAd: $mTTSplashAd")

                AdEventTracker.getInstance().trackEvent(
                    activity, "count_splash_load_success",
                    if (oldUser) "老" else "新"
                )

            }

            // A render failure tears down at once and does not use the retry count.
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                destroySplash()
            }


        }, 15000)
    }

    companion object : SingletonHolder<InnerSplashPresenter, Activity>(::InnerSplashPresenter) {

    }

    private var loadFlag = false
    private var mTTSplashAd: CSJSplashAd? = null
    private var splashAd: CSJSplashAd? = null
    private var loadCount: Int = 0


    private val tag: String = "InnerSplashPresenter"
    private var reTryCount = 2

    /**
     * This block has to stay after the property initializers: placed above them, countAndLoad
     * would run with reTryCount at 0 and a null tag.
     */
    init {
        countAndLoad()
    }
}

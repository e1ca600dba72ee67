/*
 * Loads a mediated splash ad through TTAdNative, keeps the rendered ad in splashAd, and lets a
 * coroutine caller either reuse it or wait for a fresh one. Construction starts the first load at
 * once. taskAd returns the held ad when it is still fresh, or reloads on the main dispatcher and
 * suspends until the load listener calls cacheCallback. showAd then attaches a listener to the
 * held ad and shows it in a container, passing show and close events to a SplashCallback.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.ad.msdk.AdManager
import com.garrilix.common.dialog.AdDialog
import com.kuaishou.weapon.p0.jni.Engine
import com.vector.update_app.UpdateDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import me.hgj.jetpackmvvm.util.LogUtils

import unnamed.AdCodeConfig
import unnamed.AdEventTracker
import unnamed.AdSdkManager
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.ConfigStore
import unnamed.DensityUtils
import unnamed.EcpmStatistics

class LoaderSplashPresenter(activity: Activity) {
    private val tag = "LoaderSplashPresenter"

    /**
     * Used by loadAd as the context for the SDK and for screen size; taskAd replaces it before
     * each reload, and loadAd returns without requesting anything while it is null.
     */
    private var activity: Activity? = activity

    /**
     * Created on the first loadAd and reused afterwards; if creation throws, that loadAd returns
     * without requesting an ad or calling cacheCallback.
     */
    private var ttAdNative: TTAdNative? = null

    /**
     * Both codes are read again on every loadAd, so they always match the current adMode; ddAdCode
     * goes into the mediation request info rather than the AdSlot.
     */
    private var adCode: String? = null
    private var ddAdCode: String? = null

    private var adDialog: AdDialog? = null
    //是否展示成功
    private var isSplashShow = false
    // 是否已点击广告
    private var isAdClick = false
    //优先展示自己广告
    private var closePctr = false
    //关闭新版插屏
    private var isAdClear = false
    // 广告是否关闭
    private var isAdClose = false

    private var splashAd: CSJSplashAd? = null

    private var statistics: EcpmStatistics? = null

    private var pageTitle: String? = null

    /**
     * Main dispatcher with a SupervisorJob, so a failure in one launched reload does not cancel
     * later launches.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    //  0 正常开屏  1第二个开屏
    private var adMode = 0
    // 重试次数
    private var retryCount = 2
    //老用户状态
    private var oldUser = false
    /** 广告加载超时的时间  */
    private val loadTimeout = 15000

    /**
     * Defaults to a no-op, so the listener can invoke it when no taskAd caller is waiting.
     */
    private var cacheCallback : (Boolean) -> Unit = {}
    /**
     * Set only when a rendered ad is handed to a waiting caller; starting at 0 means the first
     * taskAd never takes the cache path.
     */
    private var lastShowTime = 0L
    /**
     * 10 × 60 × 1000 = 600000 ms; an ad handed on 4 minutes ago (240000 ms) is still reused.
     */
    private val cacheDuration = 10 * 60 * 1000L


    /**
     * Creates EcpmStatistics on first use; type "1" is sent from the show callback and "2" from
     * the click callback, with pageTitle from the latest loadAd.
     */
    private fun sendEcpmReport(info: MediationAdEcpmInfo, type: String?) {
        if (statistics == null) {
            statistics = EcpmStatistics()
        }
        statistics?.report(info, "开屏", type, pageTitle)
    }

    /**
     * Creating the presenter therefore starts a network load immediately, using the constructor's
     * activity.
     */
    init {
        checkAndLoad()
    }

    private fun checkAndLoad(){
        loadAd()
    }

    suspend fun taskAd(activity: Activity): CSJSplashAd? {

        // Old users get null at once, and no load is started.
        if (AdCodeConfig.isOldUser()){
            return null
        }

        if (Engine.loadSuccess) {
            if(splashAd?.mediationManager?.isReady == true) {
                if (System.currentTimeMillis() - lastShowTime < cacheDuration) {
                    val ecpmValue = try {
                        splashAd?.mediationManager?.showEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
                    } catch (e: Throwable) {
                        -1.0
                    }
                    if(ecpmValue>0) {
                        LogUtils.debugInfo(tag,
                            "广告已缓存时间${(System.currentTimeMillis() - lastShowTime) / 1000}s"
                        )
                        return splashAd
                    }
                }
            }
        }

        // Sets activity before checkAndLoad so the new request uses the caller's activity.
        scope.launch(Dispatchers.Main) {
            UpdateDialogFragment.isShow = false
            this@LoaderSplashPresenter.activity = activity
            checkAndLoad()
        }

        // Suspends until onSplashRenderSuccess invokes cacheCallback; the callback resets itself
        // to a no-op first so the continuation is resumed at most once. A render that is not
        // handed on (see onSplashRenderSuccess), a failed render and a load that still fails after
        // all retries resume it with null. A caller still waiting from an earlier call gets null
        // before its callback is replaced.
        return suspendCoroutine { continuation ->
            cacheCallback(false)
            cacheCallback = { isSuccess ->
                cacheCallback = {}
                if(isSuccess) {
                    continuation.resume(splashAd)
                    Log.d(tag, "taskAd() called continuation.resume(mttRewardAd)")
                }else {
                    continuation.resume(null)
                }
            }
        }
    }

    /**
     * Builds the AdSlot and starts one request. Its listener is the only place that completes a
     * taskAd wait, and it calls loadAd again on failure.
     */
    fun loadAd() {
        val activity = this.activity ?: return
        if (ttAdNative == null) {
            try {
                ttAdNative = AdSdkManager.getInstance().createAdNative(activity)
            } catch (e: Exception) {
                return
            }
        }
        adCode = AdCodeConfig.getAdCode()
        ddAdCode = AdCodeConfig.getDdAdCode()
        pageTitle = "红包群结果页"
        // adMode 1 switches both codes and the report title to the inner splash values; any other
        // value keeps the defaults.
        if (adMode == 1) {
            adCode = AdCodeConfig.getInnerAdCode()
            ddAdCode = AdCodeConfig.getInnerDdAdCode()
            pageTitle = "内部开屏"
            AppLogger.i(tag, "InnerSplashActivity  ------ ")
        }
        oldUser = AdCodeConfig.isOldUser()
        AppLogger.i(tag, "loadSplashAd reTry = $retryCount mAdCode = $adCode mDdAdCode = $ddAdCode")
        val width = DensityUtils.getScreenWidth(activity)
        val height = DensityUtils.getScreenHeight(activity) + 90
        // An anonymous subclass is declared here, with "pangle" as the network name and ddAdCode
        // plus AdCodeConfig.getRequestInfo() as its request data.
        val splashRequestInfo = object : MediationSplashRequestInfo(
            "pangle",
            ddAdCode, AdCodeConfig.getRequestInfo(), ""
        ) {}

        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adCode)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(1f)
                    .setBidNotify(true)
                    .setSplashPreLoad(true)
                    .setMediationSplashRequestInfo(splashRequestInfo)
                    .build()
            )
            .build()
        // loadTimeout (15000 ms) is passed as the SDK load timeout.
        ttAdNative?.loadSplashAd(
            adSlot,
            object : TTAdNative.CSJSplashAdListener {
                // Nothing happens here; the waiting caller is completed only from the render
                // callbacks or from final load failure.
                override fun onSplashLoadSuccess() {
                }

                override fun onSplashLoadFail(adError: CSJAdError) {
                    Log.e(
                        tag,
                        "开屏 load splash ad error : " + adError.code + ", " + adError.msg + " reTry = " + retryCount
                    )
                    // With retryCount at 2, the first failure reloads (1 left), the second reloads
                    // (0 left), and the third completes the waiter with null. That gives three
                    // attempts in all. The counter is never refilled, so later loads get no
                    // retries.
                    if (retryCount > 0) {
                        retryCount--
                        Log.e(tag, "开屏 onSplashAdLoadFail reload ... reTry = $retryCount")
                        loadAd()
                        AdEventTracker.onEvent(
                            this@LoaderSplashPresenter.activity,
                            "count_splash_re_load",
                            if (oldUser) "old" else "new",
                            "" + retryCount
                        )
                    } else {
                        AdEventTracker.getInstance().trackEvent(
                            this@LoaderSplashPresenter.activity,
                            "count_splash_load_fail",
                            if (oldUser) "老" else "新"
                        )
                        cacheCallback.invoke(false)
                    }
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                    // The ad is stored before any branch, so even a render that is not handed on
                    // replaces the held ad.
                    splashAd = ad
                    AppLogger.i(tag, "开屏展示 onAdShow ")
                    isAdClose = true
                    adDialog?.dismiss()
                    val keyToMainActivity =
                        ConfigStore.decodeInt("KEY_TO_MAIN_ACTIVITY", 1)
                    // With KEY_TO_MAIN_ACTIVITY at 1 and the store switch off, the ad is kept in
                    // splashAd, a waiting taskAd caller gets null and lastShowTime is not updated.
                    if (keyToMainActivity == 1) {
                        if (!AppConfig.appConfig.isStoreKpSwitch) {
                            cacheCallback.invoke(false)
                            return
                        }
                    }
                    // Only values 0 and 1 are checked; any other stored value falls through to
                    // handing the ad on.
                    if (keyToMainActivity == 0) {
                        // 关闭所有广告时不回调缓存结果
                        if (AdManager.getInstance().isCloseAllAd) {
                            Log.e(
                                tag,
                                "onSplashAdLoadSuccess startHomeActivity isCloseAllAd true"
                            )
                            cacheCallback.invoke(false)
                            return
                        }
                    }
                    // lastShowTime is updated after the callback, so the cache age runs from the
                    // moment of hand-off.
                    cacheCallback.invoke(true)
                    lastShowTime = System.currentTimeMillis()
                    Log.d("BestInterFull",
                        "splash-multiBiddingEcpm = " + ad.mediationManager.multiBiddingEcpm
                    )
                }

                // A failed render leaves splashAd holding the previous ad, if there was one.
                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                    cacheCallback.invoke(false)
                }


            },

            loadTimeout
        )
    }

    /**
     * If no ad has rendered yet, both calls are skipped and callBackListener is never called; the
     * listener is attached before showSplashView so the show events reach it.
     */
    fun showAd(splashContainer: FrameLayout, callBackListener: SplashCallback) {
        splashAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener{
            override fun onSplashAdClick(ad: CSJSplashAd) {

                AppLogger.i(tag, "开屏 onAdClick")
                // Click reporting uses type "2" and only happens when the mediation manager
                // exposes show eCPM info.
                isAdClick = true
                val mediationManager = ad.mediationManager
                val ecpmInfo = mediationManager?.showEcpm


                if (TextUtils.isEmpty(ecpmInfo?.slotId)) {
                    AppLogger.i(tag, "aid == null 使用兜底  = ${ddAdCode!!}")
                }
                if (ecpmInfo != null) {
                    sendEcpmReport(ecpmInfo, "2")
                }

            }

            // The expression body calls onClose first; the also block then sets isAdClose
            // afterwards.
            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int)= callBackListener.onClose().also {
                isAdClose = true
            }

            override fun onSplashAdShow(ad: CSJSplashAd)= callBackListener.success().also  {
                AppLogger.i(tag, "开屏展示 onAdShow ")
                isAdClose = true
                isAdClear = true
                val mediationManager = ad.mediationManager
                val ecpmInfo = mediationManager?.showEcpm
                if (ecpmInfo != null) {
                    sendEcpmReport(ecpmInfo, "1")

                    // Baidu-type networks (sdkName "baidu" or "1710", or customSdkName "ADbd") set
                    // both flags, and any other network clears them. When there is no eCPM info,
                    // the flags keep their previous values.
                    if ("baidu" == ecpmInfo.sdkName || "1710" == ecpmInfo.sdkName || "ADbd" == ecpmInfo.customSdkName
                    ) {
                        closePctr = true
                        isSplashShow = true
                    } else {
                        closePctr = false
                        isSplashShow = false
                    }
                }
                // oldUser comes from the most recent loadAd, not from the moment of showing.
                AdEventTracker.getInstance().trackEvent(
                    activity,
                    "count_splash_show",
                    if (oldUser) "老" else "新"
                )
            }

        })

        splashAd?.showSplashView(splashContainer)
    }




    /**
     * success fires from the ad's show callback and onClose from its close callback.
     */
    interface SplashCallback{
        fun success()
        fun onClose()
    }
}

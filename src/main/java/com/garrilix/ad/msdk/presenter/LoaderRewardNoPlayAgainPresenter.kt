/*
 * Loads rewarded videos through the ad SDK, keeps the latest in cachedAd, and shows it behind a
 * loading dialog, timers and a result callback. Construction starts a load at once, and every
 * later load, retry or reload after a show goes through retryLoad. When the material is cached,
 * onRewardVideoCached either shows the ad if a show is pending (showWhenCached) or passes it to
 * cacheCallback. showRewardVideo starts a show that reports to a RewardCallback, and awaitRewardAd
 * returns a fresh cached ad or waits on a one-shot pool for a new load. The SDK callbacks and
 * three CountDownTimers share the flags loadSuccess, showWhenCached, rewardVerified and
 * rewardComplete.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.common.app.AppConfig
import com.garrilix.common.dialog.AdDialog
import com.garrilix.common.helper.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.util.LogUtils
import unnamed.ActivityUtils
import unnamed.AdCodeConfig
import unnamed.AdEventTracker
import unnamed.AdSdkManager
import unnamed.AdSwitchConfig
import unnamed.AppLogger
import unnamed.ClickUtils
import unnamed.EcpmStatistics
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

/**
 * 激励视频加载与展示
 *
 * 预缓存：缓存有效时间10分钟
 * 创建缓存池
 */
class LoaderRewardNoPlayAgainPresenter(
    private var activity: Activity,
) {

    private var loadingDialog: AdDialog? = null
    /**
     * Set true by both load callbacks. Set false by a load error, by onAdShow (the shown ad is
     * used up) and by the show and reward timeouts. A show proceeds only if this is true and the
     * SDK also reports the ad ready.
     */
    private var loadSuccess = false

    /**
     * 是否已获得奖励
     */
    private var rewardVerified = false

    /**
     * 激励视频播放完成
     */
    private var rewardComplete = false


    /**
     * Cleared only after a success callback. A failure keeps it, so a later invokeCallback can
     * still reach it.
     */
    private var callBackListener: RewardCallback? = null
    /**
     * The ad being shown, copied from cachedAd when a show starts. Set to null when that ad is not
     * ready. Report and close handlers read it, so they refer to the ad that was shown even after
     * a reload replaces cachedAd.
     */
    private var currentAd: TTRewardVideoAd? = null
    private var adNative: TTAdNative? = null
    /**
     * Counts load attempts in the current chain. It is reset to 0 when a load succeeds or after
     * the third failed attempt.
     */
    private var loadTryCount = 0

    /**
     * 奖励回调超时计时器
     */
    private var timeOutTimer: CountDownTimer? = null

    private var rewardReporter: EcpmStatistics? = null

    /**
     * 是否已处理过广告展示
     */
    private var isShow = false

    /**
     * 判断是否是老版本控制逻辑
     */
    private var isOldMode = false

    /**
     * 加载失败重试次数
     */
    private var retryCount = 0

    /**
     * cacheTime 缓存时间
     */
    private var cacheTime: Long = 0L
    /**
     * Runs for 20 s after a non-"ks" ad is asked to show. onAdShow cancels it, so it fires only
     * when the ad never appears.
     */
    private var showTimer: CountDownTimer? = null
    /**
     * Replaced on every successful load, including the reload started by onAdShow while the
     * previous ad is still on screen.
     */
    private var cachedAd: TTRewardVideoAd? = null
    /**
     * Limits click reporting to one per shown ad. It is reset when a show starts and when the ad
     * closes.
     */
    private var isClickReported = false

    /**
     * 视频出错或展示时未就绪 则加载完成后立即展示
     */
    private var showWhenCached = false

    /**
     * 加载显示超时的计时器
     */
    private var loadingTimeOutTimer: CountDownTimer? = null

    private val logTag = LoaderRewardNoPlayAgainPresenter::class.java.simpleName

    /**
     * Used only to run the load setup in loadAndWaitForRewardAd on the main thread.
     */
    private val scope  = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var modelType: String = ""
    private var requestId: String = ""

    /**
     * Preloads at construction, so the first showRewardVideo can find an ad that is already ready.
     */
    init {
        retryLoad()
    }


    /**
     * Reports the click with type "2" only once per shown ad, and only when the SDK supplies ecpm
     * info.
     */
    private fun handleAdClick(ecpmInfo: MediationAdEcpmInfo?) {
        ecpmInfo?.let {
            if (!isClickReported) {
                isClickReported = true
                AppLogger.i(logTag, "onRewardedAdClick")
                reportAdEvent(it, "2")
            }
        }
    }

    /**
     * Any open dialog is dismissed before a new one is created, so at most one loading dialog is
     * tracked. Nothing is shown while the activity is not alive.
     */
    private fun showLoadingDialog() {
        AppLogger.i(logTag, "initDialog show 0")
        // 不在前台显示不弹出弹框
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        loadingDialog?.dismiss()
        loadingDialog = AdDialog(activity, "加载中,请稍候...", false, true)
        loadingDialog?.show()
    }

    /**
     * A no-op by default. onRewardVideoCached calls it with true only when no show is pending.
     * loadAndWaitForRewardAd replaces it with a one-shot handler.
     */
    private var cacheCallback: (Boolean) -> Unit = {}

    /**
     * Only one show timer runs at a time. When it expires, the ad is treated as unusable:
     * loadSuccess and the pending-show flag are cleared, the dialog closes and a new load starts.
     */
    private fun startShowTimer() {
        if (null != showTimer) {
            return
        }
        AppLogger.i(logTag, "Video startShowTimeOut")
        showTimer = object : CountDownTimer(20 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                cancelShowTimer()
                AdEventTracker.getInstance().trackEvent(
                    AppConfig.appContext, "count_reward_video_time_out", if (isOldMode) "old" else "new"
                )
                loadSuccess = false
                showWhenCached = false
                ToastHelper.showToast("状态准备未就绪，请稍后再试")
                dismissDialog()
                retryLoad()
            }
        }.start()
    }


    /**
     * The EcpmStatistics instance is created on first use and reused afterwards. At the call
     * sites, show paths pass "1", the click path passes "2" and the watch-finish path passes "3".
     */
    private fun reportAdEvent(ecpmInfo: MediationAdEcpmInfo?, mediaType: String) {
        if (rewardReporter == null) {
            rewardReporter = EcpmStatistics()
        }
        rewardReporter?.report(ecpmInfo, "激励视频", mediaType, modelType)
    }

    /**
     * Every load passes through here, so loadTryCount counts each request. The onError handler
     * compares it against 2.
     */
    private fun retryLoad() {
        loadTryCount++
        loadRewardAd()
    }

    /**
     * Delivers the result of the current request. If no reward was verified, it calls onFailure
     * and leaves rewardComplete false. Otherwise it resets the flag, marks rewardComplete and
     * calls success.
     */
    private fun invokeCallback() {
        if (!rewardVerified) {
            AppLogger.d(logTag, "setCallback isRewardVerify = false")
            ToastHelper.showToast("未完整观看广告\n获取奖励失败！")
            AppConfig.setRewardPlaying(false)
            callBackListener?.onFailure()
            return
        }
        // 重置
        rewardVerified = false

        AppConfig.setRewardPlaying(false)
        // Once this is true, onAdClose, onRewardArrived and the 30 s timeout skip their callback,
        // so success is delivered only once per showRewardVideo.
        rewardComplete = true

        AppLogger.d(logTag, "setCallback moduleType = $modelType")
        AdEventTracker.getInstance().trackEvent(
            AppConfig.appContext, "count_reward_video_play_complete", if (isOldMode) "old" else "new"
        )
        AppLogger.d(logTag, "rewardVideoAd Callback")
        callBackListener?.success()
        callBackListener = null
    }

    /**
     * shutDialog 取消弹框
     */
    private fun dismissDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
        AppLogger.i(logTag, "shutDialog onDismiss")
    }

    private fun cancelTimeOutTimer() {
        AppLogger.i(logTag, "Video cancelTimerOut")
        timeOutTimer?.cancel()
        timeOutTimer = null
    }

    //加载激励视频广告

    private fun loadRewardAd() {
        // The native loader is created once and reused. If creation throws, this load is skipped
        // without an error callback, so nothing retries it. adNative stays null, and the next
        // retryLoad tries to create it again.
        if (adNative == null) {
            adNative = try {
                AdSdkManager.getInstance().createAdNative(activity)
            } catch (e: Exception) {
                return
            }
        }
        Log.d(logTag, "loadRewardAd-isShow:${showWhenCached}")
        Log.e("LoaderRewardPresenter", "加载的广告位id:${AdCodeConfig.getCodeId()}")
        //创建激励视频广告请求参数AdSlot
        val adSlot =
            AdSlot.Builder().setCodeId(AdCodeConfig.getCodeId()) //广告位id
                .setAdLoadType(TTAdLoadType.LOAD) //标注此次的广告请求用途为预加载还是实时加载
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(AppConfig.getUserId())//用户id
                .setOrientation(1)//设置期望视频播放的方向

                .setMediationAdSlot(
                    MediationAdSlot.Builder().setMuted(false).setVolume(0f).setBidNotify(true)
                        .setUseSurfaceView(false)
                        .setExtraObject("pangle", "pangle media_extra")
                        .setExtraObject("gdt", "gdt custom data")
                        .setExtraObject("ks", "ks custom data")
                        .setExtraObject("gromoreExtra", AdCodeConfig.getCodeId())
                        .build()
                ).build()

        // Tracked on every attempt, including retries, so one user request can log up to three
        // load events.
        AdEventTracker.getInstance().trackEvent(
            AppConfig.appContext, "count_reward_video_load", if (isOldMode) "old" else "new"
        )
        adNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                loadSuccess = false
                // Example from a chain starting at 0: the attempt at count 1 fails and retries,
                // the attempt at count 2 fails and retries, and the attempt at count 3 fails.
                // Since 3 > 2, retrying stops, the counter is reset and the failure is tracked. If
                // a show was pending, its loading dialog is closed.
                if (loadTryCount > 2) {
                    loadTryCount = 0
                    if (showWhenCached) {
                        dismissDialog()
                    }
                    AdEventTracker.getInstance().trackEvent(
                        AppConfig.appContext, "count_reward_video_load_fail", "$code $message"
                    )
                } else {
                    retryLoad()
                }
                Log.e(
                    logTag, "load RewardVideo ad error : $code, $message loadTryCount = $loadTryCount"
                )
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {

            }

            // 广告物料加载完成的回调
            override fun onRewardVideoCached() {
                // The material is ready, so the 20 s loading timeout has nothing left to guard.
                cancelLoadingTimer()
                loadTryCount = 0
                AdEventTracker.getInstance().trackEvent(
                    AppConfig.appContext, "count_reward_video_load_success", if (isOldMode) "old" else "new"
                )
                Log.d(logTag, "onRewardVideoCached....缓存成功-isShow:${showWhenCached}")
                ClickUtils.resetClick()
                loadSuccess = true
                // 已请求展示则直接展示，否则通知缓存回调
                if (showWhenCached) {
                    showWhenCached = false
                    showRewardAd()
                } else {
                    cacheCallback(true)
                    // The cache age is recorded only on this branch. awaitRewardAd measures the
                    // ten-minute expiry from here, so an ad cached for a pending show keeps the
                    // earlier timestamp.
                    cacheTime = System.currentTimeMillis()
                }
            }

            // Fires before the material is cached. loadSuccess is already set here, but
            // showRewardAd also requires the SDK to report isReady before it shows.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                cachedAd = ad
                loadSuccess = true
                loadTryCount = 0
                Log.e(logTag, "load RewardVideo ad success !")
                if (cachedAd != null) {
                    AppLogger.i(
                        logTag, "showEcpm: " + cachedAd?.mediationManager?.showEcpm
                    )
                }
                //获取激励视频ecpm信息
                Log.e(logTag, "load RewardVideo ad success !")
                cachedAd?.let { ad ->
                    ad.mediationManager?.let {
                        //打印多阶+client竞价信息
                        if (it.getMultiBiddingEcpm() != null && it.getMultiBiddingEcpm().isNotEmpty()) {
                            for (info in it.getMultiBiddingEcpm()) {
                                if (info != null) {
                                    AppLogger.i(
                                        logTag,
                                        "多阶+client相关信息 AdNetworkPlatformId" + info.slotId + "  ReqBiddingType:" + info.reqBiddingType + "  ecpm:" + info.ecpm + "  LevelTag:" + info.levelTag + "  ErrorMsg:" + info.errorMsg
                                    )
                                }
                            }
                        }
                        Log.e(logTag, "load RewardVideo ad success " + it.isReady);
                        //打印广告加载信息
                        AppLogger.d(
                            logTag, "reward ad loadinfos: " + cachedAd?.mediationManager?.adLoadInfo
                        )
                    }
                }
            }

        })
    }

    /**
     * Reports the shown ad with type "1" when ecpm info exists. Unlike handleAdShow, it does not
     * check isShow.
     */
    private fun reportAdShow() {
        currentAd?.let {
            val ecpmInfo = it.mediationManager?.showEcpm
            if (ecpmInfo != null) {
                reportAdEvent(ecpmInfo, "1")
            }
        }
    }

    /**
     * Only one loading timer runs at a time. onRewardVideoCached cancels it, so it fires only when
     * no material is cached within 20 s.
     */
    private fun startLoadingTimeOut() {
        if (null != loadingTimeOutTimer) {
            return
        }
        AppLogger.i(logTag, "Video startLoadingTimeOut")
        // This bounds how long the loading dialog waits for a pending show. Clearing showWhenCached
        // stops a late load from popping the ad up unexpectedly.
        loadingTimeOutTimer = object : CountDownTimer(20 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                showWhenCached = false
                ToastHelper.showToast("状态准备未就绪，请稍后再试")
                cancelLoadingTimer()
                dismissDialog()
            }
        }.start()

    }

    /**
     * Used only by loadAndWaitForRewardAd, as a handoff slot between the load callback and the
     * waiting caller.
     */
    private val rewardAdCachePool: LinkedBlockingDeque<TTRewardVideoAd> by lazy {
        LinkedBlockingDeque()
    }

    /**
     * 10 × 60 × 1000 = 600000 ms. An ad cached 9 minutes earlier (540000 ms) is reused, while one
     * cached 11 minutes earlier is reloaded.
     */
    private var cacheExpireMillis = 10 * 60 * 1000L

    /**
     * Points later dialogs and shows at the given activity and starts a load that is not tied to a
     * pending show.
     */
    private fun loadAndWaitForRewardAd(activity: Activity): TTRewardVideoAd? {
        rewardAdCachePool.clear()
        scope.launch(Dispatchers.Main) {
            // Clearing the flag sends the cached result down the cacheCallback branch instead of
            // showing the ad.
            showWhenCached = false
            this@LoaderRewardNoPlayAgainPresenter.activity = activity
            startLoadingTimeOut()
            retryLoad()
            // The coroutine runs on the main thread, which the loading timer needs. The callback
            // is set after retryLoad has started; load results are posted to the main thread and
            // so arrive after it is in place. It resets itself to a no-op after the first call, so
            // only one ad is pushed per request.
            cacheCallback = {
                if (it) {
                    rewardAdCachePool.addLast(cachedAd!!)
                }
                cacheCallback = {}
            }
        }
        // This blocks the calling thread until cacheCallback adds an ad, and the pool is cleared
        // just before, so this returns only an ad loaded by this call; after the 20 s the loading
        // timer allows it gives up with null. Called on the main thread it can only time out,
        // since the load needs that thread.
        return rewardAdCachePool.pollFirst(20, TimeUnit.SECONDS)
    }

    /**
     * 如果30秒未获取到回调，则立即回调 强制结束激励视频
     */
    private fun startTimeOutTimer() {
        // Started only for "ks" ads and cancelled by onAdShow, so it fires only if the ad does not
        // appear within 30 s.
        if (null != timeOutTimer) {
            return
        }
        AppLogger.i(logTag, "Video startTimeOut")
        timeOutTimer = object : CountDownTimer(30 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // The ad is treated as spent and a reload starts. If no callback was delivered
                // yet, invokeCallback reports failure unless a reward has arrived.
                loadSuccess = false
                showWhenCached = false
                retryLoad()
                if (!rewardComplete) {
                    reportAdShow()
                    Log.e(logTag, "timeout-callBack")
                    invokeCallback()
                }
                dismissDialog()
                cancelTimeOutTimer()
            }
        }.start()
    }

    /**
     * Performs one show attempt. It shows only when a load has succeeded and the SDK reports the
     * ad ready. Otherwise it queues a reload that shows the ad as soon as it is cached.
     */
    private fun showRewardAd() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            AppLogger.d(logTag, "showRewardAd 设置缓存失效 loadSuccess = false")
        }
        // This playing flag is cleared again by every outcome of invokeCallback.
        AppConfig.setRewardPlaying(true)
        isOldMode = AdCodeConfig.isOldUser()
        AppConfig.setRewardCount(0)
        isClickReported = false
        AppLogger.d(logTag, "showRewardAd loadSuccess = $loadSuccess")
        // Taking a snapshot here means that the reload started by onAdShow does not change which
        // ad the listener refers to.
        currentAd = cachedAd
        Log.d(
            logTag,
            "showRewardAd TTRewardAd isReady = ${currentAd?.mediationManager?.isReady()}"
        )
        if (loadSuccess && currentAd?.mediationManager?.isReady == true) {
            //设置广告的交互回调
            AppLogger.i(logTag, "showRewardAd 展示")

            // Listener callbacks use currentAd and the shared flags. This listener is attached to
            // each ad just before it is shown.
            currentAd?.apply {
                setRewardAdInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        rewardVerified = false
                        cancelShowTimer()
                        cancelTimeOutTimer()
                        dismissDialog()
                        // The shown ad cannot be reused, so the next show must wait for the reload
                        // started below.
                        loadSuccess = false
                        // handleAdShow reports the show only once per showRewardVideo, because
                        // isShow is reset there and when the ad closes.
                        handleAdShow(this@apply.mediationManager?.showEcpm)
                        //每次显示的时候都是下一次的
                        showWhenCached = false
                        retryLoad()
                    }

                    override fun onAdVideoBarClick() {
                        handleAdClick(this@apply.mediationManager?.showEcpm)
                    }

                    override fun onAdClose() {
                        isClickReported = false
                        isShow = false
                        val engineName =
                            this@apply.mediationManager?.showEcpm?.sdkName
                        Log.e(logTag, "onAdClose---sdkName-$engineName")
                        currentAd?.let {
                            // For networks other than "ks", the result is delivered when the ad
                            // closes. For "ks", onRewardArrived has already delivered it, and
                            // rewardComplete stops a second callback.
                            if (it.mediationManager?.showEcpm?.sdkName != "ks" && !rewardComplete) {
                                invokeCallback()
                                reportVideoWatchFinish()
                            }
                        }
                    }

                    override fun onVideoComplete() {
                    }

                    // The broken ad is abandoned. showWhenCached makes the reload show the next ad as
                    // soon as it is cached, behind a loading dialog.
                    override fun onVideoError() {
                        showWhenCached = true
                        retryLoad()
                        dismissDialog()
                        showLoadingDialog()
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?
                    ) {
                    }

                    override fun onSkippedVideo() {
                        Log.e(logTag, "onRewardSkippedVideo----")
                    }

                    // Any network that sets the verified flag is paid on close. Only "ks" ads are
                    // called back here immediately.
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                        Log.e(logTag, "onRewardArrived--isRewardValid-$isRewardValid-")
                        rewardVerified = true
                        currentAd?.mediationManager?.showEcpm?.let {
                            Log.e(logTag, "onRewardArrived--sdkName-${it.sdkName}")
                            if (it.sdkName == "ks" && !rewardComplete) {
                                invokeCallback()
                                reportVideoWatchFinish()
                            }
                        }
                    }
                })
                showRewardVideoAd(activity)
            }

            //等待奖励下发，超时后主动结束
            if (currentAd?.mediationManager?.showEcpm?.sdkName == "ks") {
                // "ks" ads get the 30 s reward timeout and all other networks get the 20 s show
                // timeout. onAdShow cancels both.
                startTimeOutTimer()
            } else {
                startShowTimer()
            }
        } else {
            // The dialog stays open until the pending show appears, the loading timer expires or
            // retries run out.
            showLoadingDialog()
            currentAd = null
            // After four failed show attempts in one showRewardVideo call, this stops queuing
            // reloads and closes the loading dialog.
            if (retryCount > 3) {
                AppLogger.d(logTag, "---广告加载失败重试次数大于3次---")
                dismissDialog()
                return
            }
            retryCount++
            startLoadingTimeOut()
            // The next onRewardVideoCached will call showRewardAd again. That call either shows
            // the ad or returns here and increments retryCount.
            showWhenCached = true
            retryLoad()
        }
    }

    /**
     * Does nothing when the SDK gives no ecpm info, so neither the show report nor the tracker
     * event is sent.
     */
    private fun handleAdShow(ecpmInfo: MediationAdEcpmInfo?) {
        if (ecpmInfo != null) {
            AppLogger.i(
                logTag,
                "onRewardedAdShow ad RequestId = $requestId getReqBiddingType() = ${ecpmInfo.reqBiddingType}"
            )
            if (!isShow) {
                isShow = true
                reportAdEvent(ecpmInfo, "1")
                AdEventTracker.getInstance().trackEvent(
                    AppConfig.appContext,
                    "count_reward_video_load_show",
                    if (isOldMode) "old" else "new"
                )
            }
        }
    }

    /**
     * Also called from onAdShow, so a show that appears in time never triggers the timeout path.
     */
    private fun cancelShowTimer() {
        AppLogger.i(logTag, "Video cancelShowTimer")
        showTimer?.cancel()
        showTimer = null
    }

    private fun cancelLoadingTimer() {
        AppLogger.i(logTag, "Video cancelLoadingTimer")
        loadingTimeOutTimer?.cancel()
        loadingTimeOutTimer = null
    }

    /**
     * Reports type "3" right after the reward result is delivered, and only when ecpm info exists.
     */
    private fun reportVideoWatchFinish() {
        currentAd?.let {
            val ecpmInfo = it.mediationManager?.showEcpm
            if (ecpmInfo != null) {
                AppLogger.d(
                    logTag,
                    "adReportVideoWatchFinish adReport click id = " + currentAd?.mediationManager?.showEcpm?.slotId
                )
                reportAdEvent(
                    ecpmInfo, "3"
                )
            }
        }
    }

    /**
     * Resets the per-request flags and stores the listener. It then either grants the reward at
     * once or starts a show attempt.
     */
    fun showRewardVideo(
        activity: Activity, modelType: String, callBackListener: RewardCallback
    ) {
        AppLogger.i(logTag,"showRewardVideo modelType = $modelType")
        // Returns without any callback only when clicks are not allowed and the user is VIP.
        if (!ClickUtils.isClickAllowed() && AppConfig.isVip()) {
            AppLogger.i(logTag, "2 点击太快 showType = ")
            return
        }
        rewardVerified = false
        isOldMode = AdCodeConfig.isOldUser()
        this.activity = activity
        isShow = false
        retryCount = 0
        rewardComplete = false
        this.modelType = modelType
        this.callBackListener = callBackListener
        // For VIP users, or when the switch reads 1, no ad is shown: the reward is marked verified
        // and success is called at once.
        if (AppConfig.isVip() || AdSwitchConfig.getRewardGoldAdSwitch() == 1) {
            rewardVerified = true
            invokeCallback()
        } else {
            //激励视频播放中
            Log.d(logTag,"showRewardVideo-isShow:${showWhenCached}")
            showRewardAd()
        }
    }
    //挂起函数 阻塞直到从缓存池获取到可用的广告
    suspend  fun awaitRewardAd(activity: Activity): TTRewardVideoAd? {
        //开关拦截
        if (AdSwitchConfig.getRewardGoldAdSwitch() == 1) {
            return null
        }

        // A cached ad is reused only if it loaded, is ready, is under ten minutes old and has a
        // positive ecpm. While cacheTime is still 0 the age test fails, so a new load is made.
        if (loadSuccess && cachedAd != null && (cachedAd?.mediationManager?.isReady == true)) {
            if (System.currentTimeMillis() - cacheTime < cacheExpireMillis) {
               // An ecpm string that does not parse, a missing value, or an exception from the
               // getters all become -1.0, and the method then falls through to a fresh load.
               val cpmValue =   runCatching {
                    cachedAd?.mediationManager?.showEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
                }.getOrDefault(-1.0)
                if (cpmValue > 0.0) {
                    LogUtils.debugInfo(
                        logTag,
                        "广告已缓存时间" + (System.currentTimeMillis() - cacheTime) / 1000 + "s"
                    )
                    return cachedAd
                }
            }
        }

        // Blocks the caller for up to 20 s and returns null if no new ad is cached in time.
        return loadAndWaitForRewardAd(activity)
    }
    /**
     * success is called after a verified reward or a VIP or switch bypass. onFailure is called
     * when the ad ends without a verified reward.
     */
    interface RewardCallback {
        fun success()
        fun onFailure()
    }
}

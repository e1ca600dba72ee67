/*
 * Keeps at most one cached full-screen ad and passes each load result to every suspended caller.
 * loadAd parks a resume lambda in waiters through the main handler, and requestAd starts one SDK
 * load at a time, guarded by requesting. The load's listener ends in deliver, which empties
 * waiters and resumes each one with the ad or null. showAd takes the cached ad out and starts a
 * new request when it closes, so the cache refills between showings.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AdCodeConfig
import unnamed.AdEventTracker
import unnamed.AdSdkManager
import unnamed.AppLogger
import unnamed.EcpmStatistics
import kotlin.coroutines.resume

/**
 * Loads and shows one inter-full (full-screen) ad unit, the counterpart of LoaderSplashPresenter.
 *
 * Construction preloads an ad. [loadAd] hands back the loaded ad if it is still ready and younger
 * than ten minutes, otherwise it starts a load and waits for it (at most [loadTimeout] ms), so it
 * returns null instead of waiting forever. While [setLoading] is true a failed load is retried up
 * to twice before the waiting caller gets null; background preloads are not retried.
 * [showAd] shows the loaded ad once and preloads the next one when it closes.
 */
class LoaderInterFullPresenter(
    activity: Activity,
    private val codeId: String = AdCodeConfig.getInterFullCodeId(),
) {
    private val tag = "LoaderInterFullPresenter"

    /**
     * Each loadAd replaces it; requestAd uses it for event tracking and, on the first request
     * only, to create adNative.
     */
    @Volatile
    private var activity: Activity? = activity
    /**
     * Created on the first request and then kept; if creation throws it stays null, so the next
     * request tries again.
     */
    private var adNative: TTAdNative? = null

    /**
     * Set together with cacheTime only when the video is fully cached, and cleared by showAd
     * before the ad is shown.
     */
    @Volatile
    private var cachedAd: TTFullScreenVideoAd? = null

    @Volatile
    private var cacheTime = 0L
    /**
     * Ten minutes, or 600000 ms, measured from cacheTime in readyAd.
     */
    private val cacheDuration = 10 * 60 * 1000L
    private val loadTimeout = 15000L

    /** A caller is waiting on the load; set by BestInterFullSplashAdPresenter before loadAd. */
    @Volatile
    private var loading = false
    /**
     * True from just before the SDK load until onError or onFullScreenVideoCached clears it, so a
     * second concurrent load is never started.
     */
    private var requesting = false
    /**
     * With maxRetry 2, a load someone waits on may reach the SDK three times: the first try and
     * two retries. It is reset to 0 on success or when the load gives up.
     */
    private var retryCount = 0
    private val maxRetry = 2

    /** Callers of loadAd waiting for the current load; touched on the main thread only. */
    private val waiters = ArrayList<(TTFullScreenVideoAd?) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var statistics: EcpmStatistics? = null

    init {
        // Posted so the preload starts after construction on the main thread; the guard skips it
        // if a loadAd has already started a request.
        mainHandler.post { if (!requesting) requestAd() }
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    suspend fun loadAd(activity: Activity): TTFullScreenVideoAd? {
        this.activity = activity
        // Fast path that needs no post when a fresh, ready ad is cached.
        readyAd()?.let {
            // Cleared so that later background preloads that fail are not retried.
            loading = false
            return it
        }
        // On a 15 s timeout the coroutine is cancelled and null is returned, but the SDK load
        // keeps running and can still fill the cache for the next call.
        val ad = withTimeoutOrNull(loadTimeout) {
            suspendCancellableCoroutine<TTFullScreenVideoAd?> { continuation ->
                val waiter: (TTFullScreenVideoAd?) -> Unit = {
                    if (continuation.isActive) continuation.resume(it)
                }
                mainHandler.post {
                    // Checked again on the main thread because a load may have finished between
                    // the first check and this post.
                    val ready = readyAd()
                    if (ready != null) {
                        waiter(ready)
                    } else {
                        waiters.add(waiter)
                        // Joins a load that is already running instead of starting a second one.
                        if (!requesting) requestAd()
                    }
                }
                // The removal is posted so waiters stays main-thread only; if deliver runs first,
                // the waiter's isActive check keeps it from resuming a cancelled continuation.
                continuation.invokeOnCancellation { mainHandler.post { waiters.remove(waiter) } }
            }
        }
        // Reset whether the result is an ad, null or a timeout.
        loading = false
        AppLogger.d(tag, "loadAd -> $ad")
        return ad
    }

    fun showAd(activity: Activity, modelType: String, callback: InterFullCallback) {
        val ad = cachedAd
        // Needs a ready ad and a live Activity; the ten-minute age that readyAd checks is not
        // checked here.
        if (ad == null || ad.mediationManager?.isReady != true || activity.isFinishing || activity.isDestroyed) {
            AppLogger.d(tag, "showAd no ad to show ad = $ad")
            callback.onAdFail()
            return
        }
        // Cleared before showing so loadAd and a later showAd cannot hand out the same ad again.
        cachedAd = null
        ad.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                // Each show is reported with kind "1" and each click with kind "2", under the
                // caller's modelType.
                report(ad.mediationManager?.showEcpm, "1", modelType)
                AdEventTracker.getInstance().trackEvent(activity, "count_inter_full_show", userLabel())
                callback.onAdShow()
            }

            override fun onAdVideoBarClick() {
                report(ad.mediationManager?.showEcpm, "2", modelType)
            }

            override fun onAdClose() {
                callback.onAdClose()
                // The next ad is loaded as soon as this one is gone.
                if (!requesting) requestAd()
            }

            override fun onVideoComplete() {
                AppLogger.d(tag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                AppLogger.d(tag, "onSkippedVideo")
            }
        })
        ad.showFullScreenVideoAd(activity)
    }

    private fun readyAd(): TTFullScreenVideoAd? {
        val ad = cachedAd ?: return null
        if (ad.mediationManager?.isReady != true) return null
        // Example: an ad cached at 1000 ms and checked at 601000 ms gives 600000, which is not
        // below cacheDuration, so null is returned.
        if (System.currentTimeMillis() - cacheTime >= cacheDuration) return null
        return ad
    }

    private fun requestAd() {
        val activity = this.activity
        // With no Activity or no adNative, waiters get null at once and requesting stays false.
        if (activity == null) {
            deliver(null)
            return
        }
        if (adNative == null) {
            adNative = try {
                AdSdkManager.getInstance().createAdNative(activity)
            } catch (e: Exception) {
                deliver(null)
                return
            }
        }
        requesting = true
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder().setMuted(false).setVolume(1f).setBidNotify(true).build()
            )
            .build()
        AdEventTracker.getInstance().trackEvent(activity, "count_inter_full_load", userLabel())
        adNative?.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            // Holds the ad from onFullScreenVideoAdLoad until the cache callback publishes it. A
            // cache callback with no earlier load delivers null.
            private var loadedAd: TTFullScreenVideoAd? = null

            override fun onError(code: Int, message: String?) {
                requesting = false
                Log.e(tag, "load inter-full error: $code, $message retry = $retryCount")
                AdEventTracker.getInstance()
                    .trackEvent(activity, "count_inter_full_load_fail", "$code $message")
                // Retries only while a caller waits with loading set. Example: retryCount goes 0,
                // 1, 2, and the third error delivers null and resets it.
                if (loading && waiters.isNotEmpty() && retryCount < maxRetry) {
                    retryCount++
                    requestAd()
                } else {
                    retryCount = 0
                    deliver(null)
                }
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                loadedAd = ad
            }

            // The ad becomes visible to loadAd and showAd only here, once its video is cached, and
            // not when it first loads.
            override fun onFullScreenVideoCached() {
                requesting = false
                retryCount = 0
                val ad = loadedAd ?: return deliver(null)
                cachedAd = ad
                cacheTime = System.currentTimeMillis()
                AdEventTracker.getInstance()
                    .trackEvent(activity, "count_inter_full_load_success", userLabel())
                deliver(ad)
            }

            // Left empty; the ad is published by the no-argument overload above.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            }
        })
    }

    /** Hands the result of the current load to everyone waiting on it. */
    private fun deliver(ad: TTFullScreenVideoAd?) {
        // Copies and clears first, so a waiter added while these run belongs to the next load and
        // is not resumed with this result.
        val current = ArrayList(waiters)
        waiters.clear()
        current.forEach { it(ad) }
    }

    private fun report(info: MediationAdEcpmInfo?, kind: String, page: String) {
        if (info == null) return
        // Created lazily on the first report that has eCPM info.
        if (statistics == null) {
            statistics = EcpmStatistics()
        }
        statistics?.report(info, "插全屏", kind, page)
    }

    private fun userLabel() = if (AdCodeConfig.isOldUser()) "old" else "new"

    interface InterFullCallback {
        fun onAdShow()
        fun onAdClose()
        fun onAdFail()
    }
}

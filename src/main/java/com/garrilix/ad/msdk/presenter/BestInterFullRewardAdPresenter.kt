package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.garrilix.common.app.AppConfig
import com.garrilix.common.dialog.AdDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtils
import unnamed.AdSwitchConfig
import unnamed.AppLogger
import unnamed.SingletonHolder

/**
 * Earns a reward with the better-paying of a reward video and an inter-full ad.
 *
 * - VIP users, or the reward switch at 1: the reward is given at once (through
 *   LoaderRewardNoPlayAgainPresenter.showRewardVideo, which settles those cases).
 * - isOpenAgainPlay: the reward video is played directly, without the price comparison.
 * - Otherwise both ads are loaded concurrently behind a loading dialog and priced by eCPM
 *   (shown eCPM, else best eCPM, else -1). The inter-full ad is shown only when it pays strictly
 *   more; the reward video wins ties (including both unpriced). Closing the inter-full ad earns
 *   the reward; a failed inter-full show, or neither ad loading, fails it.
 *
 * One presenter per process, built from the first Activity passed in.
 */
class BestInterFullRewardAdPresenter private constructor(activity: Activity) {

    /**
     * Built from the first Activity only. Later calls pass their own Activity to showAd, but the
     * loaders keep the first one.
     */
    companion object : SingletonHolder<BestInterFullRewardAdPresenter, Activity>(
        ::BestInterFullRewardAdPresenter
    )

    private val tag = "BestInterFullReward"
    /**
     * SupervisorJob keeps the scope usable for later calls after one load fails.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val rewardPresenter = LoaderRewardNoPlayAgainPresenter(activity)
    private val interFullPresenter = LoaderInterFullPresenter(activity)
    private var loadingDialog: AdDialog? = null

    /**
     * Example: showEcpm "12.5" gives 12.5. Without it, bestEcpm "8" gives 8.0. Neither, a
     * non-number, or any exception gives -1.0.
     */
    private fun TTFullScreenVideoAd.priceOf(): Double = runCatching {
        mediationManager?.showEcpm?.ecpm?.toDoubleOrNull()
            ?: mediationManager?.bestEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
    }.getOrDefault(-1.0)

    private fun TTRewardVideoAd.priceOf(): Double = runCatching {
        mediationManager?.showEcpm?.ecpm?.toDoubleOrNull()
            ?: mediationManager?.bestEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
    }.getOrDefault(-1.0)

    fun showAd(
        activity: Activity,
        modelType: String,
        callback: LoaderRewardNoPlayAgainPresenter.RewardCallback,
        isOpenAgainPlay: Boolean = false,
    ) {
        AppLogger.d(tag, "showAd modelType = $modelType isOpenAgainPlay = $isOpenAgainPlay")
        // These cases skip the loading dialog and the price comparison.
        if (isOpenAgainPlay || AppConfig.isVip() || AdSwitchConfig.getRewardGoldAdSwitch() == 1) {
            rewardPresenter.showRewardVideo(activity, modelType, callback)
            return
        }
        scope.launch {
            // The dialog is up before either load starts.
            withContext(Dispatchers.Main) { showLoadingDialog(activity) }
            interFullPresenter.setLoading(true)
            val interFullTask = async { interFullPresenter.loadAd(activity) }
            // awaitRewardAd blocks its thread until the load ends, so it runs on IO.
            val rewardTask = async(Dispatchers.IO) { rewardPresenter.awaitRewardAd(activity) }
            // Both loads are awaited, so the choice waits for the slower one.
            val interFullAd = interFullTask.await()
            val rewardAd = rewardTask.await()
            val interFullPrice = interFullAd?.priceOf() ?: -1.0
            val rewardPrice = rewardAd?.priceOf() ?: -1.0
            AppLogger.d(tag, "reward: $rewardAd->$rewardPrice, interFull: $interFullAd->$interFullPrice")
            withContext(Dispatchers.Main) {
                // The dialog is closed before any ad is shown, including on failure.
                releaseDialog()
                when {
                    // With prices 30 vs 30, the reward video wins. With 30 vs -1, the inter-full
                    // wins. With both at -1, the reward video wins. A null reward ad lets any
                    // loaded inter-full win.
                    interFullAd != null && (rewardAd == null || interFullPrice > rewardPrice) ->
                        showInterFull(activity, modelType, callback)

                    rewardAd != null -> rewardPresenter.showRewardVideo(activity, modelType, callback)

                    else -> callback.onFailure()
                }
            }
        }
    }

    private fun showInterFull(
        activity: Activity,
        modelType: String,
        callback: LoaderRewardNoPlayAgainPresenter.RewardCallback,
    ) {
        interFullPresenter.showAd(activity, modelType, object : LoaderInterFullPresenter.InterFullCallback {
            override fun onAdShow() {
                AppLogger.d(tag, "inter-full shown")
            }

            override fun onAdClose() {
                // The reward is earned on close, not on show.
                callback.success()
            }

            override fun onAdFail() {
                callback.onFailure()
            }
        })
    }

    private fun showLoadingDialog(activity: Activity) {
        // With the screen gone, no dialog is shown, but the loads still run.
        if (!ActivityUtils.isActivityAlive(activity)) return
        // A dialog left from an earlier call is dismissed, so only one is kept.
        loadingDialog?.dismiss()
        loadingDialog = AdDialog(activity, "加载中,请稍候...", false, true).also { it.show() }
    }

    private fun releaseDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}

/*
 * Loads a full-screen ad and a splash ad in parallel, compares their eCPM prices and shows the
 * higher one, reporting the outcome through ShowCallback. Instances come from the companion
 * SingletonHolder factory, and the Activity passed in goes to both loader presenters. showBestAd
 * is the entry point: it shows a loading dialog on the main thread, waits for both loads on a
 * background coroutine, dismisses the dialog, then shows the winner on the main thread. The
 * loading dialog is the only mutable field; showLoadingDialog sets it and releaseDialog clears it.
 * A successful display increments the persisted counter "cur_splash_mix_times".
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.garrilix.common.app.AppConfig
import com.garrilix.common.dialog.AdDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtils
import unnamed.AppLogger
import unnamed.ClickUtils
import unnamed.ConfigStore
import unnamed.SingletonHolder

/**
 * The constructor is private, so the companion's factory is the only way to create one.
 */
class BestInterFullSplashAdPresenter private constructor(activity: Activity){
    companion object : SingletonHolder<BestInterFullSplashAdPresenter, Activity>(
        ::BestInterFullSplashAdPresenter
    ) {
        /**
         * Type codes passed to every ShowCallback method. UNKNOWN means no specific ad was
         * involved, either because ads are switched off or because neither load produced an ad.
         */
        const val AD_TYPE_UNKNOWN = 0
        const val AD_TYPE_SPLASH = 1
        const val AD_TYPE_INTER_FULL = 2
    }

    /**
     * The methods have empty default bodies, so a caller overrides only the outcomes it handles.
     * The ecpm given to onSuccess may be null.
     */
    interface ShowCallback {
        // 广告展示完成回调
        fun onSuccess(type: Int, ecpm: String?) {}
        fun onSkip(type: Int) {}
        fun onFail(type: Int) {}
    }

    private val TAG = "BestInterFull"

    /**
     * Null whenever no dialog is showing or when building the dialog threw.
     */
    private var loadingDialog:AdDialog? =null

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings, and the Default
     * dispatcher keeps plain launches off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val interFullPresenter = LoaderInterFullPresenter(activity)
    private val splashPresenter = LoaderSplashPresenter(activity)

    // shown ecpm first, best ecpm as fallback, -1.0 when unknown or on error
    private fun TTFullScreenVideoAd.priceOf():Double = runCatching {
        // Example: showEcpm "8.3" gives 8.3. A null or non-numeric showEcpm falls through to
        // bestEcpm, and if that also fails the result is -1.0. runCatching turns any exception
        // into -1.0.
        var price = this.mediationManager?.showEcpm?.ecpm?.toDoubleOrNull()?:-1.0
        if (price == -1.0) {
            price = this.mediationManager?.bestEcpm?.ecpm?.toDoubleOrNull()?:-1.0
        }
        price
    }.getOrDefault(-1.0)

    /**
     * Same lookup as the full-screen version, so both ad types are priced on the same scale.
     */
    private fun CSJSplashAd.priceOf():Double = runCatching {
        var price = this.mediationManager?.showEcpm?.ecpm?.toDoubleOrNull()?:-1.0
        if (price == -1.0) {
            price = this.mediationManager?.bestEcpm?.ecpm?.toDoubleOrNull()?:-1.0
        }
        price
    }.getOrDefault(-1.0)

    /**
     * Returns at once; results reach the callback later on the main thread, except in the
     * ads-disabled case below.
     */
    fun showBestAd(activity: Activity, modelType:String,  splashContainer:FrameLayout, callback: ShowCallback) {
        Log.d(TAG, "showBestAd() called with: activity = $activity, modelType = $modelType, callback = $callback")

        // When isClickAllowed() returns false the call ends here and no callback fires, so the caller
        // must not wait for one.
        if (!ClickUtils.isClickAllowed()) {
            AppLogger.d(TAG, "点击太快")
            return
        }
        AppLogger.d(
            TAG,
            "JlApp.mApp.isCloseAllAd =" +
                    AppConfig.mApp.isCloseAllAd() + "\n" +
                    "AppConfigModel.mAppConfigBean.adQbspSwitch=" + unnamed.AppConfig.appConfig.adQbspSwitch + "\n" +
                    "AppConfigModel.mAppConfigBean.isUse_mix_ad=" + unnamed.AppConfig.appConfig.isUse_mix_ad() + "\n" +
                    "AppConfigModel.mAppConfigBean.rewardGoldAdSwitch=" + unnamed.AppConfig.appConfig.rewardGoldAdSwitch
        )
        // When all ads are closed or the mix-ad count is zero, onSuccess runs synchronously on the
        // caller's thread with UNKNOWN and "0". No dialog appears and nothing loads.
        if (AppConfig.mApp.isCloseAllAd() || unnamed.AppConfig.appConfig.splash_interfull_mix_ad_times==0) {
            AppLogger.d(TAG, "广告都关闭了 call callback.success(AD_TYPE_UNKNOW,\"0\")")
            callback.onSuccess(AD_TYPE_UNKNOWN, "0")
        } else {
            scope.launch(Dispatchers.Default) {
                // The dialog touches views, so it must be built on the main thread.
                withContext(Dispatchers.Main) {
                    showLoadingDialog(activity)
                }
                interFullPresenter.setLoading(true)
                // Both loads run concurrently, so the wait is set by the slower load rather than
                // the sum of both. Awaiting them one after the other still waits for both.
                val interFullAdTask = async(Dispatchers.Default) {
                    interFullPresenter.loadAd(activity)
                }
                val splashAdTask = async(Dispatchers.Default) {
                    splashPresenter.taskAd(activity)
                }
                val interFullAd = interFullAdTask.await()
                Log.d(TAG,"interFullAd = $interFullAd")
                val splashAd = splashAdTask.await()
                // The dialog is dismissed before anything is shown, whatever the load results.
                withContext(Dispatchers.Main) {
                    releaseDialog()
                }
                // A missing ad is priced -1.0, the same as an ad whose price could not be read.
                val interFullPrice = interFullAd?.priceOf()?:-1.0
                val splashPrice = splashAd?.priceOf()?:-1.0
                Log.e(TAG, "splashAd: $splashAd->$splashPrice, interFull: $interFullAd->$interFullPrice")

                // If both loads returned null, control goes to the final branch, which reports
                // onFail with UNKNOWN.
                if (interFullAd != null || splashAd != null) {
                    Log.e(TAG, "splashAd: $splashAd->$splashPrice, interFull: $interFullAd->$interFullPrice")

                    // Strict comparison, so a tie goes to the inter-full ad when it loaded,
                    // including the case where both prices are -1.0 (neither price could be read).
                    // Example: splash 12.5 vs inter-full 12.5 shows inter-full.
                    if (interFullAd == null || splashPrice > interFullPrice) {
                        Log.d(TAG, "展示开屏")

                        withContext(Dispatchers.Main) {
                            // Made visible before showAd so the splash renders into a visible
                            // view; onClose hides it again.
                            splashContainer.visibility = View.VISIBLE

                            splashPresenter.showAd(splashContainer, object :
                                LoaderSplashPresenter.SplashCallback {
                                // The counter is read, incremented and written back. Success then
                                // reports the splash's shown eCPM, which may be null.
                                override fun success() {
                                    ConfigStore.encodeInt(
                                        "cur_splash_mix_times",
                                        ConfigStore.decodeInt("cur_splash_mix_times", 0) + 1
                                    )
                                    scope.launch(Dispatchers.Main) {
                                        callback.onSuccess(
                                            AD_TYPE_SPLASH,
                                            splashAd?.mediationManager?.showEcpm?.ecpm
                                        )
                                    }
                                }

                                // Closing the splash is reported as a skip, not as a success.
                                override fun onClose() {
                                    splashContainer.visibility = View.GONE

                                    scope.launch(Dispatchers.Main) {
                                        callback.onSkip(
                                            AD_TYPE_SPLASH
                                        )
                                    }
                                }
                            })
                        }

                    } else {
                        Log.d(TAG, "展示插全屏")

                        withContext(Dispatchers.Main) {
                            interFullPresenter.showAd(activity, modelType, object :
                                LoaderInterFullPresenter.InterFullCallback {
                                // For the full-screen ad, success is reported when the ad closes,
                                // while the counter is incremented when it is shown.
                                override fun onAdClose() {
                                    scope.launch(Dispatchers.Main) {
                                        callback.onSuccess(
                                            AD_TYPE_INTER_FULL,
                                            interFullAd?.mediationManager?.showEcpm?.ecpm
                                        )
                                    }
                                }

                                override fun onAdShow() {
                                    ConfigStore.encodeInt(
                                        "cur_splash_mix_times",
                                        ConfigStore.decodeInt("cur_splash_mix_times", 0) + 1
                                    )
                                }

                                // A show failure is reported with the INTER_FULL type, so the
                                // caller can tell it apart from the case where both loads failed.
                                override fun onAdFail() {
                                    scope.launch(Dispatchers.Main) {
                                        callback.onFail(AD_TYPE_INTER_FULL)
                                    }
                                }
                            })
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback.onFail(AD_TYPE_UNKNOWN)
                    }

                }
            }


        }




    }



    /**
     * runCatching keeps an exception from dismiss() from stopping the field from being cleared.
     */
    private fun releaseDialog() {
        runCatching {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
        AppLogger.d(TAG, "shutDialog onDismiss")
    }

    private fun showLoadingDialog(context: Activity) {
        AppLogger.d(TAG, "initDialog show 0")
        // A dead Activity cannot host a dialog, so no dialog is created for it.
        if (!ActivityUtils.isActivityAlive(context)) return

        runCatching {
            // Any earlier dialog is dismissed first, so at most one is held. If construction
            // throws, the field stays null and show() below does nothing.
            loadingDialog?.dismiss()
            loadingDialog = AdDialog(context,"加载中,请稍候...",false, true)
        }.onFailure {
            loadingDialog = null
        }

        loadingDialog?.show()
    }


}

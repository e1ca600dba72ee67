package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.common.app.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AdStatusListener
import unnamed.AppLogger

/**
 * Shows a full-screen ad of one unit for a decision id (the place in the app that asks for it,
 * e.g. 10016 on the home page), reporting to an [AdStatusListener]:
 * - ads restricted, or the screen gone: onAdFail at once;
 * - a request while the previous one is still loading or on screen is dropped (no callback);
 * - otherwise the ad is loaded (or the preloaded one taken) and shown: onAdShow, then onAdClose;
 *   onAdFail if none could be loaded or shown.
 * The decision id is the module name the ad's eCPM is reported under.
 */
open class DecisionFullAdPresenter(activity: Activity, codeId: String) {

    private val tag = javaClass.simpleName
    private val loader = LoaderInterFullPresenter(activity, codeId)
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Only touched on the main thread: showAd and the coroutines of this Main scope.
     */
    private var busy = false

    fun showAd(decisionId: Int, listener: AdStatusListener?, activity: Activity) {
        if (AppConfig.isAdRestricted() || activity.isFinishing || activity.isDestroyed) {
            AppLogger.d(tag, "showAd $decisionId not shown: restricted or screen gone")
            listener?.onAdFail()
            return
        }
        // A dropped request gets no callback, so its listener never hears back.
        if (busy) {
            AppLogger.d(tag, "showAd $decisionId dropped: an ad is already loading or showing")
            return
        }
        // Set before the launch, so a second call right after this one is dropped.
        busy = true
        scope.launch {
            loader.setLoading(true)
            val ad = loader.loadAd(activity)
            if (ad == null) {
                // Cleared on every end: no ad, close or fail. onAdShow leaves it set until close.
                busy = false
                listener?.onAdFail()
                return@launch
            }
            // The decision id, as text, is the module name the eCPM is reported under.
            loader.showAd(activity, decisionId.toString(), object : LoaderInterFullPresenter.InterFullCallback {
                override fun onAdShow() {
                    listener?.onAdShow()
                }

                override fun onAdClose() {
                    busy = false
                    listener?.onAdClose()
                }

                override fun onAdFail() {
                    busy = false
                    listener?.onAdFail()
                }
            })
        }
    }
}

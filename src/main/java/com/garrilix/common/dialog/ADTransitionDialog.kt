package com.garrilix.common.dialog

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.garrilix.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfig

/**
 * The transition shown before an ad plays: the tip and a countdown of the server's transition
 * time (guoduye_time, in seconds). When the countdown ends the popup closes and [onEndCallback]
 * runs; closing it earlier (back key) skips the callback.
 */
class ADTransitionDialog(
    context: Context,
    private val text: String = DEFAULT_TIP,
    private val onEndCallback: () -> Unit,
) : CenterPopupView(context) {

    private var timer: CountDownTimer? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_ad_transition

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_ad_transition_tip).text = text
        val countdown = findViewById<TextView>(R.id.tv_ad_transition_countdown)
        // Seconds to milliseconds with fractions kept: "2.5" gives 2500 ms; a negative value gives
        // 0.
        val millis = (transitionSeconds() * 1000).toLong().coerceAtLeast(0L)
        countdown.text = secondsText(millis)
        // Ticks every 200 ms so the rounded-up label changes close to each whole second.
        timer = object : CountDownTimer(millis, 200L) {
            override fun onTick(millisUntilFinished: Long) {
                countdown.text = secondsText(millisUntilFinished)
            }

            override fun onFinish() {
                // Cleared first, so the onDismiss that dismiss() triggers finds no timer to
                // cancel.
                timer = null
                dismiss()
                onEndCallback()
            }
        }.start()
    }

    /**
     * Closing early cancels the timer, so onFinish and the callback never run.
     */
    override fun onDismiss() {
        super.onDismiss()
        timer?.cancel()
        timer = null
    }

    /**
     * Rounds up: 1200 ms left shows "2s", 1 ms shows "1s", 0 shows "0s".
     */
    private fun secondsText(millis: Long) = "${(millis + 999) / 1000}s"

    companion object {
        private const val DEFAULT_TIP = "即将播放广告，看完即可领取"

        /** The server's transition time in seconds; 0 when unset or not a number. */
        private fun transitionSeconds(): Float =
            AppConfig.appConfig.guoduye_time?.toFloatOrNull() ?: 0f

        /**
         * Shows the transition over [activity], then runs [onNext]. Without a transition time the
         * popup is skipped and [onNext] runs at once.
         */
        @JvmStatic
        fun show(activity: Activity?, text: String = DEFAULT_TIP, onNext: () -> Unit) {
            activity ?: return
            // An unset, non-numeric, zero or negative time means no popup: onNext runs at once.
            if (transitionSeconds() <= 0f) {
                onNext()
                return
            }
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(ADTransitionDialog(activity, text, onNext))
                .show()
        }
    }
}

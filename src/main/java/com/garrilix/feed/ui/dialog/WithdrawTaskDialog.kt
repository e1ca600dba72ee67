/*
 * Shows a full-screen withdrawal task popup with an amount, a progress bar, a title image picked
 * by type, and a countdown to a deadline. Build collects the type, callback and deadline, and
 * create passes them to the private constructor. onCreate fills the views, wires the close and
 * open buttons, and starts the countdown. Every way the popup closes reports through the callback.
 */
package com.garrilix.feed.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.base.BaseFullPopupView
import com.garrilix.feed.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TimeFormatter

/**
 * callback: 0 关闭, 1 打开, 2 弹窗消失
 */
@SuppressLint("ViewConstructor")
class WithdrawTaskDialog private constructor(
    context: Context,
    private val amount: String,
    private val progress: Int,
    private val maxProgress: Int,
    private val deadline: Calendar,
    private val type: Int,
    private val dismissOnTouchOutside: Boolean,
    private val dismissOnBackPressed: Boolean,
    private val callback: (Int) -> Unit
) : BaseFullPopupView(context) {

    /**
     * Each call to create hands this builder's single deadline Calendar instance to the new
     * dialog, so all dialogs from one builder count down to the same moment.
     */
    class Build {
        private var type = 0
        private var callback: (Int) -> Unit = {}
        private var dismissOnTouchOutside = true
        private var dismissOnBackPressed = true
        /**
         * This is computed when the builder is created, not in create: the next day at 00:00:01
         * local time.
         */
        private var deadline: Calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 1)
        }

        fun setType(type: Int) = apply {
            this.type = type
        }

        // 回调只触发一次
        fun setCallback(action: (Int) -> Unit) = apply {
            // The action sits in a captured nullable var that is cleared before it runs, so only
            // the first code gets through. For example, a close click sends 0, and the 2 from the
            // onDismiss that follows is dropped. Without setCallback, the default no-op lambda
            // receives every code.
            var pending: ((Int) -> Unit)? = action
            this.callback = { code ->
                val current = pending
                if (current != null) {
                    pending = null
                    current.invoke(code)
                }
            }
        }

        fun create(
            activity: Activity,
            amount: String,
            progress: Int,
            maxProgress: Int
        ): WithdrawTaskDialog = WithdrawTaskDialog(
            activity,
            amount,
            progress,
            maxProgress,
            deadline,
            type,
            dismissOnTouchOutside,
            dismissOnBackPressed,
            callback
        )
    }

    private fun setType(type: Int) {
        // Type 1 shows icon_wx_title; any other value, including the builder default 0, shows
        // icon_zfb_title.
        if (type == 1) {
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_wx_title)
        }else{
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_zfb_title)
        }
    }

    private fun startCountDown() {
        val countDownTv = findViewById<TextView>(R.id.countDownTv)
        // The loop runs on IO and switches to Main for each view change. It ends at the deadline
        // or when this popup's lifecycle scope is cancelled.
        lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                // The remaining time is recomputed from the clock on each tick, so late wakeups
                // from delay never build up. Opened at 23:59:50 with the default deadline, diff
                // starts near 11000 ms.
                val diff = deadline.timeInMillis - Calendar.getInstance().timeInMillis
                if (diff <= 0) {
                    withContext(Dispatchers.Main) {
                        // The isShow check avoids calling dismiss on a popup that has already
                        // closed.
                        if (isShow) dismiss()
                    }
                    return@launch
                }
                val text: String = TimeFormatter.format(diff)
                withContext(Dispatchers.Main) {
                    countDownTv.text = text
                }
                delay(1000)
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs on every dismissal, including those after the close and open buttons. With a
        // once-only callback, code 2 arrives only when the popup closes another way, such as a
        // touch outside, a back press or the countdown ending.
        callback.invoke(2)
    }

    override fun getImplLayoutId() = R.layout.dialog_withdraw_task

    override fun onCreate() {
        super.onCreate()
        // The dismiss flags are applied here at creation; Build keeps both at true.
        with(popupInfo) {
            isDismissOnTouchOutside = dismissOnTouchOutside
            isDismissOnBackPressed = dismissOnBackPressed
        }

        setType(this.type)
        findViewById<TextView>(R.id.layAmountTv).text =amount

        findViewById<ProgressBar>(R.id.progress_bar).apply {
            max = maxProgress
            progress = this@WithdrawTaskDialog.progress
        }

        // A full bar, such as 5 of 5, shows the finish button image, while 4 of 5 shows the new
        // one. Both images still lead to onOpenClick.
        findViewById<ImageView>(R.id.openIv).setImageResource(if (progress >= maxProgress) {
            R.mipmap.tx_icon_task_video_btn_finish
        }else{
            R.mipmap.tx_icon_task_video_btn_new
        })

        findViewById<TextView>(R.id.progressTv).text = progress.toString()
        findViewById<TextView>(R.id.progressCountTv).text = "/${maxProgress}"


        findViewById<View>(R.id.closeIv).setOnClickListener {
            // The callback runs before dismiss, so it receives 0 ahead of the 2 sent by onDismiss.
            callback.invoke(0)
            dismiss()
        }
        findViewById<View>(R.id.openIv).setOnClickListener {
            onOpenClick(it)
        }
        startCountDown()
    }

    override fun getPopupHeight(): Int = 0

    override fun getPopupWidth(): Int = 0

    private fun onOpenClick(view: View) {
        callback.invoke(1)
        dismiss()
    }
}

/*
 * Drives the nine-cell lottery. queryTaskProgress loads the grid or requests a draw, and onDrawn
 * records the drawn cell and its prize type. runLight then moves a highlight around the ring until
 * it stops on that cell, and sets lotteryFinish. Next the page shows a reward video whose start
 * sets cashoutState, and requestReward routes the prize to goldResult or redBeanData by landed
 * type. drawState keeps draws from overlapping; the countdown and animation run in viewModelScope,
 * and video callbacks reach the main thread through a Handler.
 */
package com.garrilix.feed.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.common.withdraw.tixian.WithdrawTwoBaseViewModel
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.RedBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.feed.ui.dialog.NineLotteryResultDialog
import com.garrilix.feed.ui.fragment.NineLotteryFragment
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.PopupLauncher

/** The nine-grid lottery: grid, draw (light runs to the drawn cell), reward video, prize, auto-draw countdown. */
class NineLotteryViewModel : WithdrawTwoBaseViewModel() {

    // The grid; its cells are the list the grid adapter shows.
    val lotteryData: MutableLiveData<NineLotteryBean> = MutableLiveData()

    /**
     * The draw's response. runLight falls back to its cells when no grid has loaded, and
     * refreshNotice copies its counters.
     */
    val withdrawData: MutableLiveData<NineLotteryBean?> = MutableLiveData()

    val redBeanData: MutableLiveData<RedBean?> = MutableLiveData()

    val refreshAdapter: MutableLiveData<Boolean?> = MutableLiveData()

    val lotteryFinish: MutableLiveData<Boolean?> = MutableLiveData()

    val countDown: MutableLiveData<Long?> = MutableLiveData()

    val closeEvent: MutableLiveData<Boolean?> = MutableLiveData()

    // After the reward video: true = credit the prize, else the cash amount to withdraw.
    val cashoutState: MutableLiveData<Any?> = MutableLiveData()

    val goldResult: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Cash amount of the last draw, 0 unless it landed on a cash cell; showRewardVideo uses it to
     * choose between crediting and withdrawing.
     */
    var withdrawMoney: Float = 0f
        private set

    var selectIndex: Int = 0
        private set

    // 1 cash, 2 coins, 3 red packet
    private var landingType: Int? = null

    // 1 while a draw is requested or animating
    private var drawState = 0

    private var subGoType = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    private var countDownJob: Job? = null
    private var animationJob: Job? = null

    fun setSubGoType(subGoType: Int) {
        this.subGoType = subGoType
    }

    fun updateDrawState(state: Int) {
        drawState = state
    }

    /** type "1" loads the grid, "2" draws a cell (ignored while a draw runs). */
    fun queryTaskProgress(goType: String, type: String, subGoType: Int) {
        if (type == "2") {
            // A second draw while one is pending or animating is dropped. drawState clears itself
            // only on failure or an empty result; otherwise updateDrawState clears it.
            if (drawState == 1) return
            drawState = 1
        }
        RequestManager.get(this).lotteryTask(goType, type, subGoType, RequestManagerFailKT({ bean ->
            if (type == "2") {
                onDrawn(bean)
            } else if (bean != null) {
                lotteryData.value = bean
            }
        }, { fail ->
            AppLogger.d(TAG, "lottery_task_fail:type=$type ${fail.errMsg}")
            if (type == "2") {
                drawState = 0
                if (!TextUtils.isEmpty(fail.errMsg)) ToastHelper.showToast(fail.errMsg)
                closeEvent.value = true
            }
        }))
    }

    private fun onDrawn(bean: NineLotteryBean?) {
        val drawnCells = bean?.dataList.orEmpty()
        val drawn = drawnCells.indexOfFirst { it.select }
        // No cell flagged select means no result, so the draw is released and the page is asked to
        // close.
        if (bean == null || drawn == -1) {
            drawState = 0
            closeEvent.value = true
            return
        }
        selectIndex = drawn
        landingType = drawnCells[drawn].type
        // Example: type 1 with tixian.money 0.5 gives 0.5; any other type, or a missing amount,
        // gives 0.
        withdrawMoney = if (landingType == 1) bean.tixian?.money ?: 0f else 0f
        withdrawData.value = bean
        runLight(drawn)
    }

    // Two rounds of the outer ring (the start button covers the middle cell), then on to the target.
    private fun runLight(target: Int) {
        // Prefers the loaded grid's cells, so the highlight moves on the list the adapter shows.
        val cells = lotteryData.value?.dataList ?: withdrawData.value?.dataList.orEmpty()
        if (cells.isEmpty() || target !in cells.indices) {
            lotteryFinish.value = true
            return
        }
        // RING_3X3 lists a 3x3 grid's outer cells clockwise from the top-left, skipping center 4;
        // other sizes run through all cells in order.
        val ring = if (cells.size == 9) RING_3X3 else cells.indices.toList()
        val path = ArrayList<Int>()
        repeat(2) { path.addAll(ring) }
        // Example: target 5 sits at ring index 3, so the path is 16 ring steps plus 0, 1, 2, 5,
        // making 20 in all. A target off the ring, such as the center, is appended directly.
        val stop = ring.indexOf(target)
        if (stop >= 0) {
            path.addAll(ring.subList(0, stop + 1))
        } else {
            path.add(target)
        }
        animationJob?.cancel()
        animationJob = viewModelScope.launch {
            var previous = -1
            for ((step, index) in path.withIndex()) {
                if (previous >= 0) cells[previous].select = false
                cells[index].select = true
                previous = index
                refreshAdapter.value = true
                val left = path.size - step
                // Steps wait 60 ms until the last six, which slow down: with 6 left the wait is 80
                // ms, and with 1 left it is 380 ms.
                delay(if (left <= 6) 80L + (6 - left) * 60L else 60L)
            }
            lotteryFinish.value = true
        }
    }

    /** Brings the draw's counters (videos asked for, draws left) into the grid. */
    fun refreshNotice() {
        // Nothing to copy before a draw has answered.
        val drawn = withdrawData.value ?: return
        lotteryData.value?.apply {
            jlspNum = drawn.jlspNum
            remainNum = drawn.remainNum
        }
    }

    fun showRewardVideo(activity: Activity, type: Int, onFail: () -> Unit) {
        // A withdrawMoney of 0 posts true (credit the prize); a positive amount posts the amount
        // itself.
        PopupLauncher.showRewardVideo(
            activity,
            RewardVideoParam(position = type),
            onAdShow = {
                onMain { cashoutState.value = if (withdrawMoney <= 0f) true else withdrawMoney }
            },
            onAdFail = {
                onMain { onFail() }
            }
        )
    }

    fun requestReward() {
        RequestManager.get(this).lotteryReward(RequestManagerFailKT({ bean ->
            if (landingType == 2) {
                goldResult.value = bean
            } else {
                redBeanData.value = bean
            }
        }, { fail ->
            if (!TextUtils.isEmpty(fail.errMsg)) ToastHelper.showToast(fail.errMsg)
            closeEvent.value = true
        }))
    }

    /** "Continue" after a coin prize: the continue popup, then (after a video for result 1) a new round. */
    fun retryLottery(activity: Activity, eventType: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        val manager = (activity as? FragmentActivity)?.supportFragmentManager
        // Reopens with the fragment's stored goType, subGoType and skipRewardVideo; manager is
        // null when the activity is not a FragmentActivity.
        val reopen = {
            NineLotteryFragment.newInstance(
                NineLotteryFragment.goType,
                NineLotteryFragment.subGoType,
                NineLotteryFragment.skipRewardVideo
            ).showDialog(manager)
        }
        XPopup.Builder(activity)
            .asCustom(NineLotteryResultDialog(activity, eventType) { result ->
                when (result) {
                    // Result 1 reopens only once the video shows; no failure handler is passed
                    // here.
                    1 -> PopupLauncher.showRewardVideo(
                        activity,
                        RewardVideoParam(position = eventType),
                        onAdShow = { onMain { reopen() } }
                    )

                    2 -> reopen()

                    else -> {}
                }
            })
            .show()
    }

    fun startCountDown() {
        // A missing or non-positive auto_jump_time leaves the countdown off.
        val seconds = (AppConfig.appConfig.auto_jump_time ?: 0).toLong()
        if (seconds <= 0) return
        countDownJob?.cancel()
        // Example: 3 seconds posts 3, 2 and 1 a second apart, then 0, then requests a draw, which
        // the drawState guard drops if a draw is already running.
        countDownJob = viewModelScope.launch {
            var left = seconds
            while (left > 0) {
                countDown.value = left
                delay(1000)
                left--
            }
            countDown.value = 0L
            queryTaskProgress(NineLotteryFragment.goType.toString(), "2", subGoType)
        }
    }

    fun stopCountDown() {
        countDownJob?.cancel()
        countDownJob = null
    }

    /**
     * Cancels both coroutines and calls the base's stopAuth.
     */
    fun release() {
        stopCountDown()
        animationJob?.cancel()
        stopAuth()
    }

    // A Handler, not viewModelScope: a reward ending after the page closed still reopens a round.
    private fun onMain(block: () -> Unit) {
        // Runs at once on the main thread, or posts there otherwise, because LiveData.setValue
        // must be called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    companion object {
        private const val TAG = "NineLotteryViewModel"

        private val RING_3X3 = listOf(0, 1, 2, 5, 8, 7, 6, 3)
    }
}

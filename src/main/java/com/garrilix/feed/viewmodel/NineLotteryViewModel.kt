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

/**
 * The nine-grid lottery: loads the grid, draws a cell (the server picks it, the grid then runs a
 * light round the cells and stops on it), plays the reward video a draw asks for, credits a
 * red-packet or coin prize, and counts down to the automatic draw. Cash prizes are withdrawn with
 * the withdraw members of the base class.
 */
class NineLotteryViewModel : WithdrawTwoBaseViewModel() {

    /** The grid (type "1" answer); its cells are the list the grid adapter shows. */
    val lotteryData: MutableLiveData<NineLotteryBean> = MutableLiveData()

    /** The draw (type "2" answer): the landing cell and, for a cash prize, its withdraw details. */
    val withdrawData: MutableLiveData<NineLotteryBean?> = MutableLiveData()

    /** A credited red-packet prize. */
    val redBeanData: MutableLiveData<RedBean?> = MutableLiveData()

    /** The running light moved: the grid must be redrawn. */
    val refreshAdapter: MutableLiveData<Boolean?> = MutableLiveData()

    /** The light stopped on the drawn cell. */
    val lotteryFinish: MutableLiveData<Boolean?> = MutableLiveData()

    /** Seconds left before the automatic draw. */
    val countDown: MutableLiveData<Long?> = MutableLiveData()

    /** The lottery has to close (a draw or a reward could not be had). */
    val closeEvent: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * After the draw's reward video: true when the prize is a red packet or coins (to be credited),
     * otherwise the cash amount to withdraw.
     */
    val cashoutState: MutableLiveData<Any?> = MutableLiveData()

    /** A credited coin prize. */
    val goldResult: MutableLiveData<Any?> = MutableLiveData()

    /** The cash amount of the last draw; 0 when it landed on coins or a red packet. */
    var withdrawMoney: Float = 0f
        private set

    /** The index (in the grid's cells) of the cell the last draw landed on. */
    var selectIndex: Int = 0
        private set

    /** The prize type of the landing cell: 1 cash, 2 coins, 3 red packet. */
    private var landingType: Int? = null

    /** 0 idle, 1 a draw is running (requested or animating). */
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

    /**
     * type "1" loads the grid into lotteryData; type "2" draws a cell: the answer goes to
     * withdrawData, the light runs to the drawn cell, then lotteryFinish. A draw is ignored while
     * another is running.
     */
    fun queryTaskProgress(goType: String, type: String, subGoType: Int) {
        if (type == "2") {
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
                // Without a draw the lottery has nothing more to offer.
                closeEvent.value = true
            }
        }))
    }

    private fun onDrawn(bean: NineLotteryBean?) {
        val drawnCells = bean?.dataList.orEmpty()
        val drawn = drawnCells.indexOfFirst { it.select }
        if (bean == null || drawn == -1) {
            drawState = 0
            closeEvent.value = true
            return
        }
        selectIndex = drawn
        landingType = drawnCells[drawn].type
        withdrawMoney = if (landingType == 1) bean.tixian?.money ?: 0f else 0f
        withdrawData.value = bean
        runLight(drawn)
    }

    /**
     * The light runs clockwise round the outer ring (the start button covers the middle cell), two
     * full rounds and then on to the drawn cell, slowing down at the end.
     */
    private fun runLight(target: Int) {
        val cells = lotteryData.value?.dataList ?: withdrawData.value?.dataList.orEmpty()
        if (cells.isEmpty() || target !in cells.indices) {
            lotteryFinish.value = true
            return
        }
        val ring = if (cells.size == 9) RING_3X3 else cells.indices.toList()
        val path = ArrayList<Int>()
        repeat(2) { path.addAll(ring) }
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
                delay(if (left <= 6) 80L + (6 - left) * 60L else 60L)
            }
            lotteryFinish.value = true
        }
    }

    /** Brings the draw's counters (videos asked for, draws left) into the grid. */
    fun refreshNotice() {
        val drawn = withdrawData.value ?: return
        lotteryData.value?.apply {
            jlspNum = drawn.jlspNum
            remainNum = drawn.remainNum
        }
    }

    /**
     * Plays the draw's reward video; when it is watched, cashoutState says whether the prize is
     * credited (true) or withdrawn. onFail runs when the video cannot be played.
     */
    fun showRewardVideo(activity: Activity, type: Int, onFail: () -> Unit) {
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

    /** Credits the red-packet or coin prize of the last draw. */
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

    /**
     * "Continue" after a coin prize: the continue popup of the given kind (EventTypes) asks again;
     * continuing (after a reward video when the popup shows the ad mark) opens a new lottery round
     * with the same entry.
     */
    fun retryLottery(activity: Activity, eventType: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        val manager = (activity as? FragmentActivity)?.supportFragmentManager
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

    /** Counts down auto_jump_time seconds, then draws by itself. */
    fun startCountDown() {
        val seconds = (AppConfig.appConfig.auto_jump_time ?: 0).toLong()
        if (seconds <= 0) return
        countDownJob?.cancel()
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

    /** Stops everything running: the countdown, the light and the account binding. */
    fun release() {
        stopCountDown()
        animationJob?.cancel()
        stopAuth()
    }

    /**
     * Ad callbacks may come from another thread; LiveData and UI are touched on the main thread.
     * A Handler (not viewModelScope) is used, so a reward that ends after the lottery page closed
     * still reopens the next round.
     */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    companion object {
        private const val TAG = "NineLotteryViewModel"

        /** The outer cells of a 3 x 3 grid, clockwise from the top left. */
        private val RING_3X3 = listOf(0, 1, 2, 5, 8, 7, 6, 3)
    }
}

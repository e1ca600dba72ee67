package com.garrilix.feed.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.bean.WithdrawItemBean
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.tx.WithdrawPageBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.VideoType
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import unnamed.GsonUtils

/**
 * The withdraw page (FeedWithdrawFragment): the balance and the amounts, the selected amount, the
 * two videos the page plays (the quick-earn coin video and the payout task video, both through
 * the base's reward ad) and the payout of a withdrawal.
 */
class FeedWithdrawViewModel : WithdrawBaseViewModel() {

    /** The page: balance, amounts, records / rules pages, large-amount text. */
    val pageData = MutableLiveData<WithdrawPageBean>()

    /** The page should be loaded again (after a refused withdrawal). */
    val refreshEvent = MutableLiveData<Boolean>()

    /** The selected amount still needs task videos: the task dialog opens again. */
    val taskEvent = MutableLiveData<Boolean>()

    /** The selected amount's videos are done: the page submits it. */
    val submitEvent = MutableLiveData<Boolean>()

    /** The withdrawal that was paid out (or taken for review); the page shows the payout dialog. */
    val withdrawInfo = MutableLiveData<WithdrawInfoBean?>()

    /** The reply of that withdrawal (a WithdrawResult). */
    val withdrawResult = MutableLiveData<Any?>()

    /** The reward of a quick-earn coin video. */
    val redEvent = MutableLiveData<WithdrawCoinBean?>()

    /** The amount the page has selected. */
    var selectedItem: WithdrawItemBean? = null
        private set

    /** Loads the page. */
    fun loadPageData() {
        RequestManager.get(this).withdrawPage(RequestManagerFailKT({
            if (it != null) {
                pageData.value = it
            }
        }, {}))
    }

    fun selectItem(item: WithdrawItemBean) {
        selectedItem = item
    }

    /**
     * Plays a video through the base's reward ad: the coin video is rewarded with a red packet
     * (redEvent), the task video counts towards the selected amount (then submitEvent or taskEvent).
     */
    fun showVideoAd(activity: Activity, type: VideoType) {
        if (activity.isFinishing) return
        requestRewardAd(if (type == VideoType.COIN_VIDEO) WITHDRAW_TYPE_RETRY else WITHDRAW_TYPE_CONFIRM)
    }

    /** After the coin video: its reward is credited and shown; the user then withdraws again. */
    override fun retryWithdraw(info: WithdrawInfoBean?) {
        RequestManager.get(this).getRandomCoin(0, SCENE_QUICK_EARN, RequestManagerFailKT({
            redEvent.value = it
        }, {}))
    }

    /**
     * After the task video: the video is counted towards the selected amount; with all its videos
     * watched the page submits it, otherwise the task dialog shows the new count.
     */
    override fun confirmWithdraw(info: WithdrawInfoBean?) {
        val item = selectedItem ?: return
        val withdrawId = infoOf(item)?.withdrawId ?: return
        RequestManager.get(this).withdrawVideo(withdrawId, RequestManagerFailKT({ counted ->
            if (counted != null) {
                item.dayVideo = counted.dayVideo
                item.needVideo = counted.needVideo ?: item.needVideo
            }
            if ((item.dayVideo ?: 0) >= (item.needVideo ?: 0)) {
                submitEvent.value = true
            } else {
                taskEvent.value = true
            }
        }, {}))
    }

    override fun onWithdrawResult(result: WithdrawResult) {
        super.onWithdrawResult(result)
        withdrawResult.value = result
        withdrawInfo.value = withdrawInfoValue()
    }

    override fun onRequestFail(msg: String?, errorCode: Int) {
        super.onRequestFail(msg, errorCode)
        refreshEvent.value = true
    }

    /**
     * After a payout, the interstitial ad of this position (the switch cpad_switch_gbdz decides
     * whether the page asks for it).
     */
    fun showPayBind(activity: Activity, position: Int) {
        if (activity.isFinishing) return
        InterFullSinglePresenter.getInstance(activity).showAd(position, null, activity)
    }

    override fun clear() {
        super.clear()
        selectedItem = null
    }

    private fun infoOf(item: WithdrawItemBean): WithdrawInfoBean? =
        GsonUtils.fromJson(GsonUtils.toJson(item.tixian), WithdrawInfoBean::class.java)

    companion object {
        /** The scene the quick-earn coin video is reported under. */
        private const val SCENE_QUICK_EARN = "快速赚钱"
    }
}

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
 * The withdraw page (FeedWithdrawFragment). Both of its videos go through the base's reward ad:
 * after the coin video (retry type) its red packet is credited (redEvent); after the task video
 * (confirm type) the video is counted for the selected amount (then submitEvent or taskEvent).
 */
class FeedWithdrawViewModel : WithdrawBaseViewModel() {

    val pageData = MutableLiveData<WithdrawPageBean>()
    val refreshEvent = MutableLiveData<Boolean>()
    val taskEvent = MutableLiveData<Boolean>()
    val submitEvent = MutableLiveData<Boolean>()
    /** The withdrawal that was answered; the page shows its payout dialog. */
    val withdrawInfo = MutableLiveData<WithdrawInfoBean?>()
    val withdrawResult = MutableLiveData<Any?>()
    val redEvent = MutableLiveData<WithdrawCoinBean?>()

    var selectedItem: WithdrawItemBean? = null
        private set

    fun loadPageData() {
        RequestManager.get(this).withdrawPage(RequestManagerFailKT({ page ->
            page?.let { pageData.value = it }
        }, {}))
    }

    fun selectItem(item: WithdrawItemBean) {
        selectedItem = item
    }

    fun showVideoAd(activity: Activity, type: VideoType) {
        if (activity.isFinishing) return
        // Any type other than COIN_VIDEO counts as the task video.
        requestRewardAd(if (type == VideoType.COIN_VIDEO) WITHDRAW_TYPE_RETRY else WITHDRAW_TYPE_CONFIRM)
    }

    /**
     * info is not used; the coin request always asks for the same type and title.
     */
    override fun retryWithdraw(info: WithdrawInfoBean?) {
        RequestManager.get(this).getRandomCoin(0, "快速赚钱", RequestManagerFailKT({ redEvent.value = it }, {}))
    }

    override fun confirmWithdraw(info: WithdrawInfoBean?) {
        // Nothing happens without a selected amount or a withdrawId in its tixian.
        val item = selectedItem ?: return
        // tixian is turned into a WithdrawInfoBean through a JSON round trip, so only fields with
        // matching names carry over.
        val withdrawId = GsonUtils.fromJson(GsonUtils.toJson(item.tixian), WithdrawInfoBean::class.java)?.withdrawId ?: return
        RequestManager.get(this).withdrawVideo(withdrawId, RequestManagerFailKT({ counted ->
            counted?.let {
                item.dayVideo = it.dayVideo
                // A null needVideo from the server keeps the old value; dayVideo is taken as
                // given, null included.
                item.needVideo = it.needVideo ?: item.needVideo
            }
            // Null counts are taken as 0. Example: dayVideo 3 of needVideo 3 submits, 2 of 3 asks
            // for another video, and both null submits.
            if ((item.dayVideo ?: 0) >= (item.needVideo ?: 0)) submitEvent.value = true else taskEvent.value = true
        }, {}))
    }

    override fun onWithdrawResult(result: WithdrawResult) {
        super.onWithdrawResult(result)
        withdrawResult.value = result
        // Set after withdrawResult, so observers of withdrawResult run before withdrawInfo
        // changes.
        withdrawInfo.value = withdrawInfoValue()
    }

    override fun onRequestFail(msg: String?, errorCode: Int) {
        super.onRequestFail(msg, errorCode)
        // Any failed request from the base asks the page to reload.
        refreshEvent.value = true
    }

    /** The interstitial ad of this position after a payout (under the switch cpad_switch_gbdz). */
    fun showPayoutAd(activity: Activity, position: Int) {
        if (!activity.isFinishing) InterFullSinglePresenter.getInstance(activity).showAd(position, null, activity)
    }

    override fun clear() {
        super.clear()
        // The selection is dropped along with the base's state.
        selectedItem = null
    }
}

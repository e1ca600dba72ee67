package unnamed

import com.garrilix.ad.msdk.presenter.LoaderRewardNoPlayAgainPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import org.greenrobot.eventbus.EventBus

/**
 * Turns the presenter's reward result into the request's results. A watched video is reported to
 * the server (position, task id, work-order id), which grants the reward; then a ContinueEvent
 * with the request's position is posted (the withdraw pages continue on 999) and the request's
 * listener gets onRewardSuccess with the grant. A video not watched, or a grant the server
 * refuses, gives the listener onRewardFail.
 */
class RewardVideoCallback(private val helper: RewardVideoHelper) :
    LoaderRewardNoPlayAgainPresenter.RewardCallback {

    override fun success() {
        AppLogger.d(TAG, "reward success position=${helper.position} taskId=${helper.taskId}")
        RequestManager.get(this).rewardVideo(
            helper.position, helper.taskId, helper.did,
            RequestManagerFailKT({ gold ->
                RequestManager.release(this)
                EventBus.getDefault().post(ContinueEvent(helper.position))
                helper.listener?.onRewardSuccess(gold ?: GoldBean(), helper.taskId)
            }, { fail ->
                RequestManager.release(this)
                AppLogger.d(TAG, "reward grant failed $fail")
                helper.listener?.onRewardFail(fail.errMsg)
            })
        )
    }

    override fun onFailure() {
        AppLogger.d(TAG, "reward fail position=${helper.position}")
        helper.listener?.onRewardFail(FAIL_MESSAGE)
    }

    private companion object {
        const val TAG = "RewardVideoCallback"
        const val FAIL_MESSAGE = "未完整观看广告，获取奖励失败"
    }
}

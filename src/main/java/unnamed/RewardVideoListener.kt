package unnamed

import com.garrilix.common.bean.GoldBean

/**
 * Result of one reward-video request, as the page that asked for it sees it.
 */
interface RewardVideoListener {

    /** The video was watched and the reward granted; [taskId] is the request's task id. */
    fun onRewardSuccess(goldBean: GoldBean, taskId: String)

    /** No reward: the video was not watched to the end or could not be shown. */
    fun onRewardFail(msg: String)
}

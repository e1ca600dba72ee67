package unnamed

import android.app.Activity

/**
 * One reward-video request: the ad type, the position it is shown for (the code the page waits
 * for afterwards, e.g. 999 on the withdraw pages), the task and work-order ids, the page, and the
 * listener that gets the result. [buildAdParams] gives the module name the presenter reports the
 * ad under.
 */
class RewardVideoHelper(val activity: Activity, val type: Int) {

    var position: Int = 0
        private set
    var taskId: String = ""
        private set
    var did: String = ""
        private set
    var pageHashCode: Int = 0
        private set
    var listener: RewardVideoListener? = null
        private set

    fun setParams(position: Int, taskId: String?, did: String?, pageHashCode: Int = 0): RewardVideoHelper {
        this.position = position
        this.taskId = taskId ?: ""
        this.did = did ?: ""
        this.pageHashCode = pageHashCode
        return this
    }

    fun setListener(listener: RewardVideoListener?): RewardVideoHelper {
        this.listener = listener
        return this
    }

    /** The module name of this request, "<type>_<position>", e.g. "5000_999". */
    fun buildAdParams(): String = "${type}_$position"
}

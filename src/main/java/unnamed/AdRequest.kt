package unnamed

import android.app.Activity
import com.garrilix.ad.msdk.presenter.BestInterFullSplashAdPresenter

/**
 * One splash / inter-full request of a page: the ad type, the position it is shown for, the task
 * and work-order ids, and an optional callback that SplashAdListener forwards the result to.
 * [adUnitId] is the module name the presenter reports the ad under.
 */
class AdRequest(val activity: Activity, val type: Int) {

    /**
     * Stays 0 until applyParams runs, so adUnitId reads "<type>_0" before then.
     */
    var position: Int = 0
        private set
    var taskId: String = ""
        private set
    var did: String = ""
        private set
    var callback: BestInterFullSplashAdPresenter.ShowCallback? = null
        private set

    /** "<type>_<position>", e.g. "5000_10017". */
    val adUnitId: String
        get() = "${type}_$position"

    /**
     * Null ids become "", so taskId and did are never null. Returns this so calls can be chained.
     */
    fun applyParams(position: Int, taskId: String?, did: String?): AdRequest {
        this.position = position
        this.taskId = taskId ?: ""
        this.did = did ?: ""
        return this
    }

    fun setCallback(callback: BestInterFullSplashAdPresenter.ShowCallback?): AdRequest {
        this.callback = callback
        return this
    }
}

/*
 * Routes requests to show native feed, banner-style feed, interstitial, full-screen and rewarded
 * video ads to presenter objects. Most presenters are cached in KWeakReference-backed properties.
 * Each show method reads its cache, fetches a new presenter when the read gives null, then
 * configures and shows it. A null activity makes every method return without doing anything. The
 * two native feed methods also hide the container and stop when AppConfig reports ads as
 * restricted. Callbacks are adapted so callers get back the decision id or reward position they
 * passed in.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdNativePresenter
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.reference.KWeakReference
import me.hgj.jetpackmvvm.ext.view.gone

object PopupLauncher {

    /** 激励视频 */
    private val rewardVideoPresenterRef = KWeakReference<BestInterFullRewardAdPresenter>()
    /**
     * Reads and writes go through rewardVideoPresenterRef, and showRewardVideo treats a null read
     * as a cue to fetch a presenter again.
     */
    private var rewardVideoPresenter by rewardVideoPresenterRef
    /** 插屏广告 */
    private val interactionPresenterRef = KWeakReference<InterFullSinglePresenter>()
    private var interactionPresenter by interactionPresenterRef
    /** 全屏广告 */
    private val fullScreenPresenterRef = KWeakReference<FullScreenPresenter>()
    private var fullScreenPresenter by fullScreenPresenterRef
    /** 信息流 */
    private val feedAdSmallPresenterRef = KWeakReference<AdPresenter>()
    private var feedAdSmallPresenter by feedAdSmallPresenterRef

    private val feedAdNativePresenterRef = KWeakReference<FeedAdNativeSinglePresenter>()
    private var feedAdNativePresenter by feedAdNativePresenterRef


    /**
     * Resolves to the object's simple class name and tags the full-screen ad log lines.
     */
    private val tag = this.javaClass.simpleName


    /** 原生信息流 */
    @JvmStatic
    fun showFeedAdNative(
        activity: Activity?,
        rootView: FrameLayout?,
        bean: NativeFeedBean,
        listener: AdListener? = null,
    ) {
        if (activity == null) return
        if (AppConfig.isAdRestricted()) {
            rootView?.gone()
            return
        }
        // Fetches the shared presenter only when the cached read is null, so later calls reuse it
        // with its last listener and params.
        feedAdNativePresenter ?: let {
            feedAdNativePresenter = FeedAdNativeSinglePresenter.getInstance(activity)
        }
        // A null listener leaves in place whatever listener the shared presenter already has, so a
        // listener from an earlier call can still receive events.
        listener?.let { feedAdNativePresenter = feedAdNativePresenter?.apply { setAdListener(it) } }
        feedAdNativePresenter?.apply {
            setParams(bean.isDialog, bean.moduleType, bean.did)
            show(activity, rootView)
        }
    }

    /** 贴片广告 */
    @JvmStatic
    fun showFeedAd(
        activity: Activity?,
        rootView: FrameLayout?,
        params: BannerFeedBean?,
    ) {
        // Both activity and rootView must be non-null; if either is missing, the call does
        // nothing.
        activity?.let { activity ->
            rootView?.let { viewGroup ->
                feedAdSmallPresenter ?: let {
                    feedAdSmallPresenter = AdPresenter(activity)
                }
                feedAdSmallPresenter?.apply {
                    // When params is null, this falls back to small ad type 1 and a null module
                    // type, and dark style below defaults to false.
                    setParams(
                        params?.smallAdType ?: 1,
                        params?.moduleType
                    )
                    setDarkStyle(params?.isDarkStyle ?: false)
                    showAd(viewGroup, activity)
                }
            }
        }
    }


    /** 原生信息流 */
    @JvmStatic
    fun showNewFeedAdNative(activity: Activity?, rootView: FrameLayout?, bean: NativeFeedBean, listener: AdListener?) {
        if (activity == null) return
        if (AppConfig.isAdRestricted()) {
            rootView?.gone()
            return
        }
        // Unlike showFeedAdNative, this builds a new presenter on every call and does not cache
        // it, and a null listener is passed straight through.
        FeedAdNativePresenter(activity).apply {
            setAdListener(listener)
            setParams(bean.isDialog, bean.moduleType, bean.did)

        }.show(activity,rootView)
    }

    /** 插屏广告 */
    @JvmStatic
    fun showInteractionAd(
        activity: Activity?,
        decisionId: Int,
        onAdShow: ((Int) -> Unit)? = null,
        onAdClose: ((Int) -> Unit)? = null,
        onAdFail: ((Int) -> Unit)? = null,
    ) {
        activity ?: return
        interactionPresenter ?: let {
            interactionPresenter = InterFullSinglePresenter.getInstance(activity)
        }
        interactionPresenter?.apply {
            // Each adapter forwards the decisionId it was created with, so one set of callbacks
            // can tell several decision ids apart.
            showAd(decisionId, object : AdStatusListener {
                override fun onAdShow() {
                    onAdShow?.invoke(decisionId)
                }

                override fun onAdClose() {
                    onAdClose?.invoke(decisionId)
                }

                override fun onAdFail() {
                    onAdFail?.invoke(decisionId)
                }
            },activity)
        }
    }

    /** 全屏广告 */
    @JvmStatic
    fun showFullScreenAd(
        activity: Activity?,
        decisionId: Int,
        onAdShow: ((Int) -> Unit)? = null,
        onAdClose: ((Int) -> Unit)? = null,
        onAdFail: ((Int) -> Unit)? = null,
    ) {
        activity ?: return
        fullScreenPresenter ?: let {
            fullScreenPresenter = FullScreenPresenter.getInstance(activity)
        }
        fullScreenPresenter?.apply {
            showAd(decisionId, object : AdStatusListener {
                override fun onAdShow() {
                    AppLogger.log(tag,"full_screen_ad_onAdShow:$decisionId")
                    onAdShow?.invoke(decisionId)
                }

                override fun onAdClose() {
                    // The log records whether the caller supplied a close callback; without one,
                    // the close event reaches no caller.
                    AppLogger.log(tag,"full_screen_ad_onAdClose:$decisionId  ${onAdClose==null}")
                    onAdClose?.invoke(decisionId)
                }

                override fun onAdFail() {
                    AppLogger.log(tag,"full_screen_ad_onAdFail:$decisionId  ${onAdFail==null}")
                    onAdFail?.invoke(decisionId)
                }
            },activity)
        }
    }

    /** 激励视频 */
    @JvmStatic
    fun showRewardVideo(
        activity: Activity?,
        param: RewardVideoParam,
        onAdShow: ((Int) -> Unit)? = null,
        onAdFail: ((Int) -> Unit)? = null,
    ) {
        activity ?: return
        rewardVideoPresenter ?: let {
            rewardVideoPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        val taskId = param.taskId
        val did = param.did
        // A fresh helper is built for each call and carries this request's position, ids and page
        // hash, while the cached presenter is reused across calls.
        val rewardHelper: RewardVideoHelper = RewardVideoHelper(activity, param.type)
        rewardHelper.apply {
            // TextUtils.isEmpty is true for null as well as for an empty string, so a null or
            // empty taskId or did is passed as an empty string.
            setParams(param.position, if (TextUtils.isEmpty(taskId)) "" else taskId,
                if (TextUtils.isEmpty(did)) "" else did, param.pageHashCode)
            setListener(object : RewardVideoListener {
                // onAdShow fires on reward success, not when the ad appears, and both callbacks
                // receive param.position rather than a decision id.
                override fun onRewardSuccess(goldBean: GoldBean, s: String) {
                    onAdShow?.invoke(param.position)
                }

                override fun onRewardFail(msg: String) {
                    onAdFail?.invoke(param.position)
                }
            })
        }
        // Ad state is set to 0 before the presenter shows the ad. The helper must be fully
        // configured first, because its params and listener are wired into the showAd call below.
        AppConfig.updateAdState(0)
        rewardVideoPresenter?.apply {
            showAd(
                activity,
                rewardHelper.buildAdParams(),
                RewardVideoCallback(rewardHelper),
                param.isOpenAgainPlay
            )
        }
    }
}

package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullSplashAdPresenter

/**
 * The page side of a best-of splash / inter-full show: each result is logged, tracked with the
 * request's module name, and forwarded to the request's own callback if it has one.
 */
class SplashAdListener(private val request: AdRequest) : BestInterFullSplashAdPresenter.ShowCallback {

    override fun onSuccess(type: Int, ecpm: String?) {
        AppLogger.d(TAG, "onSuccess type=$type ecpm=$ecpm ${request.adUnitId}")
        AdEventTracker.onEvent(request.activity, "splash_interfull_success", request.adUnitId, "$type")
        request.callback?.onSuccess(type, ecpm)
    }

    override fun onSkip(type: Int) {
        AppLogger.d(TAG, "onSkip type=$type ${request.adUnitId}")
        AdEventTracker.onEvent(request.activity, "splash_interfull_skip", request.adUnitId, "$type")
        request.callback?.onSkip(type)
    }

    override fun onFail(type: Int) {
        AppLogger.d(TAG, "onFail type=$type ${request.adUnitId}")
        AdEventTracker.onEvent(request.activity, "splash_interfull_fail", request.adUnitId, "$type")
        request.callback?.onFail(type)
    }

    private companion object {
        const val TAG = "SplashAdListener"
    }
}

package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.SingletonHolder

/**
 * The process-wide native feed presenter (PopupLauncher.showFeedAdNative), built from the first
 * Activity passed in; each show still renders into the container it is given.
 */
class FeedAdNativeSinglePresenter private constructor(activity: Activity) : FeedAdNativePresenter(activity) {

    /**
     * All callers share one listener and one set of params. The last setAdListener and setParams
     * before show take effect.
     */
    companion object : SingletonHolder<FeedAdNativeSinglePresenter, Activity>(::FeedAdNativeSinglePresenter)
}

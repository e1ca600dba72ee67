package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.AdCodeConfig
import unnamed.SingletonHolder

/**
 * The interstitial (inter-full) ad for a decision id; one per process, built from the first
 * Activity passed in. See DecisionFullAdPresenter.showAd.
 */
class InterFullSinglePresenter private constructor(activity: Activity) :
    DecisionFullAdPresenter(activity, AdCodeConfig.getInterFullCodeId()) {

    /**
     * The private constructor leaves this companion as the only way to build one. The inter-full
     * code id is read once at construction and kept for the life of the instance.
     */
    companion object : SingletonHolder<InterFullSinglePresenter, Activity>(::InterFullSinglePresenter)
}

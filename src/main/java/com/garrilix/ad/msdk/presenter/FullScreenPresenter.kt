package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.AdCodeConfig
import unnamed.SingletonHolder

/**
 * The full-screen video ad for a decision id; one per process, built from the first Activity
 * passed in. See DecisionFullAdPresenter.showAd.
 */
class FullScreenPresenter private constructor(activity: Activity) :
    DecisionFullAdPresenter(activity, AdCodeConfig.getFullScreenCodeId()) {

    /**
     * The private constructor leaves this companion as the only way to build one. The code id is
     * read once at construction, so a later change in AdCodeConfig does not reach an existing
     * instance.
     */
    companion object : SingletonHolder<FullScreenPresenter, Activity>(::FullScreenPresenter)
}

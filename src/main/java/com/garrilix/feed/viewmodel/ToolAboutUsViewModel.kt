package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Holds what the about page shows: the app name and the version text, both set by
 * ToolAboutUsFragment and bound by its layout.
 */
class ToolAboutUsViewModel : BaseViewModel() {
    val versionName: MutableLiveData<String> = MutableLiveData<String>()
    val appName: MutableLiveData<String> = MutableLiveData<String>()
}

/*
 * Holds two observable strings, a version name and an app name.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolAboutUsViewModel : BaseViewModel() {
    val versionName = MutableLiveData<String>()
    val appName = MutableLiveData<String>()
}

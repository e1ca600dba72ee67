/*
 * Serves the home page. loadUserData pushes the loading, success and error states of the main data
 * through mainLiveData. loadUserInfo stores fresh user data in the shared AppConfig.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.network.ApiResult
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfig

class FeedHomeViewModel : BaseViewModel() {
    val mainLiveData = MutableLiveData<ApiResult<DDHLMainModel.Result>>()
    val userNameLiveData = MutableLiveData<String>()
    val userMoneyLiveData = MutableLiveData<String>()
    val kefuLiveData = MutableLiveData<Boolean>()

    /** The home page; a failed reload keeps the page already shown. */
    fun loadUserData() {
        // Loading is shown only when nothing has loaded yet, so a refresh does not blank the page.
        if (mainLiveData.value?.data == null) mainLiveData.value = ApiResult.loading(null)
        RequestManager.get(this).mainData(RequestManagerFailKT({
            mainLiveData.value = ApiResult.success(it)
        }, {
            // The error keeps the previous data, so observers can go on drawing it.
            mainLiveData.value = ApiResult.error(it.errMsg, mainLiveData.value?.data, "请检查你的网络")
        }))
    }

    /** Refreshes the user part of the server configuration (is_xryd and the profile). */
    fun loadUserInfo() {
        RequestManager.get(this).userInfo(RequestManagerFailKT({
            // A null result leaves the stored user data as it was; failures are ignored.
            if (it != null) AppConfig.appConfig.userData = it
        }, {}, false))
    }
}

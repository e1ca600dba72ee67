package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.network.ApiResult
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfig

/**
 * The home page's data. mainLiveData carries the page request's state with the page data; the
 * header's name, balance and customer-service flag are filled from it by FeedHomeFragment and
 * bound by its layout.
 */
class FeedHomeViewModel : BaseViewModel() {

    val mainLiveData: MutableLiveData<ApiResult<DDHLMainModel.Result>> = MutableLiveData()
    val userNameLiveData: MutableLiveData<String> = MutableLiveData()
    val userMoneyLiveData: MutableLiveData<String> = MutableLiveData()
    val kefuLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Loads the home page (user, balance, withdraw task, red-paper groups, ad switches). The
     * loading state is posted only before the first answer; a failed reload keeps the page
     * already shown and reports the error with it.
     */
    fun loadUserData() {
        if (mainLiveData.value?.data == null) {
            mainLiveData.value = ApiResult.loading(null)
        }
        RequestManager.get(this).mainData(RequestManagerFailKT({
            mainLiveData.value = ApiResult.success(it)
        }, {
            mainLiveData.value = ApiResult.error(it.errMsg, mainLiveData.value?.data, "请检查你的网络")
        }))
    }

    /**
     * Reloads the signed-in user's data into the server configuration, where the home page reads
     * whether the user has passed the newcomer guide (is_xryd).
     */
    fun loadUserInfo() {
        RequestManager.get(this).userInfo(RequestManagerFailKT({
            if (it != null) {
                AppConfig.appConfig.userData = it
            }
        }, {}, false))
    }
}

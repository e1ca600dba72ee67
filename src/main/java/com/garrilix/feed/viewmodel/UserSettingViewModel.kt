/*
 * Fetches user settings and new-version info through RequestManager and publishes each result to
 * its own LiveData. The settings result is also scanned for certain aboutList entries, whose urls
 * are written to ConfigStore so they can be read later without the settings object.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserSettingModel
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.ResultObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ConfigStore

class UserSettingViewModel :BaseViewModel() {
    val resultLiveData: MutableLiveData<UserSettingModel.Result> = MutableLiveData<UserSettingModel.Result>()
    val updateInfoLiveData:MutableLiveData<UpdateInfoBean> = MutableLiveData<UpdateInfoBean>()

    /**
     * 请求用户设置
     */
    fun requestUserSetting(){
        // A null result is ignored entirely. Otherwise the result is published first, then each
        // entry with id 7, 5 or 9 has its url stored under its key, and every other id is skipped.
        RequestManager.get(this).getUserSetting(ResultObserver {
            it?.let {
                resultLiveData.value = it
                // A null aboutList gives size 0, so the loop does nothing. A missing url is stored
                // as an empty string, and a repeated id lets the later entry overwrite the earlier
                // one.
                val size = it.aboutList?.size ?:0
                for (i in 0 until size){
                    val id = it.aboutList?.get(i)?.id
                    val url = it.aboutList?.get(i)?.url ?:""
                    when(id){
                        7 ->{
                            //第三方SDK列表
                            ConfigStore.encodeString("第三方SDK列表",url)
                        }
                        5 ->{
                            ConfigStore.encodeString("用户协议",url)
                            //用户协议
                        }
                        9 ->{
                            ConfigStore.encodeString("注销",url)
                            //注销
                        }
                    }
                }
            }
        })
    }

    /**
     * 请求新的版本
     */
    fun requestNewVersion(version: String){
        // The response is published as-is, with no null check.
        RequestManager.get(this).getNewVersion(version,true,ResultObserver {
            updateInfoLiveData.value = it
        })
    }

}

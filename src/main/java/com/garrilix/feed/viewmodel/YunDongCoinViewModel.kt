/*
 * Requests a random coin reward and reports the outcome through LiveData: success publishes the
 * returned bean, and failure sets a flag.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

open class YunDongCoinViewModel :BaseViewModel() {
    //是否这次联网失败了
    val failLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    //随机金币
    val withdrawCoinLiveData: MutableLiveData<WithdrawCoinBean> = MutableLiveData<WithdrawCoinBean>()

    /**
     * 请求随机获取金币
     */
    fun requestRandomCoin(coin: Int,changjing: String){
        // coin and changjing are passed through unchanged. On failure the flag is set to true, and
        // this class never sets it back to false.
        RequestManager.get(this).getRandomCoin(coin,changjing,RequestManagerFailKT({
            withdrawCoinLiveData.value = it
        },{
            failLiveData.value = true
        }))
    }



}

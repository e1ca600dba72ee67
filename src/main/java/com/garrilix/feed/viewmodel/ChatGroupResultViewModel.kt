package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Holds what the red-envelope result page shows. The page fills it once from the take result it
 * was opened with; the layout reads it as its vm variable.
 */
class ChatGroupResultViewModel : BaseViewModel() {

    //是否新人红包：新人红包加载底部横幅广告，非新人红包可能弹出握手弹窗
    val newerRed: MutableLiveData<Boolean?> = MutableLiveData()

    //领取后的用户余额
    var userMoney: String? = "0.00"

    //本次领取的金额
    var hongbaoMoney: String = "0.00"

    //红包标题
    var hbTitle: String = ""

    //"发红包的人的红包"
    var masterName: String = ""

    //发红包的人的头像
    var masterAvatar: String = ""
}

package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** What the red-envelope result page shows (the layout's vm variable). */
class ChatGroupResultViewModel : BaseViewModel() {

    val newerRed: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Nullable, unlike the other fields; starts at "0.00" like hongbaoMoney.
     */
    var userMoney: String? = "0.00"

    var hongbaoMoney: String = "0.00"

    var hbTitle: String = ""

    var masterName: String = ""

    var masterAvatar: String = ""
}

package com.garrilix.common.bean

/**
 * One amount on the withdraw page: the money, the videos it needs and those watched today,
 * whether it is a large amount, and the withdraw details (tixian, parsed into a WithdrawInfoBean
 * when submitted). select is the page's own selection mark.
 */
class WithdrawItemBean {
    var select: Boolean = false
    var money: String? = null
    var needVideo: Int? = null
    var dayVideo: Int? = null
    var isBig: Boolean? = null
    /**
     * Typed Any, so it must be converted before it can be used as a WithdrawInfoBean.
     */
    var tixian: Any? = null
}

package com.garrilix.common.bean.tx

/**
 * The reward of a quick-earn (coin) video: the coins and the red-packet money granted, the balance
 * after it, and the quick-earn videos left today.
 */
class WithdrawCoinBean {
    var coin: Int? = null
    /**
     * The money values are strings. coin and remainNum may be null.
     */
    var hongbaoMoney: String? = null
    var userMoney: String? = null
    var remainNum: Int? = null
}

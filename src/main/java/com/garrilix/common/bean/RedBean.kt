package com.garrilix.common.bean

/**
 * A red packet credited after a lottery draw: its amount and the balance after it.
 */
class RedBean {
    /**
     * Both amounts are strings and need parsing before any arithmetic.
     */
    var hongbaoMoneyStr: String? = null
    var userMoney: String? = null
}

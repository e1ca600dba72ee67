package com.common.withdraw.tixian

/**
 * The withdraw details of an amount (the server's "tixian", parsed by Gson): the money, the
 * withdraw id and type, whether a WeChat / Alipay account is bound, and the checks the server asks
 * for first (captcha with its id and mode, phone). txType (1 WeChat, 2 Alipay), isBig and
 * bigVerifyContent are filled in by the withdraw page.
 */
class WithdrawInfoBean {
    /**
     * Nullable because Gson leaves absent fields null. The view model treats a null bind flag as
     * bound and a null check flag as not asked.
     */
    var money: Float? = null
    var withdrawId: String? = null
    var type: Int? = null
    var bindZfb: Boolean? = null
    var bindWx: Boolean? = null
    var isVerifyCaptcha: Boolean? = null
    var isVerifyPhone: Boolean? = null
    var captchaId: String? = null
    var verifyMode: String? = null
    var txType: Int? = null
    /**
     * Defaults to false because the withdraw page, not the server, fills it in.
     */
    var isBig: Boolean = false
    var bigVerifyContent: String? = null
}

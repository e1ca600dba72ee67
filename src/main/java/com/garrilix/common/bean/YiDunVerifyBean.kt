package com.garrilix.common.bean

/**
 * The server's answer to a passed captcha: the captcha id it was checked against.
 */
class YiDunVerifyBean {
    var captchaId: String? = null
    /**
     * Nullable, so a missing pass reads null, not false.
     */
    var pass: Boolean? = null
}

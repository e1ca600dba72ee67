package com.garrilix.common.bean.tx

/**
 * The WeChat account the server signed in or bound: its open id, nickname and avatar URL.
 */
class WechatBean {
    /**
     * Any field may be null.
     */
    var openid: String? = null
    var nickname: String? = null
    var headimgurl: String? = null
}

package com.garrilix.common.network

import com.garrilix.common.bean.tx.WechatBean

/** The outcome of a WeChat sign-in started by WechatLoginHelper. */
interface WechatLoginListener {
    /** The user gave no authorisation. */
    fun onWechatLoginCancel()

    /** The server signed the user in with this WeChat account. */
    fun onWechatLoginSuccess(wechatBean: WechatBean?)

    /** The sign-in failed, with the reason. */
    fun onWechatLoginFail(msg: String?)
}

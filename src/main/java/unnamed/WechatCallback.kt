package unnamed

import com.garrilix.common.bean.tx.WechatBean

/**
 * Receives the replies of the account helpers (AuthHelper, PhoneHelper): the bound WeChat
 * account, a status code (postStatusOk when the step succeeded) or a message when it failed.
 */
interface WechatCallback {

    /** The WeChat account was bound. */
    fun onWechatResult(bean: WechatBean?)

    /** A step ended with this status code (a failure code; success is postStatusOk). */
    fun postStatus(code: String?)

    /** A step failed with this message. */
    fun postMessage(msg: String?)

    /** A step succeeded. */
    fun postStatusOk()
}

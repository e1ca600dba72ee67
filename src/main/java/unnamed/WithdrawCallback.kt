package unnamed

/**
 * Receives the replies of a withdraw request (WithdrawApi): the result object with the server's
 * code, or the failure message with its error code. Both have empty default bodies, so a screen
 * that only wants to be known as a withdraw caller implements neither.
 */
interface WithdrawCallback {

    /**
     * A withdraw reply arrived: a WithdrawResult, or a YiDunVerifyBean when the server asks for
     * the captcha first. code is the server's status code.
     */
    fun onWithdrawSuccess(any: Any?, success: Int) {}

    /**
     * The request failed with msg and the server's error code.
     */
    fun onRequestFail(msg: String?, errorCode: Int) {}
}

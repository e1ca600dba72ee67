package unnamed

/** Replies of WithdrawApi; empty defaults, so a screen may implement neither. */
interface WithdrawCallback {
    /** A WithdrawResult or YiDunVerifyBean, with the server's code. */
    fun onWithdrawSuccess(any: Any?, success: Int) {}

    /**
     * Failure reply of WithdrawApi; msg may be null, errorCode comes with it.
     */
    fun onRequestFail(msg: String?, errorCode: Int) {}
}

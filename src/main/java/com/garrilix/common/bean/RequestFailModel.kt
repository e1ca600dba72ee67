package com.garrilix.common.bean

/**
 * A failed request as the failure callbacks receive it: the server's error code (or a negative
 * code when the server could not be reached) and its message.
 */
class RequestFailModel() {
    /**
     * The no-argument form gives code 0 and an empty message.
     */
    var errCode: Int = 0
    var errMsg: String = ""

    constructor(errCode: Int, errMsg: String) : this() {
        this.errCode = errCode
        this.errMsg = errMsg
    }

    override fun toString(): String = "RequestFailModel(errCode=$errCode, errMsg=$errMsg)"
}

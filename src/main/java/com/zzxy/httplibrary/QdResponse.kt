package com.zzxy.httplibrary

/**
 * The server's reply envelope: code (SUCCESS when the request was served), the message, and the
 * answer itself.
 */
class QdResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    /**
     * Only an exact 200 counts as success. The default code 0 reads as a failure.
     */
    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}

package com.garrilix.common.network

/**
 * A page request's state with its data: loading (with the data shown so far), success, or error
 * with a message and a tip for the user.
 */
data class ApiResult<T>(
    val status: Status,
    val data: T?,
    val msg: String? = null,
    val tip: String? = null,
) {
    companion object {
        @JvmStatic
        fun <T> loading(data: T?): ApiResult<T> = ApiResult(Status.LOADING, data)

        @JvmStatic
        fun <T> success(data: T?): ApiResult<T> = ApiResult(Status.SUCCESS, data)

        @JvmStatic
        @JvmOverloads
        fun <T> error(msg: String?, data: T?, tip: String? = null): ApiResult<T> =
            ApiResult(Status.ERROR, data, msg, tip)
    }
}

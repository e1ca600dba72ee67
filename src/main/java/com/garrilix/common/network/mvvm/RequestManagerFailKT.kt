package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.RequestFailModel

/**
 * A request callback made of two functions: onSuccess with the data, onFail with the failure.
 * showToast false keeps a failure to reach the server silent.
 */
class RequestManagerFailKT<T> @JvmOverloads constructor(
    private val onSuccess: (T?) -> Unit,
    private val onFail: (RequestFailModel) -> Unit,
    private val showToast: Boolean = true,
) : RequestCallback<T> {

    override fun onResult(data: T?) = onSuccess(data)

    override fun onFailure(fail: RequestFailModel) = onFail(fail)

    override fun showsToast(): Boolean = showToast
}

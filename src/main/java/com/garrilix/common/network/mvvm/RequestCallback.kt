package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.RequestFailModel

/**
 * Receives the answer of a request on the main thread: onResult with the server's data (null when
 * the server answered without data), or onFailure. showsToast: a failure to reach the server is
 * also shown to the user as a toast.
 */
interface RequestCallback<T> {
    fun onResult(data: T?)

    /**
     * This is empty by default, so a failure reaches no code unless an implementer overrides it.
     */
    fun onFailure(fail: RequestFailModel) {}

    fun showsToast(): Boolean = true
}

package com.garrilix.common.network.mvvm

/**
 * The success-only request callback: receives the data (null when the server answered without
 * data). A failure reaches no code; a failure to reach the server is shown as a toast.
 */
fun interface ResultObserver<T> : RequestCallback<T> {
    /**
     * This is the single abstract method, so a lambda can stand for the whole callback.
     */
    override fun onResult(data: T?)
}

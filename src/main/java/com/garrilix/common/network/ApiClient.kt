package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.mvvm.RequestCallback
import com.zzxy.httplibrary.QdResponse
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit service for the configured base URL and delivers answers to the callbacks
 * on the main thread.
 */
internal object ApiClient {

    /** errCode of a failure to reach the server or to read its answer. */
    const val ERROR_NETWORK = -1

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var service: ApiService? = null
    private var serviceUrl: String? = null

    /** The service for the current base URL; rebuilt when the setting changes. */
    @Synchronized
    fun service(): ApiService {
        // Resolved on each call under the object's lock, so service and serviceUrl are read and
        // replaced together.
        val url = RequestManager.resolveBaseUrl()
            ?: throw IllegalStateException(
                "No server address: set RequestManager.baseUrl or the system property " +
                        RequestManager.BASE_URL_PROPERTY
            )
        // Retrofit rejects a base URL whose path lacks a trailing slash: "…/api" becomes "…/api/",
        // and this form is what is compared below.
        val normalized = if (url.endsWith("/")) url else "$url/"
        val current = service
        if (current != null && normalized == serviceUrl) {
            return current
        }
        // A connect waits at most 10 s and a read 15 s; a timeout ends in onFailure with
        // ERROR_NETWORK.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        val created = Retrofit.Builder()
            .baseUrl(normalized)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(ApiService::class.java)
        service = created
        serviceUrl = normalized
        return created
    }

    /**
     * Sends the call. A served answer goes to onResult with its data; an answer with an error code
     * goes to onFailure with the server's code and message; a failure to reach the server goes to
     * onFailure with ERROR_NETWORK (and a toast when the callback asks for one). A cancelled call,
     * or one whose owner is gone, reports nothing.
     */
    fun <T> enqueue(
        call: Call<QdResponse<T>>,
        callback: RequestCallback<T>,
        owner: RequestManager?,
    ): Call<QdResponse<T>> {
        // Tracked before enqueue, so a close() before the answer cancels this call.
        owner?.track(call)
        call.enqueue(object : Callback<QdResponse<T>> {
            override fun onResponse(call: Call<QdResponse<T>>, response: Response<QdResponse<T>>) {
                // Untracked first, so the owner's set drops finished calls even when the answer is
                // not delivered.
                owner?.untrack(call)
                if (call.isCanceled || owner?.isClosed == true) return
                val body = response.body()
                when {
                    response.isSuccessful && body != null && body.isSuccess() -> callback.onResult(body.data)
                    // The server's own code and message go to onFailure, without the toast.
                    response.isSuccessful && body != null ->
                        callback.onFailure(RequestFailModel(body.code, body.msg ?: ""))
                    else -> fail(callback, RequestFailModel(response.code(), "服务器繁忙，请稍后再试"))
                }
            }

            override fun onFailure(call: Call<QdResponse<T>>, t: Throwable) {
                owner?.untrack(call)
                if (call.isCanceled || owner?.isClosed == true) return
                fail(callback, RequestFailModel(ERROR_NETWORK, "网络连接失败，请检查你的网络"))
            }
        })
        return call
    }

    private fun <T> fail(callback: RequestCallback<T>, fail: RequestFailModel) {
        if (callback.showsToast()) {
            ToastHelper.showToast(fail.errMsg)
        }
        callback.onFailure(fail)
    }
}

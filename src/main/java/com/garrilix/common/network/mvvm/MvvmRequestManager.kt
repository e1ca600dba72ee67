package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.network.ApiClient
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call

/**
 * Requests whose Call is handed back to the caller, so the caller can cancel it. A cancelled
 * call reports nothing.
 */
class MvvmRequestManager {

    /**
     * A new random message in a group. aType "2" asks for a text message only; any other value
     * (or null) lets the server send a red envelope too.
     */
    fun oneRandomMessage(
        groupType: String,
        aType: String?,
        callback: RequestCallback<ChatGroupRandomMessageBean>,
    ): Call<QdResponse<*>> {
        // A null aType is sent as "0". That is not "2", so the server may still send a red
        // envelope instead of text.
        val call = ApiClient.enqueue(ApiClient.service().oneRandomMessage(groupType, aType ?: "0"), callback, null)
        @Suppress("UNCHECKED_CAST")
        return call as Call<QdResponse<*>>
    }
}

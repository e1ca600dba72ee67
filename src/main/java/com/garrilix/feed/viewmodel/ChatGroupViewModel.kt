/*
 * Holds the chat group page's request state. Each request method calls the network layer with a
 * success and a failure callback, and those callbacks post the result, null or an error to a
 * LiveData that the page observes. Requests that must not overlap are guarded by a @Volatile flag,
 * set before the call and cleared by its callbacks, paired with a timer coroutine in
 * viewModelScope. For the feed and random message requests the timer clears the flag after 3000 or
 * 4000 ms, so an unanswered call cannot block later ones; for the red envelope requests the timer
 * only runs a check. The page data request keeps already loaded content when a later load fails.
 */
package com.garrilix.feed.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiResult
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.MvvmRequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.zzxy.httplibrary.QdResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import retrofit2.Call
import unnamed.AppLogger
import unnamed.ThreadChecker

class ChatGroupViewModel : BaseViewModel() {

    /**
     * Guard for requestChatGroupOneFeedMessage, cleared by either callback or by the 3000 ms
     * timer, whichever comes first; its setter is public, so outside code can clear it too.
     */
    @Volatile
    var isFeedMessageRequesting: Boolean = false

    /**
     * Timer of the latest feed request, kept so the next request can cancel it.
     */
    private var feedMessageJob: Job? = null

    //信息回馈
    val feedMessageData: MutableLiveData<ChatGroupFeedMessageBean?> = MutableLiveData()

    //请求信息回馈
    fun requestChatGroupOneFeedMessage() {
        if (isFeedMessageRequesting) {
            return
        }
        isFeedMessageRequesting = true
        // An earlier timer may still be pending after its callback already cleared the flag;
        // cancelling it stops that old timer from clearing the flag partway into this new request.
        // With no earlier job every comparison is false and nothing is cancelled.
        if (feedMessageJob?.isCancelled == false || feedMessageJob?.isCompleted == false || feedMessageJob?.isActive == true) {
            feedMessageJob?.cancel()
        }
        // Fallback: if neither callback runs, the flag is still cleared after 3000 ms. The
        // callbacks clear it sooner but leave this timer running.
        feedMessageJob = viewModelScope.launch {
            delay(3000)
            isFeedMessageRequesting = false
        }
        RequestManager.get(this).feedMessage(
            RequestManagerFailKT(
                {
                    isFeedMessageRequesting = false
                    feedMessageData.value = it
                },
                {
                    isFeedMessageRequesting = false
                    // Null also reaches observers of feedMessageData on failure, so they must
                    // handle it.
                    feedMessageData.value = null
                })
        )
    }

    private var takeRedEnvelopeJob: Job? = null

    @Volatile
    var isRedEnvelopeRequesting: Boolean = false
        private set

    //拆开当前页红包
    val takeRedResultData: MutableLiveData<ChatGroupResultBean> = MutableLiveData()

    //拆开当前页红包的时候，红包是否已经过期
    val redExpiredData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Success posts the bean to takeRedResultData, while failure posts only to redExpiredData, so
     * the page watches two LiveData for one request.
     */
    fun requestChatGroupTakeRedEnvelope(hongbao_id: String, group_type: String) {
        if (isRedEnvelopeRequesting) {
            return
        }
        // This timer only waits 4000 ms and runs ThreadChecker.check(). Only
        // resetTakeRedEnvelope() clears isRedEnvelopeRequesting, from either callback.
        takeRedEnvelopeJob = viewModelScope.launch {
            delay(4000)
            ThreadChecker.check()
        }
        isRedEnvelopeRequesting = true
        RequestManager.get(this)
                .takeRedEnvelope(hongbao_id, group_type,
                        RequestManagerFailKT(
                                {
                                    resetTakeRedEnvelope()
                                    takeRedResultData.value = it
                                },
                                {
                                    resetTakeRedEnvelope()
                                    // True only when errMsg is exactly the expired-envelope text;
                                    // any other failure message posts false.
                                    redExpiredData.value = TextUtils.equals(it.errMsg, "红包已过期")
                                }
                        ))
    }

    /**
     * Shared end step of both callbacks: cancels the pending timer so its delayed check does not
     * run after the answer, then reopens the guard. A null job skips the cancel.
     */
    private fun resetTakeRedEnvelope() {
        ThreadChecker.check()

        if (takeRedEnvelopeJob?.isCancelled == false) {
            takeRedEnvelopeJob?.cancel()
        }
        isRedEnvelopeRequesting = false
    }

    //新人红包领取结果
    val newerRedResultData: MutableLiveData<ChatGroupResultBean?> = MutableLiveData()

    //新人红包过期
    val newerRedExpireData: MutableLiveData<ChatGroupNewerRedExpireBean?> = MutableLiveData()

    private var takeNewerRedJob: Job? = null

    @Volatile
    var isNewerRedTakeRequesting = false
        private set

    @Volatile
    var isNewerRedOutDateRequesting = false
        private set

    private var newerRedOutDateJob: Job? = null

    fun requestChatGroupTakeNewerRedResult() {
        if (isNewerRedTakeRequesting) {
            return
        }

        // This follows the same pattern as the red envelope timer. The flag is cleared only by
        // resetTakeNewerRed(); a failure posts null, which only ends the page's loading dialog.
        takeNewerRedJob = viewModelScope.launch {
            delay(4000)
            ThreadChecker.check()
        }
        isNewerRedTakeRequesting = true
        RequestManager.get(this)
                .takeNewerRedResult(
                        RequestManagerFailKT(
                                {
                                    resetTakeNewerRed()
                                    newerRedResultData.value = it
                                },
                                {
                                    resetTakeNewerRed()
                                    newerRedResultData.value = null
                                }
                        ))
    }

    fun requestChatGroupNewerRedOutDate() {
        if (isNewerRedOutDateRequesting) {
            return
        }

        // The flag is cleared only by resetNewerRedOutDate(). A failure posts null, which only ends
        // the page's loading dialog.
        newerRedOutDateJob = viewModelScope.launch {
            delay(4000)
            ThreadChecker.check()
        }

        isNewerRedOutDateRequesting = true
        RequestManager.get(this)
                .newerRedOutDate(RequestManagerFailKT(
                        {
                            resetNewerRedOutDate()
                            newerRedExpireData.value = it
                        },
                        {
                            resetNewerRedOutDate()
                            newerRedExpireData.value = null
                        }
                ))
    }

    /**
     * Same steps as resetTakeRedEnvelope, applied to the newer red take timer and flag.
     */
    private fun resetTakeNewerRed() {
        ThreadChecker.check()

        if (takeNewerRedJob?.isCancelled == false) {
            takeNewerRedJob?.cancel()
        }
        isNewerRedTakeRequesting = false
    }

    /**
     * Same steps again, for the newer red expiry timer and flag.
     */
    private fun resetNewerRedOutDate() {
        ThreadChecker.check()

        if (newerRedOutDateJob?.isCancelled == false) {
            newerRedOutDateJob?.cancel()
        }
        isNewerRedOutDateRequesting = false
    }


    //红包页刷新页面数据
    val pageRefreshData: MutableLiveData<ChatGroupPageRefreshBean> = MutableLiveData()

    /**
     * No guard: overlapping calls all run and each success overwrites pageRefreshData. Failure is
     * ignored, so the last posted value stays.
     */
    fun requestChatGroupRefreshPage() {
        RequestManager.get(this)
                .refreshPage(
                        RequestManagerFailKT(
                                {
                                    pageRefreshData.value = it
                                },
                                {
                                }
                        ))
    }

    //单条随机获取
    @Volatile
    var isRandomMessageRequesting: Boolean = false

    //随机信息回馈
    val randomMessageData: MutableLiveData<ChatGroupRandomMessageBean?> = MutableLiveData()
    private var randomMessageJob: Job? = null

    /**
     * Call from the latest oneRandomMessage request; it stays set after the call answers and is
     * read only by cancelOneRandomMessageRequest.
     */
    private var oneRandomMessageCall: Call<QdResponse<*>>? = null

    /**
     * This acts only on the call saved by requestChatGroupOneRandomMessage, and only if it is not
     * already cancelled. A cancelled call reports nothing, so this posts the empty answer itself,
     * which schedules the next random message.
     */
    fun cancelOneRandomMessageRequest() {
        if (oneRandomMessageCall != null && oneRandomMessageCall?.isCanceled == false) {
            oneRandomMessageCall?.cancel()
            AppLogger.d("ChatGroupViewModel", "cancel_request_one_random")
            // Without this the next random request would be ignored until the 4000 ms timer fires,
            // since the cancelled call's callbacks never clear the flag.
            isRandomMessageRequesting = false
            randomMessageData.value = null
        }
    }

    fun requestChatGroupOneRandomMessage(group_type: String, aType: String?) {
        AppLogger.d("ChatGroupViewModel", "get_one_random_msg111:group_type=${group_type}  msg_type=${aType}")
        if (isRandomMessageRequesting) {
            return
        }
        isRandomMessageRequesting = true
        // Same timer hand-off as the feed request, with a 4000 ms window.
        if (randomMessageJob?.isCancelled == false || randomMessageJob?.isCompleted == false || randomMessageJob?.isActive == true) {
            randomMessageJob?.cancel()
        }
        randomMessageJob = viewModelScope.launch {
            delay(4000)
            isRandomMessageRequesting = false
        }

        // Goes through the lazily built MvvmRequestManager; this path returns the Call, which is
        // saved so it can be cancelled.
        oneRandomMessageCall = request.oneRandomMessage(group_type, aType, RequestManagerFailKT(
                {
                    isRandomMessageRequesting = false
                    randomMessageData.value = it
                },
                {
                    isRandomMessageRequesting = false
                    randomMessageData.value = null
                }, false))

    }

    //下一个红包

    val nextRedData: MutableLiveData<ChatGroupGetNextRedBean?> = MutableLiveData()


    //红包页面请求下一个红包
    fun requestChatGroupNextRed(group_type: String) {

        RequestManager.get(this)
                .getNextRed(group_type,
                        RequestManagerFailKT(
                                {
                                    nextRedData.value = it
                                },
                                {
                                    // Blank messages are skipped: "  " trims to empty and shows no
                                    // toast. Either way null is posted.
                                    if (!TextUtils.isEmpty(it.errMsg.trim())) {
                                        ToastHelper.showToast(it.errMsg)
                                    }
                                    nextRedData.value = null
                                }
                        ))
    }

    /**
     * 留恋返回弹窗数据
     */
    val messageBackData: MutableLiveData<ChatGroupMessageBackBean?> = MutableLiveData()

    fun requestChatGroupMessageBack(group_type: String) {
        // No guard: repeated calls each post their own answer, and failure posts null.
        RequestManager.get(this).messageBack(group_type, RequestManagerFailKT({
            messageBackData.value = it
        }, {
            messageBackData.value = null
        }))
    }

    //输入框内容，由输入弹窗写入，发送后清空
    val inputText: MutableLiveData<String> = MutableLiveData("")

    //顶部金额区显示的用户余额
    val userMoney: MutableLiveData<String> = MutableLiveData("0.00")

    /**
     * Neither the title nor the tip text is written in this class; they start as empty and "--"
     * until outside code sets them.
     */
    val groupTitle: MutableLiveData<String> = MutableLiveData("")
    val randomTipText: MutableLiveData<String> = MutableLiveData("--")

    /**
     * Built on first use; only requestChatGroupOneRandomMessage uses it here.
     */
    private val request by lazy {
        MvvmRequestManager()
    }

    //获取聊天页面数据
    fun requestChatGroupPageData(type: String, group_type: String, pullMoreAddPosition: Int?) {
        // The loading state is posted only before any data has loaded, so refreshing a filled page
        // keeps the old content on screen instead of a loader.
        if (pageData.value?.data == null) {
            pageData.value = ApiResult.loading(null)
        }
        RequestManager.get(this).pageData(type, group_type,
                RequestManagerFailKT({
                    // Tags the bean with the request type as a number, e.g. "2" becomes 2 and a
                    // non-numeric type becomes null, and with the pull-more position passed in.
                    it?.pageActionType = type.toIntOrNull()
                    it?.pullMoreAddPosition = pullMoreAddPosition
                    pageData.value = ApiResult.success(it)
                },
                        {

                            // Errors surface only when nothing has loaded yet; a failed refresh of
                            // a filled page leaves the previous success in place. The data passed
                            // here is therefore always null.
                            if (pageData.value?.data == null) {
                                pageData.value = ApiResult.error("网络连接失败", pageData.value?.data, "请检查你的网络")
                            }
                        }))
    }

    /**
     * Declared below its first user but still set up during construction, before any request
     * method can run.
     */
    val pageData: MutableLiveData<ApiResult<ChatGroupPageBean?>> = MutableLiveData()
}

package com.garrilix.common.network

import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.RedBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserSettingModel
import com.garrilix.common.bean.WithdrawItemBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.tx.WithdrawPageBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.mvvm.RequestCallback
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import unnamed.AppConfigModel
import java.io.Closeable
import java.util.Collections
import java.util.WeakHashMap

/**
 * The app's requests to its server. get(owner) gives the manager of an owner (one per owner);
 * when the owner is a ViewModel, its running requests are cancelled when it is cleared and no
 * answer reaches it afterwards. Every answer is delivered on the main thread to the callback:
 * RequestManagerFailKT(onSuccess, onFail[, showToast]) or ResultObserver.
 *
 * The server address comes from the setting baseUrl, or else from the system property
 * BASE_URL_PROPERTY.
 */
class RequestManager private constructor() {

    /**
     * Calls are added on the requesting thread, removed on the main thread when answered and
     * cancelled on the closing thread, hence a synchronized set.
     */
    private val running: MutableSet<Call<*>> = Collections.synchronizedSet(HashSet())

    /**
     * Volatile because close() may run on a thread other than the main thread, where every answer
     * checks it before delivery.
     */
    @Volatile
    internal var isClosed = false
        private set

    /**
     * Called by ApiClient before the call is enqueued, so closing between enqueue and answer still
     * cancels it.
     */
    internal fun track(call: Call<*>) {
        running.add(call)
    }

    /**
     * Called for every answer, delivered or not, so the set holds only calls still running.
     */
    internal fun untrack(call: Call<*>) {
        running.remove(call)
    }

    /**
     * The flag is set before cancelling, so an answer already queued on the main thread sees it
     * and is dropped. Calls sent after close are not cancelled, but their answers are dropped too.
     */
    private fun close() {
        isClosed = true
        // Iterating a synchronized set needs its own lock held; without it a concurrent untrack
        // can throw ConcurrentModificationException.
        synchronized(running) {
            running.forEach { it.cancel() }
            running.clear()
        }
    }

    /**
     * Passes this manager as owner, so the call is tracked and its answer checked against
     * isClosed.
     */
    private fun <T> send(call: Call<QdResponse<T>>, callback: RequestCallback<T>): Call<QdResponse<T>> =
        ApiClient.enqueue(call, callback, this)

    /**
     * Read on every request, so a new baseUrl applies to the next call; with no address set this
     * throws IllegalStateException.
     */
    private val api: ApiService
        get() = ApiClient.service()

    // ── App and user ──

    /** The server configuration. */
    fun appConfig(callback: RequestCallback<AppConfigModel>) =
        send(api.appConfig(), callback)

    /** The newest version when it is newer than [versionCode], else null data. */
    fun getNewVersion(versionCode: String, manual: Boolean, callback: RequestCallback<UpdateInfoBean>) =
        send(api.newVersion(versionCode, manual), callback)

    /** The settings rows. */
    fun getUserSetting(callback: RequestCallback<UserSettingModel.Result>) =
        send(api.userSetting(), callback)

    /** The home page: the user, the withdraw task and the red-paper groups. */
    fun mainData(callback: RequestCallback<DDHLMainModel.Result>) =
        send(api.mainData(), callback)

    /** The signed-in user's data. */
    fun userInfo(callback: RequestCallback<AppConfigModel.UserData>) =
        send(api.userInfo(), callback)

    /** Signs in with a WeChat auth code; the user takes the WeChat name and avatar. */
    fun wechatLogin(code: String, callback: RequestCallback<WechatBean>) =
        send(api.wechatLogin(code), callback)

    /** Binds the WeChat account of the auth code for payouts. */
    fun bindWechat(code: String, callback: RequestCallback<WechatBean>) =
        send(api.bindWechat(code), callback)

    /** Binds the Alipay account of the auth code for payouts. */
    fun bindAlipay(authCode: String, callback: RequestCallback<Any>) =
        send(api.bindAlipay(authCode), callback)

    /** Sends an SMS verification code to the phone. */
    fun sendSmsCode(phone: String, callback: RequestCallback<Any>) =
        send(api.sendSmsCode(phone), callback)

    /** Verifies the phone with the SMS code sent to it. */
    fun smsLogin(phone: String, code: String, callback: RequestCallback<Any>) =
        send(api.smsLogin(phone, code), callback)

    /** Verifies the code of the last SMS sent. */
    fun verifyPhoneCode(code: String, callback: RequestCallback<Any>) =
        send(api.verifyPhoneCode(code), callback)

    /** Verifies the phone with a one-pass login token pair. */
    fun phoneLogin(token: String, accessToken: String, callback: RequestCallback<Any>) =
        send(api.phoneLogin(token, accessToken), callback)

    // ── Chat groups ──

    /** A page of a group: type "1" the newest messages, "2" the older ones before them. */
    fun pageData(type: String, groupType: String, callback: RequestCallback<ChatGroupPageBean>) =
        send(api.pageData(type, groupType), callback)

    /** The money area of the chat page. */
    fun refreshPage(callback: RequestCallback<ChatGroupPageRefreshBean>) =
        send(api.refreshPage(), callback)

    /** An ad slot message. */
    fun feedMessage(callback: RequestCallback<ChatGroupFeedMessageBean>) =
        send(api.feedMessage(), callback)

    /** The next red envelope of a group. */
    fun getNextRed(groupType: String, callback: RequestCallback<ChatGroupGetNextRedBean>) =
        send(api.getNextRed(groupType), callback)

    /** The group's replies to the user's message. */
    fun messageBack(groupType: String, callback: RequestCallback<ChatGroupMessageBackBean>) =
        send(api.messageBack(groupType), callback)

    /** Opens a red envelope; the amount is added to the balance. */
    fun takeRedEnvelope(hongbaoId: String, groupType: String, callback: RequestCallback<ChatGroupResultBean>) =
        send(api.takeRedEnvelope(hongbaoId, groupType), callback)

    /** Opens the newcomer red envelope. */
    fun takeNewerRedResult(callback: RequestCallback<ChatGroupResultBean>) =
        send(api.takeNewerRedResult(), callback)

    /** Whether the newcomer red envelope has expired. */
    fun newerRedOutDate(callback: RequestCallback<ChatGroupNewerRedExpireBean>) =
        send(api.newerRedOutDate(), callback)

    // ── Rewards ──

    /** The reward of a quick-earn video: coins and a red packet added to the balance. */
    fun getRandomCoin(coin: Int, changjing: String, callback: RequestCallback<WithdrawCoinBean>) =
        send(api.getRandomCoin(coin, changjing), callback)

    /** The reward of a finished reward video; it also counts towards the payout video task. */
    fun rewardVideo(position: Int, taskId: String, did: String, callback: RequestCallback<GoldBean>) =
        send(api.rewardVideo(position, taskId, did), callback)

    // ── Withdraw ──

    /** The withdraw page. */
    fun withdrawPage(callback: RequestCallback<WithdrawPageBean>) =
        send(api.withdrawPage(), callback)

    /** Counts a watched video towards an amount; answers the amount with its new count. */
    fun withdrawVideo(withdrawId: String, callback: RequestCallback<WithdrawItemBean>) =
        send(api.withdrawVideo(withdrawId), callback)

    /** Submits a withdraw (payType 1 WeChat, 2 Alipay). */
    fun withdraw(
        money: String,
        withdrawId: String,
        type: String,
        prepay: String,
        payType: String,
        callback: RequestCallback<WithdrawResult>,
    ) = send(api.withdraw(money, withdrawId, type, prepay, payType), callback)

    /** Checks a passed captcha's validate token. */
    fun verifyCaptcha(validate: String, captchaId: String, callback: RequestCallback<YiDunVerifyBean>) =
        send(api.verifyCaptcha(validate, captchaId), callback)

    // ── Nine-grid lottery ──

    /** The lottery: type "1" opens it (the grid), "2" draws a cell. */
    fun lotteryTask(goType: String, type: String, subGoType: Int, callback: RequestCallback<NineLotteryBean>) =
        send(api.lotteryTask(goType, type, subGoType), callback)

    /** Credits the red packet of the last draw. */
    fun lotteryReward(callback: RequestCallback<RedBean>) =
        send(api.lotteryReward(), callback)

    companion object {

        /** The system property read when baseUrl is not set. */
        const val BASE_URL_PROPERTY = "feed.server.url"

        /** The server address (the setting the app start or a test points at the server). */
        @JvmStatic
        @Volatile
        var baseUrl: String? = null

        // Weak keys let an unreachable owner and its manager be collected without release().
        // Owners are matched by equals(), so equal owners share one manager. WeakHashMap is not
        // thread-safe, so every access holds its lock.
        private val managers = WeakHashMap<Any, RequestManager>()

        // Blank counts as unset: a baseUrl of spaces falls back to the property, and a blank
        // property too gives null.
        internal fun resolveBaseUrl(): String? =
            baseUrl?.takeIf { it.isNotBlank() }
                ?: System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }

        /** The manager of [owner] (usually a ViewModel). */
        @JvmStatic
        fun get(owner: Any): RequestManager = synchronized(managers) {
            // addCloseable makes the ViewModel close this manager when it is cleared; other owners
            // must call release().
            managers[owner] ?: RequestManager().also { manager ->
                managers[owner] = manager
                (owner as? ViewModel)?.addCloseable(Closeable { manager.close() })
            }
        }

        /**
         * Cancels the running requests of [owner] and forgets its manager, for owners that are
         * not ViewModels; their answers are no longer delivered.
         */
        @JvmStatic
        fun release(owner: Any) {
            // Removed under the lock and closed outside it; a later get(owner) creates a new, open
            // manager. An owner without a manager gives null and nothing happens.
            val manager = synchronized(managers) { managers.remove(owner) }
            manager?.close()
        }
    }
}

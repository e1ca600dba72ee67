package unnamed

import android.app.Activity
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.signin.AlipaySignIn
import com.garrilix.signin.WechatSignIn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * Binds the user's WeChat or Alipay account for payouts. WeChat: asks WeChat for authorisation,
 * takes the auth code from the BindWXEvent and has the server bind the account; the bound account
 * goes to onWechatResult, a failure to postMessage. Alipay: asks Alipay for authorisation and has
 * the server bind the account; postStatusOk when bound, postStatus with the failure code
 * otherwise. stop() drops a binding still under way.
 */
class AuthHelper(activity: Activity, private val callback: WechatCallback) {

    /**
     * Held weakly so a pending authorisation does not keep a closed page alive. Once the page is
     * gone, bindWechat reports the install message and bindAlipay does nothing.
     */
    private val activityRef = WeakReference(activity)

    /** The position the running WeChat authorisation was started for. */
    private var wechatPosition: String? = null

    private var stopped = false

    /** Binds a WeChat account; position tells this request's reply from other sign-ins. */
    fun bindWechat(position: String) {
        val activity = activityRef.get()
        if (activity == null || !WechatSignIn.isInstalled(activity)) {
            callback.postMessage("请先安装微信")
            return
        }
        // Clears an earlier stop so this binding's replies are delivered again.
        stopped = false
        wechatPosition = position
        // EventBus throws when the same subscriber registers twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        WechatSignIn.sendAuth(activity, WechatSignIn.SCOPE_USER_INFO, position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent) {
        // Events that arrive when no WeChat authorisation is running are ignored.
        val position = wechatPosition ?: return
        // Events from other sign-ins carry other positions and are left alone.
        if (event.position != position) return
        // The position is cleared and the helper unregistered before the request. A repeated event
        // for the same position is then not handled twice.
        wechatPosition = null
        EventBus.getDefault().unregister(this)
        val code = event.code
        // A null or empty code means the user backed out in WeChat.
        if (code.isNullOrEmpty()) {
            callback.postMessage("微信授权已取消")
            return
        }
        RequestManager.get(this).bindWechat(code, RequestManagerFailKT({
            callback.onWechatResult(it)
        }, {
            callback.postMessage(it.errMsg)
        }))
    }

    /** Binds an Alipay account. */
    fun bindAlipay() {
        val activity = activityRef.get() ?: return
        stopped = false
        AlipaySignIn.authorize(activity) { granted, authCode ->
            if (stopped) return@authorize
            // A decline and an empty code are both reported as ALIPAY_CANCELLED, "-2".
            if (!granted || authCode.isNullOrEmpty()) {
                callback.postStatus(ALIPAY_CANCELLED.toString())
                return@authorize
            }
            RequestManager.get(this).bindAlipay(authCode, RequestManagerFailKT({
                callback.postStatusOk()
            }, {
                callback.postStatus(it.errCode.toString())
            }))
        }
    }

    /** Drops any binding under way; its replies are not delivered. */
    fun stop() {
        // The Alipay callback checks this flag. The WeChat path is stopped by clearing the
        // position and unregistering.
        stopped = true
        wechatPosition = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Releases the requests tagged with this helper, so replies to them are not delivered.
        RequestManager.release(this)
    }

    companion object {
        /** Status code of an Alipay authorisation the user declined. */
        const val ALIPAY_CANCELLED = -2
    }
}

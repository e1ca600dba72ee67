package unnamed

import android.app.Activity
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.WechatLoginListener
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.signin.WechatSignIn
import java.lang.ref.WeakReference

/**
 * Signs the user in with WeChat. startLogin asks WeChat for authorisation; WeChat's reply comes
 * back as a BindWXEvent carrying the position, and the screen hands its auth code to handleCode,
 * which has the server sign the user in. The outcome goes to the listener.
 */
class WechatLoginHelper(activity: Activity, private val listener: WechatLoginListener) {

    private val activityRef = WeakReference(activity)

    private var currentPosition: String? = null

    /** Starts a sign-in for the position (the screen's tag for this request). */
    fun startLogin(position: String) {
        currentPosition = position
        val activity = activityRef.get()
        if (activity == null || !WechatSignIn.isInstalled(activity)) {
            listener.onWechatLoginFail("请先安装微信")
            return
        }
        WechatSignIn.sendAuth(activity, WechatSignIn.SCOPE_USER_INFO, position)
    }

    /** The position of the last sign-in started. */
    fun getCurrentPosition(): String? = currentPosition

    /** Signs in with WeChat's auth code; no code means the user gave no authorisation. */
    fun handleCode(code: String?) {
        if (code.isNullOrEmpty()) {
            listener.onWechatLoginCancel()
            return
        }
        RequestManager.get(this).wechatLogin(code, RequestManagerFailKT({
            listener.onWechatLoginSuccess(it)
        }, {
            listener.onWechatLoginFail(it.errMsg)
        }))
    }
}

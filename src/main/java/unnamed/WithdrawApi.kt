package unnamed

import android.app.Activity
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.zzxy.httplibrary.QdResponse
import org.greenrobot.eventbus.EventBus

/**
 * The withdraw requests of a withdraw screen. Replies go to the callback on the main thread:
 * a submitted withdraw as onWithdrawSuccess(WithdrawResult, code), a passed captcha check as
 * onWithdrawSuccess(YiDunVerifyBean, code), and failures as onRequestFail(message, code). A
 * verified phone is announced with a UserVerityEvent, as the SMS check does.
 */
class WithdrawApi(activity: Activity, private val callback: WithdrawCallback) {

    /** Where the phone check was asked from (reported in the UserVerityEvent). */
    private val position: String = callback.javaClass.simpleName

    /** Submits a withdraw of an amount (payType 1 WeChat, 2 Alipay). */
    fun submit(money: String, withdrawId: String, type: String, prepay: String, payType: String) {
        RequestManager.get(this).withdraw(money, withdrawId, type, prepay, payType, RequestManagerFailKT({
            callback.onWithdrawSuccess(it, QdResponse.SUCCESS)
        }, {
            callback.onRequestFail(it.errMsg, it.errCode)
        }))
    }

    /** Has the server check the validate token of a passed captcha. */
    fun verify(validate: String, captchaId: String?) {
        RequestManager.get(this).verifyCaptcha(validate, captchaId ?: "", RequestManagerFailKT({
            callback.onWithdrawSuccess(it, QdResponse.SUCCESS)
        }, {
            callback.onRequestFail(it.errMsg, it.errCode)
        }))
    }

    /** The captcha gave no validate token: the check failed. */
    fun verifyFailed() {
        callback.onRequestFail("安全验证未通过，请重试", ERROR_CAPTCHA_FAILED)
    }

    /** Verifies the phone with the one-pass login token pair. */
    fun login(token: String, accessToken: String) {
        RequestManager.get(this).phoneLogin(token, accessToken, RequestManagerFailKT({
            EventBus.getDefault().post(UserVerityEvent(true, position))
        }, {
            callback.onRequestFail(it.errMsg, it.errCode)
        }))
    }

    companion object {
        /** errCode of a captcha that gave no validate token. */
        const val ERROR_CAPTCHA_FAILED = -2
    }
}

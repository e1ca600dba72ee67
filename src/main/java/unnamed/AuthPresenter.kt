package unnamed

import android.app.Activity
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.feed.ui.fragment.MessageAuthFragment

/**
 * The SMS phone check of MessageAuthFragment: sends the verification code to the phone, then
 * verifies the phone with the code the user typed. Progress, results and input errors are shown
 * through the fragment.
 */
class AuthPresenter(activity: Activity?, private val view: MessageAuthFragment) {

    /** Sends a verification code to the phone. */
    fun sendCaptcha(phone: String) {
        if (!isPhoneNumber(phone)) {
            view.showToast("请输入正确的手机号")
            return
        }
        view.showProgress("获取验证码中...", true)
        RequestManager.get(this).sendSmsCode(phone, RequestManagerFailKT({
            view.onCaptchaSent()
        }, {
            view.onCaptchaFailed(it.errMsg)
        }, false))
    }

    /** Verifies the phone with the code; a failure is shown like a failed code request. */
    fun login(phone: String, code: String) {
        if (!isPhoneNumber(phone)) {
            view.showToast("请输入正确的手机号")
            return
        }
        // The code is only checked for being empty; its length and contents are left to the
        // server.
        if (code.isEmpty()) {
            view.showToast("请输入验证码")
            return
        }
        view.showProgress("认证中...", false)
        RequestManager.get(this).smsLogin(phone, code, RequestManagerFailKT({
            view.onAuthSuccess()
        }, {
            // A failed check reuses the code-failure display, as the method comment states.
            view.onCaptchaFailed(it.errMsg)
        }, false))
    }

    private fun isPhoneNumber(phone: String): Boolean = PHONE.matches(phone)

    private companion object {
        // A 1 followed by ten digits, 11 in all, e.g. "13800138000". Spaces, dashes or a "+86"
        // prefix fail.
        val PHONE = Regex("^1\\d{10}$")
    }
}

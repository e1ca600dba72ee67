/*
 * Wraps a one-tap login SDK in a process-wide singleton. init sets up the SDK, its UI callback and
 * a phone-number prefetch, and the prefetch result gates later token requests. getToken reaches
 * the SDK only after init and a successful prefetch. Otherwise it closes the SDK screen and
 * reports two empty strings at once. A pair of empty strings is the only failure signal the
 * callback receives, and a cancellation reports nothing.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener

class PermissionManager private constructor(){

    private var quickLogin: QuickLogin? = null

    /**
     * Set only by the prefetch success callback and never cleared, so once true it stays true for
     * the singleton's lifetime.
     */
    private var prefetchSucceeded: Boolean = false

    fun getToken(callback:(String, String) -> Unit) {
        if (prefetchSucceeded) {
            quickLogin?.onePass(object : QuickLoginTokenListener {
                // A cancellation leaves the callback uninvoked, so a caller waiting on it gets no
                // answer.
                override fun onCancelGetToken() {
                    Log.d("一键登录取消", "")
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    AppLogger.log(tag, "onGetTokenError msg==$msg")
                    Log.d("一键登录失败", msg)
                    quickLogin?.quitActivity()
                    callback.invoke("", "")
                }

                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    AppLogger.log(tag, "onGetTokenSuccess")
                    quickLogin?.quitActivity()
                    Log.d("一键登录成功", "")
                    // Both values must be non-empty to count as success. If either is empty, the
                    // caller gets the same empty pair as an error.
                    if (!TextUtils.isEmpty(YDToken) && !TextUtils.isEmpty(accessCode)) {
                        callback.invoke(YDToken, accessCode)
                    } else {
                        callback.invoke("", "")
                    }

                }
            })
        } else {
            quickLogin?.quitActivity()
            callback.invoke("","")
        }
    }

    private val tag = PermissionManager::class.java.simpleName

    /**
     * Calling this again replaces the SDK handle, reapplies the UI config and starts another
     * prefetch. The callback runs when the UI config's listener fires, after the SDK screen has
     * been closed.
     */
    fun init(activity: Activity,callback: () -> Unit) {
        quickLogin = QuickLogin.getInstance()
        quickLogin?.init(activity, AppConstants.QUICK_LOGIN_BUSINESS_ID)
        quickLogin?.setUnifyUiConfig(QuickLoginUiConfig.create(activity) { _, _ ->
            quickLogin?.quitActivity()
            callback()
        })
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                AppLogger.log(tag, "预取号失败")
                Log.d("一键登录预取号失败", msg)
            }

            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                AppLogger.log(tag, "预取号成功")
                Log.d("一键登录预取号成功", mobileNumber)
                prefetchSucceeded = true
            }
        })
    }

    companion object {

        @Synchronized
        fun getInstance(): PermissionManager {
            // Cannot throw, because getOrCreateInstance assigns instance before returning it.
            // @Synchronized stops two threads from each creating an instance.
            return getOrCreateInstance()!!
        }

        private var instance: PermissionManager? = null

        private fun getOrCreateInstance(): PermissionManager? {
            if (instance == null) {
                instance = PermissionManager()
            }
            return instance
        }
    }
}

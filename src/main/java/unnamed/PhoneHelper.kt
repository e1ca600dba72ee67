package unnamed

import android.app.Activity
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/**
 * Checks the code of the last verification SMS with the server: postStatusOk when it matches,
 * postMessage with the reason when it does not.
 */
class PhoneHelper(activity: Activity, private val callback: WechatCallback) {

    fun setCode(code: String) {
        RequestManager.get(this).verifyPhoneCode(code, RequestManagerFailKT({
            callback.postStatusOk()
        }, {
            callback.postMessage(it.errMsg)
        }))
    }
}

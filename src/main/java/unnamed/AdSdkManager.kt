package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Hands the presenters an ad loader from the ad SDK's manager. A null context throws, which the
 * presenters catch and then skip the load.
 */
class AdSdkManager private constructor() {

    fun createAdNative(context: Context?): TTAdNative =
        TTAdSdk.getAdManager().createAdNative(context)

    companion object {
        // Holds no state of its own; one lazily built instance serves every caller.
        private val INSTANCE by lazy { AdSdkManager() }

        @JvmStatic
        fun getInstance(): AdSdkManager = INSTANCE
    }
}

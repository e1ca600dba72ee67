package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.CustomViewListener

/**
 * Builds the one-tap login screen's configuration. Its one custom view offers SMS verification
 * instead; tapping it runs [onOtherLogin], which closes the one-tap screen and opens the SMS page.
 */
object QuickLoginUiConfig {

    private const val OTHER_LOGIN_VIEW_ID = "other_login_sms"

    fun create(activity: Activity, onOtherLogin: (Context?, View?) -> Unit): UnifyUiConfig {
        val otherLogin = TextView(activity).apply {
            text = "短信验证码认证"
            textSize = 14f
            setTextColor(Color.parseColor("#3882FF"))
            gravity = Gravity.CENTER
        }
        return UnifyUiConfig.Builder()
            .setNavigationTitle("本机号码认证")
            .addCustomView(otherLogin, OTHER_LOGIN_VIEW_ID, UnifyUiConfig.POSITION_IN_BODY,
                CustomViewListener { context, view -> onOtherLogin(context, view) })
            .build(activity)
    }
}

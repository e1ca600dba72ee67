package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.CustomViewListener

/** The one-tap login screen; its extra "SMS" view runs [onOtherLogin] (the SMS check page instead). */
object QuickLoginUiConfig {
    fun create(activity: Activity, onOtherLogin: (Context?, View?) -> Unit): UnifyUiConfig =
        UnifyUiConfig.Builder()
            .setNavigationTitle("本机号码认证")
            .addCustomView(TextView(activity).apply { text = "短信验证码认证" }, "other_login_sms",
                UnifyUiConfig.POSITION_IN_BODY, CustomViewListener { context, view -> onOtherLogin(context, view) })
            .build(activity)
}

/*
 * Base view model for a withdraw flow. initHelpers creates phone, auth and withdraw helpers that
 * report back through this class's callback methods, and those methods turn each callback into a
 * value on one of five LiveData channels for the screen to observe. It also subscribes to EventBus
 * for phone-verification and SMS-page-close events, checks phone permission before asking for a
 * one-tap login token, and runs a captcha whose result goes to the withdraw API. initHelpers must
 * be called before the helper-backed methods do anything, and onCleared undoes its EventBus
 * registration.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.AppConfig
import com.garrilix.common.event.AuthCloseEvent
import com.garrilix.common.event.EventTypes
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppLogger
import unnamed.AuthHelper
import unnamed.PermissionManager
import unnamed.PhoneHelper
import unnamed.ResultCallback
import unnamed.NavigationHelper
import unnamed.WechatCallback
import unnamed.WithdrawApi
import unnamed.WithdrawCallback

open class WithdrawTwoBaseViewModel :BaseViewModel(),WithdrawCallback,WechatCallback,ResultCallback<Any>{

    /**
     * Receives WechatBean values from onWechatResult and plain Strings from postMessage, so
     * observers must check the type.
     */
    private val messageData = MutableLiveData<Any>()
    /**
     * Holds String codes from postStatus or the Int 200 from postStatusOk; a String "200" and the
     * Int 200 are different values to an observer.
     */
    private val statusData = MutableLiveData<Any>()
    /**
     * Receives both withdraw results from onWithdrawSuccess and RequestFailModel objects from
     * onRequestFail.
     */
    private val errorData = MutableLiveData<Any>()
    /**
     * Gets either exactly two entries, the token then the access code, or an empty list.
     */
    private val permissionsData = MutableLiveData<List<String>>()
    /**
     * Set only by onUserVerityEvent, with a verified event whose position matches this class.
     */
    private val resultData = MutableLiveData<Any>()

    private var authHelper:AuthHelper?=null
    private var withdrawApi:WithdrawApi?=null

    private val tag = "WithdrawViewModel"

    private var captchaListener: CaptchaListener? = null
    /**
     * Overwritten on every startCaptcha call and read later in onValidate, so a validation always
     * pairs with the most recent id.
     */
    private var currentCaptchaId: String? = null
    private var dismissListener: DismissListener? = null
    /**
     * Passed to requestPermissions through getRequestCode, which subclasses may override.
     */
    private var requestCode = 1009
    private var phoneHelper:PhoneHelper?=null

    interface DismissListener{
        fun onDismiss()
    }
    fun getResultData():MutableLiveData<Any>{
        return resultData
    }

    fun getErrorData():MutableLiveData<Any>{
        return errorData
    }

    fun getPermissionsData():MutableLiveData<List<String>>{
        return permissionsData
    }

    fun getStatusData():MutableLiveData<Any>{
        return statusData
    }

    fun getMessageData():MutableLiveData<Any>{
        return messageData
    }

    fun initHelpers(activity: Activity){
        // The isRegistered check makes repeated initHelpers calls safe, because registering twice
        // would throw in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // All three helpers use this view model as their callback target. Before initHelpers runs
        // they are null, and calls through them do nothing.
        phoneHelper = PhoneHelper(activity,this)
        authHelper = AuthHelper(activity,this)
        withdrawApi = WithdrawApi(activity,this)
        initYiDunAuth(activity)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering here balances the registration done in initHelpers.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Stores the success code on a WithdrawResult before posting it. Other payload types are
     * posted unchanged, and a null argument throws NullPointerException before anything is posted.
     */
    override fun onWithdrawSuccess(any: Any?, success: Int) {
        if(any is WithdrawResult){
            any.status = success
        }
        errorData.value = any!!
    }

    override fun onWechatResult(bean: WechatBean?) {
        messageData.value = bean!!
    }

    /**
     * A null code throws at the !! instead of posting null.
     */
    override fun postStatus(code: String?) {
        statusData.value = code!!
    }

    override fun postMessage(msg: String?) {
        messageData.value = msg!!
    }

    override fun postStatusOk() {
        statusData.value = 200
    }

    /**
     * The position extra is the runtime class's simple name, the same value onUserVerityEvent
     * compares. Each subclass therefore gets its own verification results.
     */
    open fun openMessageAuth(activity: Activity) {
        Log.e("devtrace", "开启了界面-red--")
        NavigationHelper.navigate("/b_walk_feed/MessageAuthActivity" ,
            bundleOf(Pair("position",javaClass.simpleName)))
    }

    /**
     * Does nothing until initHelpers has created withdrawApi.
     */
    fun loginWithToken(token:String,accessToken:String){
        withdrawApi?.login(token,accessToken)
    }

    fun initYiDunAuth(activity:Activity){
        // The message-auth screen opens only when the one-tap screen's SMS button invokes this callback.
        PermissionManager.getInstance().init(activity) {
            openMessageAuth(activity)
        }
    }

    /**
     * Picks READ_PHONE_NUMBERS on API 30 and above and READ_PHONE_STATE below. For example, on API
     * 29 the check is for READ_PHONE_STATE. If the check throws, the exception is printed and the
     * permission counts as granted.
     */
    fun requestPhonePermission(activity:Activity){
        val permissionList: MutableList<String> = java.util.ArrayList()
        var perm = Manifest.permission.READ_PHONE_STATE
        if (Build.VERSION.SDK_INT >= 30) {
            perm = Manifest.permission.READ_PHONE_NUMBERS
        }
        //读取手机信息权限
        try {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(perm)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When nothing is missing, the token lookup runs at once. permissionsData gets the token
        // and access code only when both are non-empty, otherwise an empty list, so observers
        // always receive a value.
        if (permissionList.size == 0) {
            Log.e("devtrace","不需要授权-1009")
            PermissionManager.getInstance().getToken{token,accessCode->
                val tokens:java.util.ArrayList<String> = java.util.ArrayList()
                if(token.isNotEmpty() && accessCode.isNotEmpty()){
                    tokens.add(token)
                    tokens.add(accessCode)
                    permissionsData.value = tokens
                }else{
                    permissionsData.value = tokens
                }
            }
        } else {
            Log.e("devtrace","请求授权:----"+activity)
            // The grant result comes back to the activity, not to this method, so the token lookup
            // does not run on this path.
            activity.requestPermissions(permissionList.toTypedArray(), getRequestCode())
        }
    }

    fun stopAuth(){
        authHelper?.stop()
    }

    open fun bindAlipay(){
        authHelper?.bindAlipay()
    }

    /**
     * The type is sent as text, so the default EventTypes.PAY_BIND_DIALOG reaches the helper as
     * its decimal string.
     */
    open fun bindWechat(type: Int = EventTypes.PAY_BIND_DIALOG){
        authHelper?.bindWechat(type.toString())
    }

    // A phone check (one-pass login or SMS page) passed for this view model (position = class name).
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUserVerityEvent(event: UserVerityEvent) {
        if (event.verified && event.position == javaClass.simpleName) {
            resultData.value = event
        }
    }

    // The SMS page was closed: handled like a closed captcha.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthCloseEvent(event: AuthCloseEvent) {
        if (event.isClose) {
            dismissListener?.onDismiss()
        }
    }

    fun getWithdrawApi():WithdrawApi?{
        return withdrawApi
    }

    fun getPhoneHelper():PhoneHelper?{
        return phoneHelper
    }

    /**
     * All five values go to the withdraw API unchanged. The captcha and verify steps are driven by
     * the API through callbacks into this class.
     */
    fun submitWithdraw(money:String,withdraw_id:String,type:String,prepay:String,pay_type:String){
        withdrawApi?.submit(money,withdraw_id,type,prepay,pay_type)
    }

    /**
     * The Int is converted with toString, so leading zeros are lost. For example, 0123 entered as
     * an Int is sent as "123".
     */
    fun sendCode(code:Int){
        phoneHelper?.setCode(code.toString())
    }

    /**
     * Wraps the message and code in a RequestFailModel on errorData. A null msg throws before
     * anything is posted.
     */
    override fun onRequestFail(msg: String?, errorCode: Int) {
        val failModel = RequestFailModel()
        failModel.errCode = errorCode
        failModel.errMsg = msg!!
        errorData.value = failModel
    }

    /**
     * The captcha-open flag is set and the id stored even when captchaId is null or empty. In that
     * case no captcha is shown.
     */
    fun startCaptcha(activity: Activity, captchaId: String?, modeData: String?) {
        AppConfig.setCaptchaOpen(true)
        currentCaptchaId = captchaId
        // The listener is built only once per view model and reused by later calls, so its
        // callbacks always go to this instance's withdrawApi and dismissListener, and verify
        // with the latest call's captcha id.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() { // 验证码加载完毕回调
                    AppLogger.log(tag, "YiDunVerify onReady")
                }

                override fun onValidate(
                    result: String,
                    validate: String,
                    msg: String
                ) { // 验证结果回调


                    AppLogger.log(
                        tag,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )



                    // A non-empty validate token is sent with the current captcha id for server
                    // verification. An empty one reports failure through the withdraw API instead.
                    if (!TextUtils.isEmpty(validate)) {
                        AppLogger.log(tag, "YiDunVerify 验证成功 ") //继续走下一步的流程
                        withdrawApi?.verify(validate, currentCaptchaId)
                    } else {
                        AppLogger.log(tag, "YiDunVerify 验证失败 ")
                        getWithdrawApi()?.verifyFailed()
                    }
                }

                // Errors are only logged. Neither the withdraw API nor dismissListener is told.
                override fun onError(code: Int, msg: String) {
                    AppLogger.log(tag, "YiDunVerify code = $code msg = $msg")
                }

                // A user close and a tip close both notify dismissListener. A close after
                // successful verification only logs, because onValidate has already passed the
                // result on.
                override fun onClose(closeType: Captcha.CloseType) {
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        dismissListener?.onDismiss()

                        AppLogger.log(tag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        AppLogger.log(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        AppLogger.log(tag, "YiDunVerify onClose loading关闭")
                        dismissListener?.onDismiss()
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(captchaId)) {
            // Mode is MODE_CAPTCHA only when modeData equals that enum's string form exactly. Any
            // other value, including null, selects the intelligent no-sense mode.
            val isModeCaptcha =
                CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == modeData
            AppLogger.log(
                tag,
                "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
            )
            val builder = CaptchaConfiguration.Builder()
                .captchaId(captchaId) // 验证码id
                .size("small") // 验证码窗口大小
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener) // 验证回调监听器
                .timeout(10 * 1000L) // 验证超时时间
                .debug(AppConfig.isDebug()) // 是否开启调试模式
            val config = builder.build(activity)
            // Uses the library's shared Captcha instance, re-initialised with this call's
            // configuration before validate starts it.
            val captcha = Captcha.getInstance()
            captcha.init(config).validate()
        }
    }

    /**
     * Only one listener is kept. A new call replaces the previous one, and both captcha closes and
     * SMS-page closes notify it.
     */
    fun setOnDismissListener(listener: DismissListener) {
        this.dismissListener = listener
    }

    fun getDismissListener(): DismissListener? {
        return dismissListener
    }

    open fun getRequestCode() = requestCode
}

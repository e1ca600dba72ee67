package com.common.withdraw.tixian

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import unnamed.PermissionManager
import java.lang.ref.WeakReference

/**
 * The withdraw flow of the withdraw screens. withdraw(info) posts withdrawCheckLiveData; the screen
 * shows the large-amount notice if needed and calls withdraw(), which asks for the account bind
 * (payBindLiveData), runs the captcha, asks for the phone check (bigVerifyLiveData, then
 * verifyPhoneState()) and submits. withdrawAmountLiveData asks the screen for the reward ad, after
 * which it calls retryWithdraw or confirmWithdraw as getWithdrawType() says.
 */
open class WithdrawBaseViewModel : WithdrawTwoBaseViewModel() {

    /** The pay type whose account must be bound (1 WeChat, 2 Alipay). */
    val payBindLiveData = MutableLiveData<Int>()
    /**
     * Posted by every withdraw(info), even for the same info. The screen decides whether the
     * large-amount notice comes first.
     */
    val withdrawCheckLiveData = MutableLiveData<Boolean>()
    val bigVerifyLiveData = MutableLiveData<Boolean>()
    /** The balance is below the amount. */
    val withdrawTipLiveData = MutableLiveData<Boolean>()
    val withdrawAmountLiveData = MutableLiveData<Boolean>()
    val infoChangedLiveData = MutableLiveData<WithdrawInfoBean?>()
    private val closeLiveData = MutableLiveData<Boolean>()
    private val successLiveData = MutableLiveData<WithdrawResult>()

    /**
     * Weak, so a finished screen is not kept alive. Once it is gone, the captcha step and
     * verifyPhoneState() do nothing.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var currentInfo: WithdrawInfoBean? = null
    private var bigVerifyShown = false
    /**
     * withdrawType only changes through requestRewardAd, and resetState returns it to confirm.
     */
    private var withdrawType = WITHDRAW_TYPE_CONFIRM
    private var successDialogType = 0
    /** The pay type being bound (0: none). */
    private var pendingBind = 0

    /** Unless the screen set its own, a closed captcha or SMS check ends the flow in closeEvent. */
    fun initActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        if (getDismissListener() == null) {
            setOnDismissListener(object : WithdrawTwoBaseViewModel.DismissListener {
                override fun onDismiss() {
                    closeLiveData.value = true
                }
            })
        }
        initHelpers(activity)
    }

    fun closeEvent(): MutableLiveData<Boolean> = closeLiveData

    fun successEvent(): MutableLiveData<WithdrawResult> = successLiveData

    /** 0 paid out, 1 a large withdrawal held for review. */
    fun getSuccessDialogType(): Int = successDialogType

    fun getWithdrawType(): Int = withdrawType

    fun withdrawInfoValue(): WithdrawInfoBean? = currentInfo

    fun isBigVerifyShown(): Boolean = bigVerifyShown

    fun setVerifyShown(shown: Boolean) {
        bigVerifyShown = shown
    }

    open fun withdraw(info: WithdrawInfoBean) {
        currentInfo = info
        // A new withdrawal allows the large-amount notice to be shown again.
        bigVerifyShown = false
        infoChangedLiveData.value = info
        withdrawCheckLiveData.value = true
    }

    fun withdraw() {
        val info = currentInfo ?: return
        // Any txType other than 1, null included, is handled as Alipay.
        val payType = if (info.txType == PAY_WECHAT) PAY_WECHAT else PAY_ALIPAY
        // The steps run in this order. Each passed step clears its flag and goOn() re-enters here.
        // Only an explicit false asks for a bind, so a null bind flag counts as bound.
        if ((payType == PAY_ALIPAY && info.bindZfb == false) || (payType == PAY_WECHAT && info.bindWx == false)) {
            payBindLiveData.value = payType
        } else if (info.isVerifyCaptcha == true && !info.captchaId.isNullOrEmpty()) {
            // If the screen is gone, nothing is started and the flow stops here.
            activityRef?.get()?.let { startCaptcha(it, info.captchaId, info.verifyMode) }
        } else if (info.isVerifyPhone == true) {
            bigVerifyLiveData.value = true
        } else {
            // Values go as strings: 0.3f money is sent as "0.3". A null field is sent as "null".
            submitWithdraw(info.money.toString(), info.withdrawId.toString(), info.type.toString(), "2", payType.toString())
        }
    }

    /** One-pass login with the token pair, else the SMS page; both end in a UserVerityEvent. */
    fun verifyPhoneState() {
        val activity = activityRef?.get() ?: return
        // Either branch ends in onUserVerityEvent, which continues the flow.
        PermissionManager.getInstance().getToken { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) loginWithToken(token, accessCode) else openMessageAuth(activity)
        }
    }

    protected fun requestRewardAd(withdrawType: Int) {
        // Stored before posting, so getWithdrawType() gives this value when the screen acts on the
        // ad.
        this.withdrawType = withdrawType
        withdrawAmountLiveData.value = true
    }

    open fun retryWithdraw(info: WithdrawInfoBean?) {
        // Restarts from withdraw(info), so withdrawCheckLiveData fires again and the notice can
        // show again.
        info?.let { withdraw(it) }
    }

    open fun confirmWithdraw(info: WithdrawInfoBean?) {
        // Unlike retryWithdraw, this goes straight to the steps without posting
        // withdrawCheckLiveData.
        if (info == null) return
        currentInfo = info
        withdraw()
    }

    open fun resetState() {
        // Only fields are reset. LiveData keep their last values.
        currentInfo = null
        bigVerifyShown = false
        withdrawType = WITHDRAW_TYPE_CONFIRM
        successDialogType = 0
        pendingBind = 0
    }

    open fun clear() {
        resetState()
        stopAuth()
    }

    override fun onWithdrawSuccess(any: Any?, success: Int) {
        super.onWithdrawSuccess(any, success)
        if (any is YiDunVerifyBean) {
            // A passed captcha clears its flag, so the next withdraw() moves to the phone check.
            currentInfo?.isVerifyCaptcha = false
            goOn()
        } else if (any is WithdrawResult) {
            onWithdrawResult(any)
        }
    }

    protected open fun onWithdrawResult(result: WithdrawResult) {
        // isIs_big true gives type 1, the large-withdrawal dialog. Anything else gives 0.
        successDialogType = if (result.isIs_big) 1 else 0
        successLiveData.value = result
    }

    override fun onRequestFail(msg: String?, errorCode: Int) {
        super.onRequestFail(msg ?: "", errorCode)
        // Every error shows a toast. Only 4105 also posts withdrawTipLiveData.
        if (errorCode == ERROR_BALANCE_NOT_ENOUGH) withdrawTipLiveData.value = true
        ToastHelper.showToast(msg)
    }

    override fun onUserVerityEvent(event: UserVerityEvent) {
        super.onUserVerityEvent(event)
        // javaClass is the runtime class, so a subclass's name must match the event position.
        // Events of other screens, or failed checks, are ignored.
        if (!event.verified || event.position != javaClass.simpleName) return
        currentInfo?.isVerifyPhone = false
        goOn()
    }

    override fun bindAlipay() {
        // Set before the bind starts, because the result callbacks check it.
        pendingBind = PAY_ALIPAY
        super.bindAlipay()
    }

    override fun bindWechat(type: Int) {
        pendingBind = PAY_WECHAT
        super.bindWechat(type)
    }

    override fun onWechatResult(bean: WechatBean?) {
        super.onWechatResult(bean)
        // A WeChat result finishes a bind only while a WeChat bind is pending. Otherwise it passes
        // through.
        if (pendingBind == PAY_WECHAT) onAccountBound(PAY_WECHAT)
    }

    override fun postStatusOk() {
        super.postStatusOk()
        if (pendingBind == PAY_ALIPAY) onAccountBound(PAY_ALIPAY)
    }

    override fun postStatus(code: String?) {
        super.postStatus(code ?: "")
        // A failure status is reported only for a pending Alipay bind.
        if (pendingBind == PAY_ALIPAY) {
            pendingBind = 0
            ToastHelper.showToast("支付宝绑定失败")
        }
    }

    override fun postMessage(msg: String?) {
        super.postMessage(msg ?: "")
        // Any message ends a pending bind of either type.
        pendingBind = 0
        ToastHelper.showToast(msg)
    }

    private fun onAccountBound(payType: Int) {
        // Cleared first, so a repeated success callback does not bind and continue twice.
        pendingBind = 0
        ToastHelper.showToast(if (payType == PAY_ALIPAY) "支付宝绑定成功" else "微信绑定成功")
        // The local flag is set, so withdraw() passes the bind step without new details from the
        // server.
        if (payType == PAY_ALIPAY) currentInfo?.bindZfb = true else currentInfo?.bindWx = true
        goOn()
    }

    /** A step of the current withdrawal passed: the withdrawal goes on. */
    private fun goOn() {
        // After resetState or clear, late callbacks do not restart anything.
        if (currentInfo == null) return
        infoChangedLiveData.value = currentInfo
        withdraw()
    }

    companion object {
        const val PAY_WECHAT = 1
        const val PAY_ALIPAY = 2
        const val WITHDRAW_TYPE_RETRY = 0
        const val WITHDRAW_TYPE_CONFIRM = 1
        /** The server's code for a balance below the amount. */
        const val ERROR_BALANCE_NOT_ENOUGH = 4105
    }
}

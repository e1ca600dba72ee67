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
 * The withdraw flow shared by the withdraw screens (BaseWithdrawDialogFragment,
 * WithdrawBaseFragment). withdraw(info) starts it; the screen answers each event:
 * - withdrawCheckLiveData: ready; the screen shows the large-amount notice first if needed, then
 *   calls withdraw().
 * - payBindLiveData (the pay type): the payout account is not bound; the screen shows the bind
 *   prompt, whose button calls bindAlipay() / bindWechat().
 * - bigVerifyLiveData: the phone must be checked; the screen asks for READ_PHONE_STATE, then calls
 *   verifyPhoneState().
 * - withdrawAmountLiveData: a reward ad comes first; after it (ContinueEvent 999) the screen calls
 *   retryWithdraw or confirmWithdraw, as getWithdrawType() says.
 * The captcha runs inside the view model. A reply ends in successEvent (paid or under review), or in
 * a toast and withdrawTipLiveData when the balance is short.
 */
open class WithdrawBaseViewModel : WithdrawTwoBaseViewModel() {

    /** The pay type whose account must be bound first (1 WeChat, 2 Alipay). */
    val payBindLiveData = MutableLiveData<Int>()

    /** The withdrawal is ready to go: large-amount notice if needed, then withdraw(). */
    val withdrawCheckLiveData = MutableLiveData<Boolean>()

    /** The phone must be checked: large-amount notice if needed, the permission, then verifyPhoneState(). */
    val bigVerifyLiveData = MutableLiveData<Boolean>()

    /** The balance is too low for the amount (the tip dialog). */
    val withdrawTipLiveData = MutableLiveData<Boolean>()

    /** A reward ad is to be shown before the withdrawal goes on. */
    val withdrawAmountLiveData = MutableLiveData<Boolean>()

    /** The current withdraw details changed (new withdrawal, account bound, a check passed). */
    val infoChangedLiveData = MutableLiveData<WithdrawInfoBean?>()

    private val closeLiveData = MutableLiveData<Boolean>()
    private val successLiveData = MutableLiveData<WithdrawResult>()

    private var activityRef: WeakReference<Activity>? = null
    private var currentInfo: WithdrawInfoBean? = null
    private var bigVerifyShown = false
    private var withdrawType = WITHDRAW_TYPE_CONFIRM
    private var successDialogType = SUCCESS_TYPE_PAID

    /** The pay type whose binding is under way (0: none). */
    private var pendingBind = 0

    /**
     * Hands the screen's activity to the view model and sets up the withdraw helpers (init2).
     * Unless a screen set its own, a closed captcha or SMS check ends the flow through closeEvent.
     */
    fun initActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        if (getDismissListener() == null) {
            setOnDismissListener(object : WithdrawTwoBaseViewModel.DismissListener {
                override fun onDismiss() {
                    closeLiveData.value = true
                }
            })
        }
        init2(activity)
    }

    /** The flow ended without a payout because the user closed a check. */
    fun closeEvent(): MutableLiveData<Boolean> = closeLiveData

    /** A withdraw reply arrived (see getSuccessDialogType()). */
    fun successEvent(): MutableLiveData<WithdrawResult> = successLiveData

    /** 0: paid out; 1: a large withdrawal held for review. */
    fun getSuccessDialogType(): Int = successDialogType

    /** 0: after the ad the withdrawal is retried from the start; 1: it is confirmed (goes on). */
    fun getWithdrawType(): Int = withdrawType

    /** The withdrawal under way, or null. */
    fun withdrawInfoValue(): WithdrawInfoBean? = currentInfo

    /** Whether the large-amount notice was already shown for this withdrawal. */
    fun isBigVerifyShown(): Boolean = bigVerifyShown

    fun setVerifyShown(shown: Boolean) {
        bigVerifyShown = shown
    }

    /**
     * Starts a withdrawal with these details (txType 1 WeChat, 2 Alipay).
     */
    open fun withdraw(info: WithdrawInfoBean) {
        currentInfo = info
        bigVerifyShown = false
        infoChangedLiveData.value = info
        withdrawCheckLiveData.value = true
    }

    /**
     * Goes on with the current withdrawal: the payout account must be bound, then the captcha and
     * the phone check run if the server asks for them, then the withdrawal is submitted.
     */
    fun withdraw() {
        val info = currentInfo ?: return
        val payType = payTypeOf(info)
        if ((payType == PAY_ALIPAY && info.bindZfb == false) || (payType == PAY_WECHAT && info.bindWx == false)) {
            payBindLiveData.value = payType
            return
        }
        if (info.isVerifyCaptcha == true && !info.captchaId.isNullOrEmpty()) {
            val activity = activityRef?.get() ?: return
            startCaptcha(activity, info.captchaId, info.verifyMode)
            return
        }
        if (info.isVerifyPhone == true) {
            bigVerifyLiveData.value = true
            return
        }
        submitWithdraw(
            info.money.toString(),
            info.withdrawId.toString(),
            info.type.toString(),
            PREPAY,
            payType.toString()
        )
    }

    /**
     * Phone check after READ_PHONE_STATE: the one-pass login token pair is checked with the
     * server; without one the SMS check opens. Either way a passed check comes back as a
     * UserVerityEvent for this view model.
     */
    fun verifyPhoneState() {
        val activity = activityRef?.get() ?: return
        PermissionManager.getInstance().getToken { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                loginWithToken(token, accessCode)
            } else {
                openMessageAuth(activity)
            }
        }
    }

    /** Asks the screen for a reward ad; after it the withdrawal goes on as withdrawType says. */
    protected fun requestRewardAd(withdrawType: Int) {
        this.withdrawType = withdrawType
        withdrawAmountLiveData.value = true
    }

    /** After the ad: the withdrawal starts again from the beginning. */
    open fun retryWithdraw(info: WithdrawInfoBean?) {
        info?.let { withdraw(it) }
    }

    /** After the ad: the withdrawal goes on (bind, checks, submit). */
    open fun confirmWithdraw(info: WithdrawInfoBean?) {
        if (info == null) return
        currentInfo = info
        withdraw()
    }

    /** Forgets the withdrawal under way. */
    open fun resetState() {
        currentInfo = null
        bigVerifyShown = false
        withdrawType = WITHDRAW_TYPE_CONFIRM
        successDialogType = SUCCESS_TYPE_PAID
        pendingBind = 0
    }

    /** The screen is going away: the withdrawal and any binding under way are dropped. */
    open fun clear() {
        resetState()
        stopAuth()
    }

    override fun onWithdrawSuccess(any: Any?, success: Int) {
        super.onWithdrawSuccess(any, success)
        when (any) {
            // The captcha passed: the withdrawal goes on without it.
            is YiDunVerifyBean -> {
                currentInfo?.isVerifyCaptcha = false
                infoChangedLiveData.value = currentInfo
                withdraw()
            }

            is WithdrawResult -> onWithdrawResult(any)
        }
    }

    /** A submitted withdrawal was answered. */
    protected open fun onWithdrawResult(result: WithdrawResult) {
        successDialogType = if (result.isIs_big) SUCCESS_TYPE_UNDER_REVIEW else SUCCESS_TYPE_PAID
        successLiveData.value = result
    }

    override fun onRequestFail(msg: String?, errorCode: Int) {
        super.onRequestFail(msg ?: "", errorCode)
        if (errorCode == ERROR_BALANCE_NOT_ENOUGH) {
            withdrawTipLiveData.value = true
        } else {
            ToastHelper.showToast(msg)
        }
    }

    /** The phone was checked (one-pass login or SMS): the withdrawal goes on without the check. */
    override fun onUserVerityEvent(event: UserVerityEvent) {
        super.onUserVerityEvent(event)
        if (!event.verified || event.position != javaClass.simpleName) return
        val info = currentInfo ?: return
        info.isVerifyPhone = false
        infoChangedLiveData.value = info
        withdraw()
    }

    override fun bindAlipay() {
        pendingBind = PAY_ALIPAY
        super.bindAlipay()
    }

    override fun bindWechat(type: Int) {
        pendingBind = PAY_WECHAT
        super.bindWechat(type)
    }

    override fun onWechatResult(bean: WechatBean?) {
        super.onWechatResult(bean)
        if (pendingBind == PAY_WECHAT) onAccountBound(PAY_WECHAT)
    }

    override fun postStatusOk() {
        super.postStatusOk()
        if (pendingBind == PAY_ALIPAY) onAccountBound(PAY_ALIPAY)
    }

    override fun postStatus(code: String?) {
        super.postStatus(code ?: "")
        if (pendingBind == PAY_ALIPAY) {
            pendingBind = 0
            ToastHelper.showToast("支付宝绑定失败")
        }
    }

    override fun postMessage(msg: String?) {
        super.postMessage(msg ?: "")
        pendingBind = 0
        ToastHelper.showToast(msg)
    }

    /** The account of payType was bound: the withdrawal goes on through it. */
    private fun onAccountBound(payType: Int) {
        pendingBind = 0
        ToastHelper.showToast(if (payType == PAY_ALIPAY) "支付宝绑定成功" else "微信绑定成功")
        val info = currentInfo ?: return
        if (payType == PAY_ALIPAY) info.bindZfb = true else info.bindWx = true
        infoChangedLiveData.value = info
        withdraw()
    }

    private fun payTypeOf(info: WithdrawInfoBean): Int =
        if (info.txType == PAY_WECHAT) PAY_WECHAT else PAY_ALIPAY

    companion object {
        const val PAY_WECHAT = 1
        const val PAY_ALIPAY = 2

        /** getWithdrawType(): retry from the start / go on after the ad. */
        const val WITHDRAW_TYPE_RETRY = 0
        const val WITHDRAW_TYPE_CONFIRM = 1

        /** getSuccessDialogType(): paid out / held for review. */
        const val SUCCESS_TYPE_PAID = 0
        const val SUCCESS_TYPE_UNDER_REVIEW = 1

        /** The server's error code for a balance below the amount. */
        const val ERROR_BALANCE_NOT_ENOUGH = 4105

        /** The prepay flag the withdraw screens submit with. */
        private const val PREPAY = "2"
    }
}

/*
 * Runs a withdrawal flow driven by view-model LiveData events. Each event for pay binding,
 * withdraw checks, large-withdrawal verification, tips and amounts is answered with a dialog, a
 * phone-state permission request or a view-model call. A withdraw check or big-verify event for a
 * large withdrawal shows a one-time verification dialog first; confirming it either withdraws or
 * requests permission, and that request ends in verifyPhoneState. An amount event opens an ad
 * dialog whose close plays a reward ad of type 999, and an EventBus ContinueEvent carrying 999
 * then confirms the withdrawal. initView hands over the activity, registers on the EventBus and
 * creates the permission launcher; onDestroy unregisters and clears the view model.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.common.withdraw.R
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.VerifyDialog
import com.garrilix.common.event.ContinueEvent
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ClickUtils
import unnamed.RewardVideoCallback
import unnamed.RewardVideoHelper

// 1. VM 必须要和 WithdrawBaseViewModel 有关系
// 2. DB 随便你
open class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    BaseVmDbFragment<VM, DB>() {

    override fun layoutId(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {

        // requireActivity throws if the fragment is not attached, so this relies on initView
        // running while the fragment has a host.
        mViewModel.initActivity(requireActivity())

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // AndroidX requires this registration before the fragment is started; until it runs the
        // field stays null and requestPhonePermission launches nothing.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                onPermissionResult(result)
            }
    }

    override fun initData() {

    }

    override fun lazyLoadData() {

    }

    override fun createObserver() {
        Log.e("ralrolio", "base-createObserver")
        // Each observer is tied to viewLifecycleOwner, so it detaches with the view and is added
        // again when a new view runs createObserver.
        mViewModel.payBindLiveData.observe(viewLifecycleOwner, Observer {
            onPayBindEvent(it)
        })

        mViewModel.withdrawCheckLiveData.observe(viewLifecycleOwner, Observer {
            onWithdrawCheckEvent(it)
        })

        mViewModel.bigVerifyLiveData.observe(viewLifecycleOwner, Observer {
            onBigVerifyEvent(it)
        })

        mViewModel.withdrawTipLiveData.observe(viewLifecycleOwner, Observer {
            onWithdrawTipEvent(it)
        })

        mViewModel.withdrawAmountLiveData.observe(viewLifecycleOwner, Observer {
            onWithdrawAmountEvent(it)
        })

        mViewModel.infoChangedLiveData.observe(viewLifecycleOwner, Observer {
        })
    }

    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * The grant map is ignored: verification runs whether or not READ_PHONE_STATE was granted.
     */
    private fun onPermissionResult(result: Map<String, Boolean>?) {
        mViewModel.verifyPhoneState()
    }

    private fun onWithdrawAmountEvent(it: Boolean?) {
        // The Boolean payload is unused; money and txType are read fresh from withdrawInfoValue(),
        // and a null info makes the !! on txType throw.
        val money = mViewModel.withdrawInfoValue()?.money.toString()
        val txType = mViewModel.withdrawInfoValue()?.txType!!
        showAtmAdDialog(money, txType)
    }

    /**
     * 提现金额时看广告
     */
    private var atmDialogFragment: AtmWithDrawADDialogFragment? = null
    /**
     * Returns early when ClickUtils.isClickAllowed() is false. The dialog is created once and
     * reused, shown only when not already showing, with the last argument true only for
     * PAY_ALIPAY. onAdClosed is reassigned on every call and plays the type-999 ad that
     * onContinueEvent waits for.
     */
    private fun showAtmAdDialog(money: String, txType: Int) {
        if (!ClickUtils.isClickAllowed()) {
            return
        }
        if (atmDialogFragment == null) {
            atmDialogFragment = AtmWithDrawADDialogFragment.newInstance()
        }
        if (atmDialogFragment != null && !atmDialogFragment!!.isShowing) {
            atmDialogFragment?.show(getChildFragmentManager(), javaClass.getSimpleName(), money, txType == WithdrawBaseViewModel.PAY_ALIPAY)
        }
        atmDialogFragment?.onAdClosed = {
            val activity = requireActivity()
            showRewardAd(activity, 999)
        }
    }

    private fun onBigVerifyEvent(it: Boolean?) {
        // Large withdrawals whose notice has not been shown yet get the dialog with type 1, so
        // confirming it leads to the permission request instead of straight to verification;
        // bigVerifyContent must be non-null here or the !! throws.
        if (mViewModel.withdrawInfoValue() != null && mViewModel.withdrawInfoValue()!!.isBig && !mViewModel.isBigVerifyShown()) {
            val bigVerifyContent = mViewModel.withdrawInfoValue()?.bigVerifyContent
            showVerifyDialog(bigVerifyContent!!, 1)
        } else {
            requestPhonePermission()
        }
    }

    /**
     * Only permissions not yet granted are requested. If READ_PHONE_STATE is already granted the
     * list is empty and verification runs at once; otherwise the launcher's result reaches
     * verifyPhoneState through onPermissionResult. A detached fragment does nothing.
     */
    private fun requestPhonePermission() {
        val activity = activity
        if (activity != null) {
            val permissions = ArrayList<String>()
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Log.e("ralrolio", "授权..")
                permissions.add(Manifest.permission.READ_PHONE_STATE)
            }

            if (permissions.size == 0) {
                Log.e("ralrolio", "校验..")
                mViewModel.verifyPhoneState()
            } else {
                if (permissionLauncher != null) {
                    permissionLauncher!!.launch(permissions.toTypedArray())
                }
            }
        }
    }

    private fun onWithdrawTipEvent(it: Boolean?) {
        // The payload is ignored and the tip dialog always gets txType 0.
        showWithdrawTipDialog(0)
    }

    private fun onWithdrawCheckEvent(it: Boolean?) {
        // Uses the same large-withdrawal test as onBigVerifyEvent but passes type 0, so confirming
        // the dialog withdraws; otherwise it withdraws at once.
        if (mViewModel.withdrawInfoValue() != null && mViewModel.withdrawInfoValue()!!.isBig && !mViewModel.isBigVerifyShown()) {
            val bigVerifyContent = mViewModel.withdrawInfoValue()?.bigVerifyContent
            showVerifyDialog(bigVerifyContent!!, 0)
        } else {
            mViewModel.withdraw()
        }
    }

    private fun onPayBindEvent(it: Int) {
        // The Int payload is the pay type handed to the binding dialog.
        showPayBindDialog(it)
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregistering here rather than in onDestroyView keeps ContinueEvent delivery going while the
     * view is gone but the fragment still exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mViewModel.clear()
    }

    /**
     * Fetched lazily through getInstance on the first ad and reused for later ones.
     */
    private var presenter: BestInterFullRewardAdPresenter? = null
    // ---------------------- 广告 ----------------------

    /**
     * 开启广告
     */
    fun showRewardAd(activity: Activity, type: Int) {
        if (presenter == null) {
            presenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }

        // A new helper is built for each ad with the given type and a null listener; its params
        // and a callback wrapping it go to presenter.showAd.
        val rewardAdConfig = RewardVideoHelper(activity, 5000)
        rewardAdConfig.setParams(type, "", "")
        rewardAdConfig.setListener(null)

        presenter?.showAd(activity, rewardAdConfig.buildAdParams(), RewardVideoCallback(rewardAdConfig))
    }

    /**
     * 展示绑定支付窗口
     */
    fun showPayBindDialog(txType: Int) {
        val activity = activity
        // Nothing is shown when the fragment has no activity.
        if (activity != null) {
            val builder = XPopup.Builder(activity)
            // The dialog passes back the pay type to bind: 2 binds Alipay, any other WeChat.
            val payBindDialog = PayBindDialog(activity, txType, { flag: Int ->
                if (flag == WithdrawBaseViewModel.PAY_ALIPAY) {
                    mViewModel.bindAlipay()
                } else {
                    mViewModel.bindWechat()
                }
            })
            // asCustom applies the builder's settings to the dialog, which is then shown directly.
            builder.asCustom(payBindDialog)
            payBindDialog.show()
        }
    }

    /**
     * 展示提现提示弹窗
     */
    fun showWithdrawTipDialog(txType: Int) {
        val activity = activity
        if (activity != null) {
            val builder = XPopup.Builder(activity)
            // The tip dialog stays open on outside touches, has no shadow background, and its
            // result callback does nothing.
            builder.dismissOnTouchOutside(false)
            builder.hasShadowBg(false)
            val withdrawTipDialog = WithdrawTipDialog(activity, txType, { _: Int -> })
            builder.asCustom(withdrawTipDialog)
            withdrawTipDialog.show()
        }
    }

    // type 为 0 时验证后提现，否则验证后申请权限
    open fun showVerifyDialog(verifyContent: String, type: Int) {
        var dialog = VerifyDialog(getActivity(), true)
        dialog.setCanceledOnTouchOutside(true)

        var view = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        var tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        var verifyBtn = view.findViewById<TextView>(R.id.verify_btn)
        var closeIv = view.findViewById<ImageView>(R.id.closeIv)


        // An empty content string leaves the layout's own text in place; otherwise the content is
        // parsed as HTML.
        if (!TextUtils.isEmpty(verifyContent)) {
            tvMsg.text = Html.fromHtml(verifyContent)
        }

        verifyBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog is dismissed before the chosen action, so a withdrawal or permission
                // prompt never opens behind it.
                dialog.dismiss()
                if (type == 0) {
                    mViewModel.withdraw()
                } else {
                    requestPhonePermission()
                }
            }
        })

        closeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })

        dialog.setView(view)
        if (!dialog.isShowing) {
            dialog.show()
        }

        // Marked shown even if the dialog is closed without confirming, so later events for the
        // same withdrawal skip the dialog.
        mViewModel.setVerifyShown(true)
    }

    // 999 与 showRewardAd 时传入的广告类型对应
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        // A null event is dropped; 298 passes whatever withdrawInfoValue() returns when the event
        // arrives.
        if (event != null) {
            // 999 matches the ad type passed to showRewardAd from the ATM dialog's close callback,
            // so only that reward-ad flow goes on with the withdrawal here; any other ContinueEvent
            // code is ignored.
            if (event.code == 999) {
                mViewModel.confirmWithdraw(mViewModel.withdrawInfoValue())
            }
        }

    }

}

/*
 * Hosts a full-screen withdrawal dialog whose view is inflated through data binding and whose
 * ViewModel is created from the subclass's generic type. onViewCreated wires things in a fixed
 * order: it creates the ViewModel, then initView registers with EventBus and the permission
 * launcher, then createObserver subscribes to the ViewModel's LiveData, and finally initData runs.
 * ViewModel events drive the flow. A withdrawal check or big-amount event may first show a verify
 * dialog and then starts the withdrawal or the phone-permission step; an amount event shows a
 * reward ad, and a ContinueEvent with code 999 retries or confirms the withdrawal. Network-state
 * observation starts lazily after a resume, and dismissal is reported to an optional listener.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.R
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.VerifyDialog
import com.garrilix.common.event.ContinueEvent
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.common.withdraw.tixian.WithdrawTwoBaseViewModel.DismissListener
import unnamed.RewardVideoCallback
import unnamed.RewardVideoHelper

/**
 * 关联ViewModel的DialogFragment基类
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    DialogFragment() {

    /**
     * Created in onViewCreated by createViewModel; because it is lateinit, reading it before then
     * throws.
     */
    public lateinit var mViewModel: VM

    /**
     * Set in onCreateView with the view lifecycle as its owner, so bound LiveData stops updating
     * once the view is destroyed.
     */
    public lateinit var mDatabind: DB

    /**
     * Registered in initView and null until then; while it is null, requestPhonePermission does
     * nothing when the permission is missing.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Runs the delayed start of network observation posted by onVisible; its pending callbacks are
     * cleared in onDestroy.
     */
    private val handler: Handler? = Handler()

    /**
     * Holds the value passed to dismissWithResult.
     */
    private var result: Any? = null

    /**
     * Backs isDismissSuppressed; when true, onDismiss skips the framework's dismiss handling.
     */
    private var isDismissSuppressed: Boolean = false

    /**
     * 创建livedata观察者
     */
    open fun createObserver(){
        Log.e("xiaoming", "base-createObserver")
        // Every observer here uses viewLifecycleOwner, so each one is removed with the view and
        // added again when createObserver runs for a new view.
        mViewModel.payBindLiveData.observe(viewLifecycleOwner, Observer {
            onPayBindEvent(it)
        })
        // Example: if withdrawInfo.isBig is true and no verify dialog has been shown yet,
        // showVerifyDialog runs with type 0 and its button later calls withdraw. Once
        // setVerifyShown(true) has run, the next check event calls withdraw directly.
        mViewModel.withdrawCheckLiveData.observe(viewLifecycleOwner, Observer {
            val withdrawInfo = mViewModel.withdrawInfoValue()
            if (withdrawInfo != null && withdrawInfo!!.isBig && !mViewModel.isBigVerifyShown()) {
                showVerifyDialog(
                    mViewModel.withdrawInfoValue()?.bigVerifyContent!!,
                    0
                )
            } else {
                mViewModel?.withdraw()
            }
        })
        // Same gate as the check observer but with type 1, so passing the gate or confirming the
        // dialog leads to requestPhonePermission instead of withdraw.
        mViewModel.bigVerifyLiveData
            .observe(viewLifecycleOwner, Observer {
                val withdrawInfo = mViewModel.withdrawInfoValue()
                if (withdrawInfo != null && withdrawInfo!!.isBig && !mViewModel.isBigVerifyShown()) {
                    showVerifyDialog(
                        mViewModel.withdrawInfoValue()?.bigVerifyContent!!,
                        1
                    )
                } else {
                    requestPhonePermission()
                }
            })
        mViewModel.closeEvent()
            .observe(viewLifecycleOwner, Observer {

            })
        // The 999 passed here is the same code onContinueEvent waits for before it retries or
        // confirms the withdrawal.
        mViewModel.withdrawAmountLiveData
            .observe(viewLifecycleOwner, Observer {
                var activity = requireActivity()
                showRewardAd(activity, 999)
            })
        mViewModel.successEvent()
            .observe(viewLifecycleOwner, Observer {
                Log.e("xiaoming", "successDialogType:"+mViewModel.getSuccessDialogType())
                when(mViewModel.getSuccessDialogType()){
                    0 ->{
                    }
                    1->{
                    }
                }
            })
    }

    open fun initData() {
    }

    /**
     * Notifies the dismiss listener first, then lets the framework remove the dialog.
     */
    override fun dismiss() {
        notifyDismiss()
        super.dismiss()
    }

    abstract fun layoutId(): Int

    /**
     * 初始化view
     */
    open fun initView(savedInstanceState: Bundle?) {
        // EventBus throws on a second registration of the same subscriber, and initView runs again
        // for each new view; onDestroyView unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        mViewModel.initActivity(requireActivity())
        // The callback ignores which permissions were granted and always goes on to
        // verifyPhoneState.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            mViewModel.verifyPhoneState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        // Only code 999 is handled; the ViewModel's withdraw type picks retry or confirm, and any
        // other type is ignored.
        if (event?.code == 999) {
            val withdrawType: Int = mViewModel.getWithdrawType()
            if (withdrawType == WithdrawBaseViewModel.WITHDRAW_TYPE_RETRY) {
                mViewModel.retryWithdraw(mViewModel.withdrawInfoValue())
            } else if (withdrawType == WithdrawBaseViewModel.WITHDRAW_TYPE_CONFIRM) {
                mViewModel.confirmWithdraw(mViewModel.withdrawInfoValue())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initWindow changes nothing if no dialog window or host activity exists at this point.
        initWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        with(mDatabind) {
            lifecycleOwner = viewLifecycleOwner
        }
        return mDatabind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this);
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Subclasses can override isDismissSuppressed to keep the framework's dismiss handling
        // from running.
        if (!isDismissSuppressed()) {
            super.onDismiss(dialog)
        }
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    /**
     * Stays true until observeNetworkState has subscribed; it is reset for each new view so the
     * network observer is attached again.
     */
    private var needsLazyLoad = true

    /**
     * Delay in milliseconds between an eligible onResume and subscribing to network state.
     */
    open fun lazyLoadTime(): Long {
        return 300
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView and createObserver both read mViewModel, so it must exist first, and the
        // observers are in place before initData runs.
        needsLazyLoad = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            // Removes this instance from the manager before adding it again; any exception from
            // either step is printed and swallowed, so in that case the dialog simply does not
            // appear.
            transaction.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Optional; notifyDismiss calls it from both dismiss and dismissWithResult.
     */
    private var dismissListener: DismissListener? = null

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    private fun createViewModel(): VM {
        // The class from getVmClazz(this) is cast to VM without a check; ViewModelProvider(this)
        // scopes the instance to this fragment.
        return ViewModelProvider(this).get(getVmClazz(this) as Class<VM>)
    }

    private fun initWindow() {
        val dialog = dialog
        val window = dialog?.window ?: return
        if (activity == null) return
        getDialog()?.setCanceledOnTouchOutside(true)
        getDialog()?.setCancelable(true)
        val attributes = window.attributes
        attributes.gravity = gravity
        // The transparent background, the 0.82 dim and the match-parent size let the layout draw
        // its own full-screen content over a darkened activity.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    private fun onVisible() {
        // The fragment lifecycle still reports STARTED while onResume runs, so this check passes
        // on resume; after needsLazyLoad turns false, later resumes post nothing.
        if (lifecycle.currentState == Lifecycle.State.STARTED && needsLazyLoad) {
            handler?.postDelayed({
                observeNetworkState()
            }, lazyLoadTime())
        }
    }


    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    open fun isActivityInvalid(): Boolean {
        val activity = activity
        // True when there is no usable host, so deferred work such as the network subscription is
        // skipped.
        return activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    open fun isDismissSuppressed(): Boolean {
        return isDismissSuppressed
    }

    private fun observeNetworkState() {
        if (isActivityInvalid()) return
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(
            this@BaseWithdrawDialogFragment,
            Observer { netState ->
                handleNetworkState(netState)
            })
        // The flag is cleared only after subscribing, so a value delivered during the observe call
        // itself still sees it true and handleNetworkState drops that value.
        needsLazyLoad = false
    }

    private fun handleNetworkState(netState: NetState) {
        if (!needsLazyLoad) {
            onNetworkStateChanged(netState)
        }
    }

    open fun showVerifyDialog(verifyContent: String, type: Int) {
        val dialog = VerifyDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val verify = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = verify.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = verify.findViewById<TextView>(R.id.verify_btn)
        val closeIv = verify.findViewById<ImageView>(R.id.closeIv)
        // Empty content leaves the layout's own text in place; other content is rendered as HTML.
        if (!TextUtils.isEmpty(verifyContent)) {
            tvMsg.text = Html.fromHtml(verifyContent)
        }
        verifyBtn.setOnClickListener { v ->
            dialog.dismiss()
            // Type 0 comes from the withdrawal check and resumes withdraw; type 1 comes from the
            // big-verify event and goes on to the phone-permission step.
            if (type == 0) {
                mViewModel.withdraw()
            } else {
                requestPhonePermission()
            }
        }
        closeIv.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.setView(verify)
        if (!dialog.isShowing) dialog.show()
        // Marks the dialog as shown, so later check and big-verify events bypass it, even if the
        // user closed it without confirming.
        mViewModel.setVerifyShown(true)
    }

    private var adPresenter: BestInterFullRewardAdPresenter? = null
    fun showRewardAd(activity: Activity,type : Int) {
        // The presenter is fetched once per fragment and reused for later ads.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        // The request carries the given type with empty strings, and the listener is cleared
        // before the ad parameters are built.
        val requestBuilder = RewardVideoHelper(activity,5000)
        requestBuilder.setParams(type, "", "")
        requestBuilder.setListener(null)
        val request = requestBuilder.buildAdParams()
        adPresenter?.showAd(activity, request, RewardVideoCallback(requestBuilder))
    }

    private var gravity = Gravity.CENTER

    open fun dismissWithResult(result: Any? = null) {
        this.result = result
        notifyDismiss()
        try {
            // Unlike dismiss, this also works after state has been saved; failures are printed
            // rather than thrown.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyDismiss() {
        dismissListener?.onDismiss()
    }

    private fun onPayBindEvent(integer: Int) {
        Log.e("xiaoming", "base-收到事件")
        showPayBindDialog(integer)
    }

    private fun showPayBindDialog(payType : Int){
        val context = activity
        if(context != null){
            // Nothing is shown when the fragment has no host activity.
            XPopup.Builder(context).asCustom(PayBindDialog(context, payType, {
                // The dialog passes back the pay type to bind: 2 binds Alipay, any other WeChat.
                if(it == WithdrawBaseViewModel.PAY_ALIPAY){
                    mViewModel.bindAlipay()
                }else{
                    mViewModel.bindWechat()
                }
            })).show()
        }
    }

    private fun requestPhonePermission(
    ) {
        val context = activity
        if (context != null) {
            val needPermissions: MutableList<String> = ArrayList()

            // Only READ_PHONE_STATE is checked. If it is already granted, the ViewModel verifies
            // straight away; otherwise the launcher asks for it and its callback verifies.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                needPermissions.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (needPermissions.size == 0) {
                mViewModel.verifyPhoneState()
            } else {
                // Nothing happens if initView has not yet registered the launcher.
                if (permissionLauncher != null) {
                    permissionLauncher?.launch(needPermissions.toTypedArray())
                }
            }
        }
    }
}

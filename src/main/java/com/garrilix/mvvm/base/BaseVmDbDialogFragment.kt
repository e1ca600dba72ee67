/*
 * Base for data-binding dialog fragments. It inflates the subclass layout, builds the ViewModel
 * from the generic type and styles the window as a dimmed, non-cancelable, full-width dialog.
 * Setup runs in a fixed order: the binding is created in onCreateView, then the ViewModel,
 * initView, createObserver and initData run in onViewCreated. After resume, network-state
 * observation is registered after a delay. Both dismiss paths post a DialogDismissEvent carrying
 * the tag and the stored result.
 */
package com.garrilix.mvvm.base

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import unnamed.CancellableRequest
import com.garrilix.common.event.DialogDismissEvent

abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    private val handler = Handler()
    private var needsLazyLoad: Boolean = true
    /**
     * Applied in setupWindow; nothing in this class changes it from CENTER.
     */
    private var gravity: Int = Gravity.CENTER

    /**
     * Set in show and sent with DialogDismissEvent, so it stays an empty string if show was never
     * called.
     */
    private var dialogTag: String? = ""

    // 添加保存结果的变量
    private var dismissResult: Any? = null

    // 添加是否已处理关闭的标记
    private var dismissHandled: Boolean = false

    // 是否创建完成
    var isViewCreated = false
        protected set

    private var requestHandle: CancellableRequest? = null

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun createObserver()

    /**
     * 根据泛型参数创建ViewModel
     */
    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    /**
     * 显示DialogFragment
     */
    override fun show(manager: FragmentManager, tag: String?) {
        this.dialogTag = tag
        try{
            // Queues removal of this fragment before show adds it. An exception from either step
            // is printed and swallowed, so a failed show leaves the dialog hidden instead of
            // crashing.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        }catch (e: Exception) {
            // 静默处理问题
            e.printStackTrace()
        }
    }

    // 返回是否已处理关闭
    open fun isDismissHandled(): Boolean {
        return dismissHandled
    }

    // 添加带参数的dismiss方法
    open fun onDismiss(result: Any? = null) {
        // The result is stored before releaseRequest so that the posted event carries it.
        // dismissAllowingStateLoss lets the close go through even after the state has been saved.
        dismissResult = result
        // 释放请求
        releaseRequest()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 释放请求
    private fun releaseRequest() {
        // Cancels the handle if one is set. It then posts the event with whatever dismissResult
        // holds, which is null unless onDismiss(result) ran, and marks the view as not created.
        requestHandle?.cancel()
        EventBus.getDefault().post(
            DialogDismissEvent(dialogTag, dismissResult)
        )
        isViewCreated = false
    }

    /**
     * 网络状态变化时回调
     */
    open fun onNetworkStateChanged(netState: NetState) {

    }

    /**
     * 重写 dismiss() 方法来处理无参调用
     */
    override fun dismiss() {
        // The no-argument path also posts the event, without storing a new result.
        releaseRequest()
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // dismissHandled starts false and this class never sets it, so super.onDismiss runs unless
        // a subclass overrides isDismissHandled.
        if (!isDismissHandled()) { // 使用公共方法访问dismissHandled
            super.onDismiss(dialog)
        }
    }

    private fun onVisible() {
        // Called from onResume. It proceeds only while the lifecycle is exactly STARTED and
        // observation has not been registered since the view was created.
        if (lifecycle.currentState != Lifecycle.State.STARTED || !needsLazyLoad) {
            return
        }
        // Registration waits lazyLoadTime milliseconds, 300 by default. onDestroy removes the
        // pending callback.
        handler?.postDelayed({
            observeNetworkState(this)
        }, lazyLoadTime())
    }

    open fun lazyLoadTime(): Long {
        return 300
    }

    private fun observeNetworkState(fragment: BaseVmDbDialogFragment<*, *>) {
        // Returns early if the activity went away during the delay, leaving needsLazyLoad true so
        // that a later resume tries again.
        if (fragment.isActivityGone()) {
            return
        }
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(fragment,{
            dispatchNetState(fragment, it)
        })
        // Clearing the flag stops further registrations and lets dispatchNetState forward states.
        fragment.needsLazyLoad = false
    }

    open fun isActivityGone(): Boolean{
        val activity: Activity?  = activity
        return activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    private fun dispatchNetState(fragment: BaseVmDbDialogFragment<*, *>, it: NetState) {
        // States that arrive while needsLazyLoad is still true are dropped.
        if (!fragment.needsLazyLoad) {
            fragment.onNetworkStateChanged(it)
        }
    }



    private fun setupWindow() {
        val window = dialog?.window
        // Nothing is styled if either the activity or the window is missing.
        if (activity != null && window != null) {
            dialog?.setCanceledOnTouchOutside(false)
            // 设置属性
            dialog?.setCancelable(false)
            val layoutParams = window.attributes
            layoutParams.gravity = gravity
            window.setBackgroundDrawable(ColorDrawable(0))  // 透明背景
            window.decorView.setBackgroundColor(0)  // 设置窗口背景色为透明
            window.setDimAmount(0.82f) // 背景遮罩暗度
            // Only the width and gravity are changed; the height keeps the window's existing
            // value.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT

            // 设置属性
            window.attributes = layoutParams

        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isViewCreated =  true
        setupWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Bound expressions follow the fragment's lifecycle rather than the view's.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view registers network observation again on its next resume.
        needsLazyLoad = true
        // Created before initView, createObserver and initData, so those hooks can use mViewModel.
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    open fun initData(){}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a delayed registration still pending when the dialog is destroyed within the
        // lazy-load delay.
        handler?.removeCallbacksAndMessages(null)
    }
}

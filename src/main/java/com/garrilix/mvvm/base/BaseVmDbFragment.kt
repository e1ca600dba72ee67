package com.garrilix.mvvm.base

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.garrilix.common.widget.CustomProgressdialog
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The app's base for binding pages (layout from layoutId()): adds the host activity (mActivity,
 * set on attach), a loading dialog, the page-gone check and opening another page.
 */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment<VM, DB>() {

    lateinit var mActivity: AppCompatActivity

    private var loadingDialog: CustomProgressdialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    /** Pages load in initView / initData; nothing more is loaded lazily unless a page overrides this. */
    override fun lazyLoadData() {}

    /** Pages that observe nothing need not override this. */
    override fun createObserver() {}

    override fun showLoading(message: String) {
        if (isActivityGone()) return
        val dialog = loadingDialog ?: CustomProgressdialog(mActivity, message, true, false)
            .also { loadingDialog = it }
        dialog.setMessage(message)
        if (!dialog.isShowing) dialog.show()
    }

    override fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** True once the page can no longer touch its UI: no activity, activity finishing or destroyed, or the page removed. */
    open fun isActivityGone(): Boolean {
        val activity: Activity? = activity
        return activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    /** Opens the fragment (its class and arguments) as a page of its own. */
    fun replaceFragment(fragment: Fragment) {
        BaseReplaceFragmentActivity.show(fragment, mActivity)
    }

    override fun onDestroyView() {
        dismissLoading()
        loadingDialog = null
        super.onDestroyView()
    }
}

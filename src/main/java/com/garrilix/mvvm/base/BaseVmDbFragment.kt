package com.garrilix.mvvm.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.garrilix.common.widget.CustomProgressdialog
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The app's binding page base: host activity (mActivity), loading dialog, page-gone check, opening a page. */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment<VM, DB>() {

    lateinit var mActivity: AppCompatActivity

    private var loadingDialog: CustomProgressdialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException under a host that is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun lazyLoadData() {}

    // Pages that observe nothing keep this; the others override it (and may call super).
    override fun createObserver() {}

    override fun showLoading(message: String) {
        if (isActivityGone()) return
        // One dialog per view, created on first use and reused with the new message.
        val dialog = loadingDialog ?: CustomProgressdialog(mActivity, message, true, false).also { loadingDialog = it }
        dialog.setMessage(message)
        if (!dialog.isShowing) dialog.show()
    }

    override fun dismissLoading() {
        // Only dismisses; the same instance serves the next showLoading until the view is
        // destroyed.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    open fun isActivityGone(): Boolean {
        val activity = activity
        // Also true while the fragment is detached or not yet added, so late callbacks show
        // nothing.
        return activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    /** Opens the fragment as a page of its own. */
    fun replaceFragment(fragment: Fragment) {
        BaseReplaceFragmentActivity.show(fragment, mActivity)
    }

    override fun onDestroyView() {
        dismissLoading()
        // Dropped with the view so the next view gets a dialog of its own.
        loadingDialog = null
        super.onDestroyView()
    }
}

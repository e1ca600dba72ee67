// Stand-in for me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment (JetpackMvvm): a Fragment whose view is the
// data-binding layout layoutId() (mDatabind, bound to the view's lifecycle) and whose ViewModel (mViewModel) is
// the class named by its first generic argument. After the view exists it calls initView, createObserver and
// initData; on the first resume, after lazyLoadTime(), lazyLoadData and then network-state changes
// (onNetworkStateChanged).
package me.hgj.jetpackmvvm.base.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    private val handler = Handler(Looper.getMainLooper())

    /** True until the first lazy load of the current view has run. */
    private var isFirst = true

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun lazyLoadData()
    abstract fun createObserver()
    open fun initData() {}
    abstract fun showLoading(message: String = "请求网络中...")
    abstract fun dismissLoading()

    /** Called for each network state change after the first lazy load. */
    open fun onNetworkStateChanged(netState: NetState) {}

    /** Delay of the first lazy load after the fragment is resumed, in ms. */
    open fun lazyLoadTime(): Long = 300

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            handler.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                lazyLoadData()
                NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this) {
                    // The state current at registration is not a change; later ones are passed on.
                    if (!isFirst) onNetworkStateChanged(it)
                }
                isFirst = false
            }, lazyLoadTime())
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}

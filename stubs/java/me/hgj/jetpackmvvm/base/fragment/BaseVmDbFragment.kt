// Stand-in for me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment (JetpackMvvm, not served here): a Fragment whose
// view is the binding layout layoutId() (mDatabind) and whose mViewModel is of its first type argument. Once the
// view exists: initView, createObserver, initData; 300 ms after the first resume: lazyLoadData, then each network
// state change goes to onNetworkStateChanged.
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
    private var isFirst = true

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun lazyLoadData()
    abstract fun createObserver()
    open fun initData() {}
    abstract fun showLoading(message: String = "请求网络中...")
    abstract fun dismissLoading()
    open fun onNetworkStateChanged(netState: NetState) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        // Nothing here calls showLoading or dismissLoading; JetpackMvvm's base drives them from
        // view-model loading events.
        mViewModel = ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            handler.postDelayed({
                if (view == null) return@postDelayed
                lazyLoadData()
                NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this) {
                    // The state current at registration is not a change.
                    if (!isFirst) onNetworkStateChanged(it)
                }
                isFirst = false
            }, 300)
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}

// Stand-in for me.hgj.jetpackmvvm.network.manager.NetworkStateManager (JetpackMvvm): the process-wide network
// state; from the first observer on it follows the system's default network and posts a NetState per change.
package me.hgj.jetpackmvvm.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class NetworkStateManager private constructor() {

    val mNetworkStateCallback: EventLiveData<NetState> = object : EventLiveData<NetState>() {
        override fun observeInFragment(fragment: Fragment, observer: Observer<NetState>) {
            startMonitoring(fragment.requireContext())
            super.observeInFragment(fragment, observer)
        }
    }

    private var monitoring = false

    @Synchronized
    private fun startMonitoring(context: Context) {
        if (monitoring) return
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = mNetworkStateCallback.postValue(NetState(true))
            override fun onLost(network: Network) = mNetworkStateCallback.postValue(NetState(false))
        })
        monitoring = true
    }

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}

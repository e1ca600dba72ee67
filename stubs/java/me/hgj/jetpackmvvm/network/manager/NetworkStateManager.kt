// Stand-in for me.hgj.jetpackmvvm.network.manager.NetworkStateManager (JetpackMvvm): the process-wide network
// state. From the first observer on it follows the system's default network and posts a NetState whenever the
// connection comes or goes; fragments observe it through mNetworkStateCallback.observeInFragment.
package me.hgj.jetpackmvvm.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class NetworkStateManager private constructor() {

    /** The latest network state; observers get each change. */
    val mNetworkStateCallback: EventLiveData<NetState> = object : EventLiveData<NetState>() {
        override fun observeInFragment(fragment: Fragment, observer: Observer<NetState>) {
            startMonitoring(fragment.requireContext())
            super.observeInFragment(fragment, observer)
        }
    }

    @Volatile
    private var monitoring = false

    /** Registers (once) for the system's default-network changes. */
    fun startMonitoring(context: Context) {
        if (monitoring) return
        synchronized(this) {
            if (monitoring) return
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    post(true)
                }

                override fun onLost(network: Network) {
                    post(false)
                }
            })
            monitoring = true
        }
    }

    private fun post(connected: Boolean) {
        mNetworkStateCallback.postValue(NetState(connected))
    }

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}

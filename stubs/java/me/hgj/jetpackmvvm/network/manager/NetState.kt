// Stand-in for me.hgj.jetpackmvvm.network.manager.NetState (JetpackMvvm): one network state change.
package me.hgj.jetpackmvvm.network.manager

/** isSuccess: the device has a usable network connection. */
class NetState(val isSuccess: Boolean = true) {
    override fun toString(): String = "NetState(isSuccess=$isSuccess)"
}

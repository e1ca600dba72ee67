// Stand-in for me.hgj.jetpackmvvm.network.manager.NetState (JetpackMvvm): one network state change.
package me.hgj.jetpackmvvm.network.manager

class NetState(val isSuccess: Boolean = true)

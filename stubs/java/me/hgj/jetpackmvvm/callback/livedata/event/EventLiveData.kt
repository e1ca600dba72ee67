// Stand-in for me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData (JetpackMvvm): a MutableLiveData for
// app-wide events that a fragment observes for as long as its view exists.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    /**
     * Observes with the fragment's view lifecycle (the fragment's own before it has a view). Like any
     * LiveData, the current value, if any, is delivered as soon as that owner is started.
     */
    open fun observeInFragment(fragment: Fragment, observer: Observer<T>) {
        val owner: LifecycleOwner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
        observe(owner, observer)
    }
}

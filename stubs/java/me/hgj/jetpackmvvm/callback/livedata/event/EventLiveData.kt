// Stand-in for me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData (JetpackMvvm): app-wide events that a
// fragment observes while its view exists (the current value arrives once the owner is started).
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    open fun observeInFragment(fragment: Fragment, observer: Observer<T>) {
        observe(if (fragment.view != null) fragment.viewLifecycleOwner else fragment, observer)
    }
}

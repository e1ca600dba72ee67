package com.garrilix.common.base

import androidx.fragment.app.Fragment

/**
 * Base of the plain (non-binding) pages. onLazyLoad runs once, the first time the page becomes
 * visible; onVisible runs every time it does (each resume while not hidden, and when shown again).
 * initImmersionBar sets the page's status / navigation bar style; the page calls it once its view
 * exists.
 */
abstract class BaseFragment : Fragment() {

    private var lazyLoaded = false

    abstract fun onLazyLoad()

    abstract fun onVisible()

    abstract fun initImmersionBar()

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) dispatchVisible()
    }

    private fun dispatchVisible() {
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
        onVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view loads its data again.
        lazyLoaded = false
    }
}

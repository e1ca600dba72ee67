package com.garrilix.common.base

import androidx.fragment.app.Fragment

/** Plain page base: onLazyLoad once when first visible, onVisible on every showing; the page styles its bars in initImmersionBar. */
abstract class BaseFragment : Fragment() {

    private var lazyLoaded = false

    abstract fun onLazyLoad()

    abstract fun onVisible()

    abstract fun initImmersionBar()

    override fun onResume() {
        super.onResume()
        // Covers showing through the lifecycle. Hidden fragments wait for onHiddenChanged.
        if (!isHidden) dispatchVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers show and hide transactions, but only once the fragment is resumed.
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
        // Reset so that a recreated view gets onLazyLoad again.
        lazyLoaded = false
    }
}

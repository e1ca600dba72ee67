package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/**
 * Sets up a list in one call: layout manager, adapter, and whether it scrolls on its own
 * (false when it sits inside another scrolling parent).
 */
fun RecyclerView.setupRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true,
): RecyclerView {
    this.layoutManager = layoutManager
    setHasFixedSize(true)
    this.adapter = adapter
    isNestedScrollingEnabled = isScroll
    return this
}

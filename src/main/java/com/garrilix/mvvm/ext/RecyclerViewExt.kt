package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/** Layout manager and adapter in one call; isScroll false for a list inside another scrolling parent. */
fun RecyclerView.setupRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true,
): RecyclerView {
    this.layoutManager = layoutManager
    // Tells the list its own size does not change with its items.
    setHasFixedSize(true)
    this.adapter = adapter
    // false lets the outer scrolling parent take the scroll.
    isNestedScrollingEnabled = isScroll
    return this
}

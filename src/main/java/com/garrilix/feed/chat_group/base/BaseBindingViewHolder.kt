/*
 * A RecyclerView holder whose item view is the root of a data binding, which it keeps for the
 * adapter to fill.
 */
package com.garrilix.feed.chat_group.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseBindingViewHolder<B : ViewDataBinding>(binding: B) :
    RecyclerView.ViewHolder(binding.root) {
    val binding: B? = binding
}

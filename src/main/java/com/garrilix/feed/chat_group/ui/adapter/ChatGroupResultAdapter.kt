/*
 * Binds each ChatGroupResultBean.UserRedBean to a row inflated from chat_group_result_item by
 * handing it to that row's data binding, and keeps no state of its own.
 */
package com.garrilix.feed.chat_group.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ChatGroupResultItemBinding

class ChatGroupResultAdapter :
    BaseQuickAdapter<ChatGroupResultBean.UserRedBean, BaseDataBindingHolder<ChatGroupResultItemBinding>>(
        R.layout.chat_group_result_item
    ) {

    override fun convert(holder: BaseDataBindingHolder<ChatGroupResultItemBinding>, item: ChatGroupResultBean.UserRedBean) {
        val binding = holder.dataBinding
        binding?.setUserRedBean(item)
        // Applies the new bean right away instead of on the next frame, so a recycled row does not
        // briefly show the previous item's values.
        binding?.executePendingBindings()
    }
}

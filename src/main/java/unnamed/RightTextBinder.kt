/*
 * Binds right-side chat text messages into a multitype list through data binding: each new row
 * inflates chat_group_right_text_view and wraps the binding in a view holder, and each bind hands
 * the message to that binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.base.BaseBindingViewHolder
import com.garrilix.feed.chat_group.bean.MessageRightTextBean
import com.garrilix.feed.databinding.ChatGroupRightTextViewBinding

class RightTextBinder : me.drakeet.multitype.ItemViewBinder<MessageRightTextBean, BaseBindingViewHolder<ChatGroupRightTextViewBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseBindingViewHolder<ChatGroupRightTextViewBinding> {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = DataBindingUtil.inflate<ChatGroupRightTextViewBinding>(
            inflater,
            R.layout.chat_group_right_text_view,
            parent,
            false
        )
        return BaseBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<ChatGroupRightTextViewBinding>, item: MessageRightTextBean) {
        holder.binding?.let {
            it.setMessageRight(item)
            // Applies the new message at once, so a recycled row does not briefly show the
            // previous message's text.
            it.executePendingBindings()
        }
    }
}

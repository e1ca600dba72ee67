/*
 * This multitype binder shows left-side text messages in the chat list. It inflates the data-bound
 * row once per holder and hands it the message on each bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.base.BaseBindingViewHolder
import com.garrilix.feed.chat_group.bean.MessageLeftTextBean
import com.garrilix.feed.databinding.ChatGroupLeftTextViewBinding
import me.drakeet.multitype.ItemViewBinder

class MessageLeftTextBinder :
    ItemViewBinder<MessageLeftTextBean, BaseBindingViewHolder<ChatGroupLeftTextViewBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBindingViewHolder<ChatGroupLeftTextViewBinding> {
        // The row is inflated with attachToRoot set to false, because the RecyclerView attaches it
        // itself.
        val binding = DataBindingUtil.inflate<ChatGroupLeftTextViewBinding>(
            inflater,
            R.layout.chat_group_left_text_view,
            parent,
            false
        )
        return BaseBindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<ChatGroupLeftTextViewBinding>,
        item: MessageLeftTextBean
    ) {
        // A holder without a binding gets nothing bound.
        holder.binding?.let {
            it.setMessage(item)
            // Pending bindings run at once, so the text is in place before the row is measured.
            it.executePendingBindings()
        }
    }
}

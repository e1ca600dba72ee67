/*
 * Binds left-side ad rows in a chat group list. Each row is inflated through data binding and
 * shown or collapsed to zero size by the item's hideAD flag. It loads a native feed ad into its
 * container at most once per item. The item bean carries this state across view recycling:
 * loadedAD stops a second load, and hideAD, set when the ad becomes invisible, keeps the row
 * collapsed on later binds.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.base.BaseBindingViewHolder
import com.garrilix.feed.chat_group.bean.MessageLeftADBean
import com.garrilix.feed.databinding.ChatGroupLeftAdViewBinding
import me.drakeet.multitype.ItemViewBinder
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class ChatGroupLeftAdBinder : ItemViewBinder<MessageLeftADBean, BaseBindingViewHolder<ChatGroupLeftAdViewBinding>>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBindingViewHolder<ChatGroupLeftAdViewBinding> {
        // attachToParent is false because the RecyclerView adds the item view itself.
        return BaseBindingViewHolder(DataBindingUtil.inflate(inflater, R.layout.chat_group_left_ad_view, parent, false))
    }

    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<ChatGroupLeftAdViewBinding>,
        item: MessageLeftADBean
    ) {
        // A null binding means nothing is bound for this row.
        holder.binding?.let { binding ->
            binding.item = item
            // A null hideAD counts as not hidden, so the row is shown.
            val isHideAD = item.hideAD ?: false
            setItemVisible(holder, !isHideAD)
            // Only an explicit false starts a load; null skips it. The flag is set before the
            // request, so a rebind while the ad is loading does not request again.
            if (item.loadedAD == false) {
                item.loadedAD = true
                // The cast requires the item view's context to be an Activity.
                PopupLauncher.showFeedAdNative(
                    holder.itemView.context as Activity, holder.binding?.adContainer, NativeFeedBean(moduleType = "聊天群消息"),
                    object : AdListener {
                        // An ad gone away marks this item hidden, and collapses the row while the
                        // holder, which may have been recycled meanwhile, still shows the item.
                        override fun onAdVisibilityChanged(isVisible: Boolean) {
                            if (isVisible) return
                            item.hideAD = true
                            if (adapter.items.getOrNull(holder.layoutPosition) !== item) return
                            holder.itemView.gone()
                            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                                height = 0
                                width = 0
                            }
                        }
                    })
            }
            // Applies the item variable now, so the row shows current data in this layout pass
            // rather than on the next frame.
            binding.executePendingBindings()
        }

    }

    private fun setItemVisible(holder: BaseBindingViewHolder<ChatGroupLeftAdViewBinding>, visible: Boolean) {
        // The early returns skip reassigning layoutParams, which requests a new layout, when the
        // row is already in the wanted state.
        if (visible) {
            if (holder.itemView.visibility == View.VISIBLE) {
                return
            }
            holder.itemView.visible()
            // Restores full width and content height, undoing the zero size set when hiding.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            if (holder.itemView.visibility == View.GONE) {
                return
            }
            holder.itemView.gone()
            // Zero size together with GONE keeps the collapsed row from taking any space.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                height = 0
                width = 0
            }
        }
    }
}

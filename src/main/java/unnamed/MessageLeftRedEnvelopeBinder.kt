/*
 * This multitype binder inflates the data-bound red-envelope row and fills it on each bind. It
 * sets the message, the status label, the ad tip and the tap handler.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.base.BaseBindingViewHolder
import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.feed.databinding.ChatGroupLeftRedEnvelopeBinding
import me.drakeet.multitype.ItemViewBinder

/** Red-envelope rows: adds the closed status text and the ad tip; a tap goes to the listener. */
class MessageLeftRedEnvelopeBinder(
    private val listener: MessageLeftRedEnvelopeListener?
) : ItemViewBinder<MessageLeftRedEnvelopeBean, BaseBindingViewHolder<ChatGroupLeftRedEnvelopeBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBindingViewHolder<ChatGroupLeftRedEnvelopeBinding> {
        val binding = DataBindingUtil.inflate<ChatGroupLeftRedEnvelopeBinding>(
            inflater,
            R.layout.chat_group_left_red_envelope,
            parent,
            false
        )
        // The holder keeps the binding so that each bind can reach the row's views.
        return BaseBindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<ChatGroupLeftRedEnvelopeBinding>,
        item: MessageLeftRedEnvelopeBean
    ) {
        // A holder without a binding is left unfilled.
        holder.binding?.let { binding ->
            binding.setMessage(item)
            // Status 2 to 5 map to labels, and any other value, such as 1, clears the text so a
            // recycled row doesn't keep an old label.
            binding.statusView.text = when (item.hb_status) {
                2 -> "已领取"
                3 -> "已过期"
                4 -> "已失效"
                5 -> "已领完"
                else -> ""
            }
            // Only hb_type 2 shows the tip, and setting it back to GONE resets recycled rows.
            binding.tvAdTip.visibility = if (item.hb_type == 2) View.VISIBLE else View.GONE
            // The listener is set again on every bind so that a recycled row reports its current
            // item, and taps are ignored when the listener is null.
            binding.ivBgRedEnvelope.setOnClickListener {
                listener?.onRedEnvelopeClick(item)
            }
            // The bound message is applied now instead of on the next frame, so the row shows its
            // data before it is laid out.
            binding.executePendingBindings()
        }
    }
}

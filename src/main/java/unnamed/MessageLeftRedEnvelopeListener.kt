/*
 * Click callback that passes the tapped left-side red envelope message to its listener.
 */
package unnamed

import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean

interface MessageLeftRedEnvelopeListener {
 fun onRedEnvelopeClick(msgRedEnvelopeBean: MessageLeftRedEnvelopeBean)

}

package com.garrilix.common.bean.chat_group

/**
 * The next red envelope of a group (finish = today's envelopes have run out).
 */
class ChatGroupGetNextRedBean {
    /**
     * null is not the same as true. Check finish explicitly.
     */
    var finish: Boolean? = null
    var list: List<ChatGroupMessageBean>? = null
}

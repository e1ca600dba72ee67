package com.garrilix.common.bean.chat_group

/**
 * An ad slot message (type 4) for the group list.
 */
class ChatGroupFeedMessageBean {
    /**
     * May be null when there are no messages.
     */
    var list: List<ChatGroupMessageBean>? = null
}

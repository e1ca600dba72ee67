package com.garrilix.common.bean.chat_group

/**
 * The group's replies to a message the user sent.
 */
class ChatGroupMessageBackBean {
    /**
     * May be null when the group sends no reply.
     */
    var list: List<ChatGroupMessageBean>? = null
}

package com.garrilix.common.bean.chat_group

/**
 * A new random message in a group.
 */
class ChatGroupRandomMessageBean {
    var list: List<ChatGroupMessageBean>? = null
}

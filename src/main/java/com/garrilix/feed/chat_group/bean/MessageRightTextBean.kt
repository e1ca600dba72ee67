package com.garrilix.feed.chat_group.bean

/**
 * A text message sent by the user (message type 3), shown on the right.
 */
class MessageRightTextBean {
    var msg: String? = null
    var name: String? = null
    var touxiang: String? = null
    /**
     * This field stays null when the JSON leaves it out, like the others.
     */
    var type: Int? = null
}

package com.garrilix.feed.chat_group.bean

/**
 * A text message from another group member (message type 2), shown on the left.
 */
class MessageLeftTextBean {
    /**
     * Each field stays null when the JSON leaves it out.
     */
    var name: String? = null
    var msg: String? = null
    var touxiang: String? = null
}

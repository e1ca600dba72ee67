package com.garrilix.feed.chat_group.bean

/** Ad row (message type 4). Gson uses the no-arg constructor, so loadedAD starts false. */
class MessageLeftADBean {
    /**
     * It stays null when the JSON has no hideAD field.
     */
    var hideAD: Boolean? = null

    var loadedAD: Boolean? = false
}

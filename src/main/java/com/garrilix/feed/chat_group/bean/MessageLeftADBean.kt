package com.garrilix.feed.chat_group.bean

/**
 * A native-ad row of the chat list (message type 4). Gson fills it through the no-arg
 * constructor, so loadedAD starts as false and the row loads its ad once.
 */
class MessageLeftADBean {
    /** Set once the ad reported a visibility change; the row then stays collapsed. */
    var hideAD: Boolean? = null

    /** Set when the ad load has been started for this row. */
    var loadedAD: Boolean? = false
}

package com.garrilix.feed.chat_group.bean

/** Red-envelope row (message type 1). Not a data class: the chat page finds rows with indexOf. */
class MessageLeftRedEnvelopeBean {
    /**
     * Rows compare by object identity, not by hongbao_id, so two rows with one id are distinct to
     * indexOf.
     */
    var hongbao_id: String? = null

    // 1 normal, 2 ad red, 3/4 newer reds
    var hb_type: Int? = null

    // 1 unopened, 2 taken, 3 expired, 4 invalid, 5 run out
    var hb_status: Int? = null

    var ad_status: Int? = null

    // seconds
    var expire: Int? = null

    var name: String? = null
    var touxiang: String? = null
}

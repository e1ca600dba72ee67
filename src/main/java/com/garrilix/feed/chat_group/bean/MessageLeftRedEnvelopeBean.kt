package com.garrilix.feed.chat_group.bean

/**
 * A red-envelope row of the chat list (message type 1), filled by Gson from a ChatGroupMessageBean.
 *
 * A plain class on purpose: the chat page finds rows with indexOf, so two envelopes with equal
 * fields must still be different items.
 */
class MessageLeftRedEnvelopeBean {
    var hongbao_id: String? = null

    /** 1 normal red, 2 ad red, 3 and 4 newer reds. */
    var hb_type: Int? = null

    /** 1 unopened, 2 taken, 3 expired, 4 invalid, 5 run out. */
    var hb_status: Int? = null

    /** 1 when the ad red needs a video before it is paid. */
    var ad_status: Int? = null

    /** Seconds until the envelope expires (spell-speed group). */
    var expire: Int? = null

    var name: String? = null
    var touxiang: String? = null
}

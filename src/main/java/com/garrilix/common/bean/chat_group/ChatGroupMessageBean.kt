package com.garrilix.common.bean.chat_group

/**
 * One chat-group message as the server sends it. type: 1 red envelope, 2 left text, 3 right text,
 * 4 ad. It carries the fields of every message kind, so Gson can turn it into the matching item
 * bean: sender (name, touxiang), text (msg), the envelope (hongbao_id, hb_type, hb_status,
 * ad_status, expire in seconds) and the ad slot (hideAD, loadedAD).
 */
class ChatGroupMessageBean {
    /**
     * Most fields apply to one message type only and stay null for the others.
     */
    var type: Int? = null
    var group_type: Int? = null
    var name: String? = null
    var touxiang: String? = null
    var msg: String? = null
    var hongbao_id: String? = null
    var hb_type: Int? = null
    var hb_status: Int? = null
    var ad_status: Int? = null
    var expire: Int? = null
    var hideAD: Boolean? = null
    var loadedAD: Boolean? = null
}

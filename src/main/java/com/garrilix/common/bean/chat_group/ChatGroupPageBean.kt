package com.garrilix.common.bean.chat_group

/**
 * A page of a chat group: its messages, whether today's red envelopes have run out (finish), the
 * member count, the money area, the message timing (seconds) and the group's ad switches.
 * pageActionType and pullMoreAddPosition are set by the caller.
 */
class ChatGroupPageBean {
    var list: List<ChatGroupMessageBean>? = null
    /**
     * These two are filled in by the caller, never by the server.
     */
    var pageActionType: Int? = null
    var pullMoreAddPosition: Int? = null
    var finish: Boolean? = null
    var people_num: Int? = null
    var user_money: String? = null
    var has_de_tx: Int? = null
    var sy_dk_num: Int? = null
    var user_video_num: Int? = null
    var video_num: Int? = null
    /**
     * Reuses the HbTxTask shape of ChatGroupPageRefreshBean.
     */
    var hb_tx_task: ChatGroupPageRefreshBean.HbTxTask? = null
    var static_oper_time: Int? = null
    var ad_msg_rate: Int? = null
    var appear_ad_msg_num: Int? = null
    var cpad_switch_mrscjrhbqym: Int? = null
    var cpad_switch_reward_run_view: Int? = null
}

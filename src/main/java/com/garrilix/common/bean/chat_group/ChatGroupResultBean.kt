package com.garrilix.common.bean.chat_group

/**
 * The result of opening a red envelope: the amount taken, the balance after it, the small red
 * packets taken so far (xehb_num), the envelope's title and sender, and everyone who took a share.
 * The caller sets is_newer_red for a newer red, and group_type; any other envelope is not a newer red.
 */
class ChatGroupResultBean {
    /**
     * Defaults to false, so a result nobody marks reads as not a newer red.
     */
    var is_newer_red: Boolean? = false
    var group_type: Int? = null
    var hongbao_money: String? = null
    var user_money: String? = null
    var xehb_num: String? = null
    var hb_title: String? = null
    var hongbao_master_name: String? = null
    var hongbao_master_touxiang: String? = null
    var user_list: List<UserRedBean>? = null

    /** One share of the envelope: amount, taker, avatar and time taken. */
    class UserRedBean {
        var money: String? = null
        var uname: String? = null
        var pic: String? = null
        /**
         * Defaults to "" rather than null.
         */
        var create_time: String = ""
    }
}

package com.garrilix.common.bean.chat_group

/**
 * The money area of a chat group: the balance, the red-packet withdraw task (hb_tx_task) and the
 * cash-payout video task (ew_tx_task).
 */
class ChatGroupPageRefreshBean {
    var user_money: String? = null
    var hb_tx_task: HbTxTask? = null
    /**
     * Starts as an empty EwTxTask, so it is non-null unless it is set to null.
     */
    var ew_tx_task: EwTxTask? = EwTxTask()

    /** Red packets taken (lq_num) out of those a withdraw asks for (total_num). */
    class HbTxTask {
        var total_num: Int? = null
        var lq_num: Int? = null
    }

    /**
     * has_de_tx 1 = the payout is done; sy_dk_num payouts left today; user_video_num of
     * video_num videos watched.
     */
    class EwTxTask {
        var has_de_tx: Int? = null
        var sy_dk_num: Int? = null
        var user_video_num: Int? = null
        var video_num: Int? = null
    }
}

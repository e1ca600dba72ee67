package com.garrilix.common.bean

import com.common.withdraw.tixian.WithdrawInfoBean

/**
 * The nine-grid lottery page: the cells, the reward videos a draw asks for (jlspNum), the draws
 * left today, and after a cash draw the withdraw details of the prize (tixian).
 */
class NineLotteryBean {
    /**
     * The count arrives as a string and needs parsing. tixian is null unless a cash draw happened.
     */
    var jlspNum: String? = null
    var remainNum: Int? = null
    var dataList: List<LotteryData>? = null
    var tixian: WithdrawInfoBean? = null
}

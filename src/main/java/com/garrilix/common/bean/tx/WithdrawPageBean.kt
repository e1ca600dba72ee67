package com.garrilix.common.bean.tx

import com.garrilix.common.bean.WithdrawItemBean

/**
 * The withdraw page: the balance, the amounts on offer, the records and rules pages, the text of
 * the large-amount check (yzsm, HTML) and the quick-earn videos left today.
 */
class WithdrawPageBean {
    var money: String? = null
    /**
     * Mutable and nullable, so check it before iterating or changing it.
     */
    var withdrawList: MutableList<WithdrawItemBean>? = null
    var txmx_url: String? = null
    var txguizeUrl: String? = null
    /**
     * Holds HTML, not plain text.
     */
    var yzsm: String? = null
    var kszq_remain_num: Int? = null
}

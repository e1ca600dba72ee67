package com.garrilix.feed.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WithdrawItemBean
import com.garrilix.feed.R

/** The withdraw page's amount grid; the selected amount's cell is drawn selected. */
class FeedWithdrawItemAdapter : BaseQuickAdapter<WithdrawItemBean, BaseViewHolder>(R.layout.item_feed_withdraw) {

    override fun convert(holder: BaseViewHolder, item: WithdrawItemBean) {
        // The amount is shown as the bean holds it, followed by the unit, e.g. 0.3 becomes "0.3元".
        holder.setText(R.id.tvWithdrawMoney, "${item.money}元")
        // Only this cell's state is set; clearing the other cells is up to whoever changes select.
        holder.itemView.isSelected = item.select
    }
}

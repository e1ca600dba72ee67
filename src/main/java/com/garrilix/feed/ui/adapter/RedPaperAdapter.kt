package com.garrilix.feed.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.feed.R

/**
 * The home page's red-paper group list: one row per group with its name. A row that has not been
 * opened yet carries a "new" badge; FeedHomeFragment marks the row clicked when it is tapped.
 */
class RedPaperAdapter : BaseQuickAdapter<DDHLMainModel.Result.MyList, BaseViewHolder>(R.layout.item_red_paper) {

    override fun convert(holder: BaseViewHolder, item: DDHLMainModel.Result.MyList) {
        holder.setText(R.id.tvRedPaperName, item.name)
        holder.setGone(R.id.tvRedPaperNew, item.isClick)
    }
}

package com.garrilix.feed.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.feed.R

/** The home page's red-paper groups; a group not opened yet shows a "NEW" badge. */
class RedPaperAdapter : BaseQuickAdapter<DDHLMainModel.Result.MyList, BaseViewHolder>(R.layout.item_red_paper) {
    override fun convert(holder: BaseViewHolder, item: DDHLMainModel.Result.MyList) {
        holder.setText(R.id.tvRedPaperName, item.name)
        // The badge is hidden once the group has been opened (isClick true) and shown otherwise.
        holder.setGone(R.id.tvRedPaperNew, item.isClick)
    }
}

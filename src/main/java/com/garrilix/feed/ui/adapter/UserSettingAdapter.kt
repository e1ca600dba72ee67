package com.garrilix.feed.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.UserSettingModel
import com.garrilix.feed.R

/** The settings rows; notice == true shows the row's badge (a newer version on the version row). */
class UserSettingAdapter : BaseQuickAdapter<UserSettingModel.Result.About, BaseViewHolder>(R.layout.item_user_setting) {
    override fun convert(holder: BaseViewHolder, item: UserSettingModel.Result.About) {
        holder.setText(R.id.tvSettingText, item.text)
        // notice is nullable: null and false both hide the badge; only true shows it.
        holder.setGone(R.id.vSettingNotice, item.notice != true)
    }
}

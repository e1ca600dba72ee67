package com.garrilix.feed.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.UserSettingModel
import com.garrilix.feed.R

/**
 * The settings rows sent by the server: each shows its text, and the version row shows a badge
 * while UserSettingFragment reports a newer version (notice == true).
 */
class UserSettingAdapter : BaseQuickAdapter<UserSettingModel.Result.About, BaseViewHolder>(R.layout.item_user_setting) {

    override fun convert(holder: BaseViewHolder, item: UserSettingModel.Result.About) {
        holder.setText(R.id.tvSettingText, item.text)
        holder.setGone(R.id.vSettingNotice, item.notice != true)
    }
}

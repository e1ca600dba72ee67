/*
 * Adapts a list of lottery cells for an AdapterView. Each cell view carries its binding as a tag
 * under item_content_bg, so a recycled view reuses it instead of inflating again. Each getView
 * call repaints the icon, background and selected state from the cell's select flag. Because the
 * list is held by reference, flipping select on its items and redrawing moves the gold frame.
 */
package com.garrilix.feed.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.garrilix.common.bean.LotteryData
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ItemNineLotteryGridBinding
import unnamed.ImageLoader

/** The lottery cells; the selected cell (running light, landing cell) gets a gold frame. */
class NineLotteryAdapter(
    private val context: Context?,
    private val data: List<LotteryData>
) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): LotteryData = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemNineLotteryGridBinding = if (convertView == null) {
            // A null context falls back to the parent's.
            ItemNineLotteryGridBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false)
                .also { it.root.setTag(R.id.item_content_bg, it) }
        } else {
            // The tag set at inflation is how a recycled view gives back its binding.
            convertView.getTag(R.id.item_content_bg) as ItemNineLotteryGridBinding
        }
        val item = data[position]
        val icon = item.icon
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.loadImg(context ?: parent.context, icon!!, binding.centerImage)
        } else {
            // Clearing matters for recycled views, which would otherwise keep the previous cell's
            // icon.
            binding.centerImage.setImageDrawable(null)
        }
        // Background and selected state are set for every cell, so a recycled view never keeps an
        // old highlight.
        binding.root.setBackgroundColor(if (item.select) SELECTED_COLOR else Color.TRANSPARENT)
        binding.itemContentBackground.isSelected = item.select
        return binding.root
    }

    companion object {
        /**
         * Opaque gold in #AARRGGBB form.
         */
        private val SELECTED_COLOR = Color.parseColor("#FFFFD700")
    }
}

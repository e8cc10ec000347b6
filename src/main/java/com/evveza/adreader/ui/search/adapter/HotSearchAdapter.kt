/*
 * Binds each hot-search book into the item_hot_search layout, setting its name and then letting
 * the book's style value pick the text color, a label icon and the background.
 */
package com.evveza.adreader.ui.search.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R
import com.evveza.adreader.ui.search.history.SearchData

class HotSearchAdapter : BaseQuickAdapter<SearchData.SearchItem.HotSearchGroup.HotSearchBook, BaseViewHolder>(R.layout.item_hot_search) {

    override fun convert(holder: BaseViewHolder, bean: SearchData.SearchItem.HotSearchGroup.HotSearchBook) {
        holder.setText(R.id.display_name_tv, bean.displayName)

        val colorRes: Int
        // Only style 1 gets the accent color; any other value, including unknown ones, falls back
        // to the neutral color.
        colorRes = when(bean.style) {
            1 -> R.color.color_E36035
            else -> R.color.color_444444
        }
        holder.setTextColor(R.id.display_name_tv, ContextCompat.getColor(context, colorRes))

        when(bean.style) {
            1 -> {
                holder.setImageResource(
                    R.id.style_iv,
                    R.drawable.vector_hot_label
                )
                // Both branches set the icon visibility and the background explicitly, so a
                // recycled holder never keeps the other style's look.
                holder.setGone(R.id.style_iv, false)
                holder.itemView.setBackgroundResource(R.drawable.drawable_f7ece8_14dp)
            }
            else -> {
                holder.setGone(R.id.style_iv, true)
                holder.itemView.setBackgroundResource(R.drawable.drawable_f2f2f2_14dp)
            }
        }
    }
}

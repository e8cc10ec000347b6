/*
 * Binds each classify label to item_classify_label. A selected label gets the theme gradient
 * background and color_FFFFFF text, and any other label gets bg_f5f5f5_14dp and color_222222 text.
 * Selection is read from the item's own selected flag, so code that changes the flag must notify
 * the adapter to redraw.
 */
package com.evveza.adreader.ui.main.bookclassify.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean

class BookClassifyNavigationAdapter :
    BaseQuickAdapter<BookClassifyBean.BookClassifyLabel, BookClassifyNavigationAdapter.LabelViewHolder>(
        R.layout.item_classify_label
    ) {

    inner class LabelViewHolder(view: View) : BaseViewHolder(view)

    override fun convert(holder: LabelViewHolder, item: BookClassifyBean.BookClassifyLabel) {
        holder.setBackgroundResource(
            R.id.label_tv,
            if (item.selected == true) R.drawable.shape_theme_gradient_14dp else R.drawable.bg_f5f5f5_14dp
        )
            .setText(R.id.label_tv, item.name)
            .setTextColor(
                R.id.label_tv,
                ContextCompat.getColor(
                    context,
                    if (item.selected == true) R.color.color_FFFFFF else R.color.color_222222
                )
            )
    }
}

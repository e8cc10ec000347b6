/*
 * Binds each AssembleModule into a store card and picks one of two layouts per item. A module with
 * no imageUrl shows the covers of its first three books, their names and its display name as a
 * title, over a background taken from the first cover. A module with an imageUrl shows only that
 * image as the background and hides everything else. Modules without books are skipped entirely.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.evveza.adreader.R
import com.evveza.adreader.util.DensityUtil
import java.util.regex.Pattern

class AssembleAdapter : BaseQuickAdapter<AssembleModule, BaseViewHolder>(R.layout.book_store_item_assemble),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: AssembleModule) {
        val data = item.list
        // Returns before touching the holder, so a recycled holder keeps the padding and text of
        // the item it showed last.
        if (data == null || data.isEmpty()) {
            return
        }
        val dp10 = DensityUtil.dp2px(10f)
        //占位
        if (helper.bindingAdapterPosition == 0 || helper.bindingAdapterPosition == 1) {
            helper.itemView.setPadding(dp10, dp10 * 2, dp10, dp10)
        } else {
            helper.itemView.setPadding(dp10, dp10, dp10, dp10)
        }
        val bgView = helper.getView<AssembleBackgroundView>(R.id.bg_view)
        val iv = helper.getView<AssembleBooksView>(R.id.ass_pic)
        try {
            val bookFirst = data[0]
            // Gson can leave the non-null imageUrl as null when the key is absent, so both null
            // and empty select the book-cover layout.
            if (item.imageUrl == null || item.imageUrl.isEmpty()) {
                bgView.loadBackground(bookFirst.bookPic, true)
                // Indexes 1 and 2 are read directly, so a list of one or two books throws here
                // after the background is already loaded. The catch below logs it, and the
                // remaining views keep their previous state.
                iv.setImageUrl(listOf(
                    data[0].bookPic, data[1].bookPic, data[2].bookPic
                ).toTypedArray())
                iv.visibility = View.VISIBLE
                helper.setText(
                    R.id.tv_book_name0, bookFirst.bookName
                )
                helper.setText(
                    R.id.tv_book_name1,
                    data[1].bookName
                )
                helper.setText(
                    R.id.tv_book_name2,
                    data[2].bookName
                )
                // Every visibility is set in both branches because holders are recycled between
                // the two layouts.
                helper.setVisible(R.id.tv_book_name0, true)
                helper.setVisible(R.id.tv_book_name1, true)
                helper.setVisible(R.id.tv_book_name2, true)
                helper.setVisible(R.id.tv_book_num0, true)
                helper.setVisible(R.id.tv_book_num1, true)
                helper.setVisible(R.id.tv_book_num2, true)
                helper.setVisible(R.id.line, true)
                val displayName = item.disName
                if (displayName.isNotEmpty()) {
                    // Only the first whitespace run of the trimmed name becomes a line break, so
                    // "Weekly  Top Picks" becomes "Weekly\nTop Picks".
                    val ssss = Pattern.compile("\\s+|\t|\r").matcher(
                        displayName.trim()
                    ).replaceFirst("\n")
                    helper.setText(R.id.tv_rank_name, ssss)
                    helper.setVisible(R.id.tv_rank_name, true)
                } else {
                    helper.setVisible(R.id.tv_rank_name, false)
                }
            } else {
                bgView.loadBackground(item.imageUrl, false)
                iv.visibility = View.GONE
                helper.setVisible(R.id.tv_book_name0, false)
                helper.setVisible(R.id.tv_book_name1, false)
                helper.setVisible(R.id.tv_book_name2, false)
                helper.setVisible(R.id.tv_rank_name, false)
                helper.setVisible(R.id.tv_book_num0, false)
                helper.setVisible(R.id.tv_book_num1, false)
                helper.setVisible(R.id.tv_book_num2, false)
                helper.setVisible(R.id.line, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows each search history entry as its text plus an icon: type 0 gets the search icon, and any
 * other type gets the book icon.
 */
package com.evveza.adreader.ui.search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R
import com.evveza.adreader.ui.search.history.SearchHistoryItem

class SearchHistoryAdapter : BaseQuickAdapter<SearchHistoryItem, BaseViewHolder>(R.layout.item_search_history) {

    override fun convert(holder: BaseViewHolder, bean: SearchHistoryItem) {
        holder.setText(R.id.content_tv, bean.content)
        holder.setImageResource(R.id.type_iv, if (0 == bean.type) R.drawable.vector_search else R.drawable.vector_book)
    }

}

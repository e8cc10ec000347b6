/*
 * Renders rank-list books into item_hot_search_rank and reports their exposure. convert fills the
 * cover, rank badge, texts and status for one row, and for type 3 books also records the book id
 * in the search stat cache under key 8002. reportShow is called separately and sends one show
 * event per book unless the previous map already holds that book's key.
 */
package com.evveza.adreader.ui.search.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.ui.search.history.SearchData
import com.evveza.adreader.util.ImageLoader
import com.evveza.adreader.util.SearchStatCache

class HotSearchRankAdapter : BaseQuickAdapter<SearchData.SearchItem.RankGroup.RankBook, BaseViewHolder>(R.layout.item_hot_search_rank) {

    override fun convert(holder: BaseViewHolder, bean: SearchData.SearchItem.RankGroup.RankBook) {
        if (bean.type == 3) {
            SearchStatCache.instance.getRecord("8002").addBookId(bean.bookId.toString())
        }
        ImageLoader.loadImage(context, bean.bookPic, holder.getView<ImageView>(R.id.book_pic_iv))
        // The holder's adapter position is used directly as the shown rank: positions 1 to 3 get
        // their own badge image, and every other position, 0 included, gets the generic one.
        when(holder.adapterPosition) {
            1 -> holder.setImageResource(R.id.rank_num_iv, R.drawable.vector_rank_item_position_one)
            2 -> holder.setImageResource(R.id.rank_num_iv, R.drawable.vector_rank_item_position_two)
            3 -> holder.setImageResource(R.id.rank_num_iv, R.drawable.vector_rank_item_position_three)
            else -> holder.setImageResource(R.id.rank_num_iv, R.drawable.vector_rank_item_position_other)
        }

        holder.setText(R.id.rank_num_tv, holder.adapterPosition.toString())
            .setText(R.id.book_name_tv, bean.bookName)
            .setText(R.id.book_des_tv, bean.bookDes)
            .setText(R.id.classify_or_tag_tv, bean.classifyOrTag)
            .setText(R.id.state_tv, context.getString(
                when(bean.status) {
                    0 -> R.string.serial
                    else -> R.string.end
                })
            )
            .setText(R.id.words_num_tv, bean.wordsNum)
    }

    fun reportShow(preHasMap: MutableMap<String, String>,
                   nowHasMap: MutableMap<String, String>,
                   tabId: Int,
                   searchRankCfgId: String,
                   trace: String,
                   bean: SearchData.SearchItem.RankGroup.RankBook
    ) {
        // The key joins itemKey and bookId, so the same book under another itemKey counts as a
        // separate exposure. It is always written to nowHasMap, even when the report is skipped,
        // so nowHasMap lists every book seen in this pass.
        val showKey = bean.itemKey + bean.bookId
        nowHasMap[showKey] = showKey
        if (preHasMap.containsKey(showKey)) { return }

        val params = hashMapOf<String, String>()
        params["pos"] = tabId.toString()
        params["rankId"] = bean.rankId.toString()
        params["cfgId"] = searchRankCfgId
        params["bookId"] = bean.bookId.toString()
        val source = "40-5-2"
        // The extra chains the trace with two fixed suffixes; with trace "t" it becomes
        // "t_40-1-1_40-5-1".
        StatisticsManager.getInstance().report(source, "show", StatisticsManager.getInstance().buildExtra(0, "${trace}_40-1-1" + "_40-5-1", params))
    }
}

/*
 * Supplies the assembled lists' load-more footer by inflating view_load_more. It returns that
 * layout's four child views for the library to switch between the loading, complete, end and
 * failed states.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R

/**
 * The load-more footer of the assembled lists (view_load_more): loading, done, end and failed
 * states.
 */
class AssembleLoadMoreView : BaseLoadMoreView() {

    /**
     * The view is not attached here (attachToRoot is false); the library's view holder places it
     * in parent.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}

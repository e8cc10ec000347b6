/*
 * Shows one book of the search results and reports taps: instantiateUI binds the row layout into
 * binding, renderView fills it from the row's listBean and installs the tap handler, and
 * getBookCover hands out the cover view of the same binding. Until instantiateUI runs, binding is
 * null, so the other two methods depend on it having been called first.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.binding.SearchResultItemBinding;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.search.history.SearchResultBean;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * A book found by the search: cover, name, author, category, words and intro (the searched
 * word's place is not marked). A tap tells the listener with the row, the trace of the tap and
 * the book id.
 */
public class SearchResultViewHolder extends BaseViewHolder {
    private SearchResultItemBinding binding;

    public SearchResultViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        binding = SearchResultItemBinding.bind(view);
    }

    @Override
    public ImageView getBookCover() {
        return binding.vhSearchResultCover;
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        SearchRenderObject row = (SearchRenderObject) renderObject;
        SearchResultBean.ResultItem book = row.listBean;
        // With no book the method stops after the base render, so texts and the click handler from
        // any earlier render of this holder stay as they were.
        if (book == null) {
            return;
        }
        binding.vhSearchResultTitle.setText(book.bookName);
        binding.vhSearchResultAuthName.setText(book.authorName);
        binding.tvBookAuthorName.setVisibility(View.GONE);
        binding.vhSearchResultTag.setText(book.classifyName);
        binding.vhSearchResultNum.setText(book.wordsNum);
        // Non-empty tips replace the description; null or empty tips show bookDes.
        binding.vhSearchResultDes.setText(TextUtils.isEmpty(book.tips) ? book.bookDes : book.tips);
        String ori = book.getOri();
        binding.vhSearchBookOriName.setVisibility(TextUtils.isEmpty(ori) ? View.GONE : View.VISIBLE);
        binding.vhSearchBookOriName.setText(ori);
        binding.vhSearchBottomBtnRoot.setVisibility(View.GONE);
        ImageLoader.loadCover(binding.vhSearchResultCover, book.bookPic, 4);
        // The trace is built only when the row is tapped, from the row's trace, a fixed code and
        // the book id; without a listener the tap ends there.
        itemView.setOnClickListener(v -> {
            String trace = StatisticsManager.getInstance().buildTrace(row.trace, "15-4-2", String.valueOf(book.bookId));
            if (listener != null) {
                listener.onClickListener(row, trace, book.bookId);
            }
        });
    }
}

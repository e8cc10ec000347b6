/*
 * Renders one BookVaultRankListBean into a rank row and opens its detail page on tap. renderView
 * ignores any other object once the base class has handled it. The trace set by setTrace is read
 * only when the row is tapped, so setting it after rendering still affects the click.
 */
package com.evveza.adreader.ui.main.rankList.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.binding.BookVaultItemBookBinding;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * A book row of a rank list: its place in the list, cover, name, classify and heat. A tap opens
 * the book's detail with the list's trace extended by this click.
 */
public class BookItemViewHolder extends BaseViewHolder {
    private BookVaultItemBookBinding binding;
    private String trace;

    public BookItemViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        binding = BookVaultItemBookBinding.bind(view);
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        if (!(renderObject instanceof BookVaultRankListBean)) {
            return;
        }
        BookVaultRankListBean book = (BookVaultRankListBean) renderObject;
        // The id map is cleared first so that a recycled row holds only the current book's id.
        idList.clear();
        idList.put(book.getBookId(), false);
        // sort is zero-based, so a sort of 0 shows as 1.
        binding.tvSort.setText(String.valueOf(book.getSort() + 1));
        binding.tvBookName.setText(book.getBookName());
        binding.tvBookType.setText(book.getCategoryName());
        binding.tvHot.setText(book.getHot());
        ImageLoader.loadCover(binding.ivCover, book.getCover());
        itemView.setOnClickListener(v -> {
            // The book id is turned into text and added to the list's trace to form this click's
            // trace.
            String clickTrace = StatisticsManager.getInstance().buildTrace(trace, "44-1-5", book.getBookId() + "");
            AppUtils.openBookDetail(activity, book.getJumpUrl(), "", clickTrace);
        });
    }
}

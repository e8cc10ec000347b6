/*
 * Binds a book of a recommended shelf section. The BookShelfRenderObject's bookInfo fills the
 * bound name, author, intro, readers and unit views, up to three category tags and the cover. A
 * click builds a statistics trace from the row's section id and the site book id, opens
 * BookDetailActivity with that trace, and then passes the book and trace to the listener. The
 * second name line and both rank views are hidden on every bind.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.binding.SectionBookBinding;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * A book of a recommended section under the shelf: cover, name, author, intro, readers and its
 * category tags; a tap opens the book's detail page.
 */
public class BookShelfSectionBook extends BaseViewHolder {
    private final SectionBookBinding binding;

    public BookShelfSectionBook(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_book, parent, false), activity);
        binding = SectionBookBinding.bind(itemView);
    }

    @Override
    public ImageView getBookCover() {
        return binding.bookCover;
    }

    @Override
    public void renderView(Object data, boolean isEditState, boolean checked, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookShelfRenderObject renderObject = (BookShelfRenderObject) data;
        BookInfo book = renderObject.bookInfo;
        // Rows with no bookInfo return here, before any view is filled or any click handler is
        // set.
        if (book == null) {
            return;
        }
        binding.bookName.setText(book.getName());
        binding.bookName1.setVisibility(View.GONE);
        binding.bookInfo.setText(book.getAuthor());
        binding.bookDesc.setText(book.getTips());
        binding.bookExponent.setText(book.getScoreReaders());
        binding.bookExponentUnit.setText(book.getUnit());
        binding.bookRank.setVisibility(View.GONE);
        binding.bookRankText.setVisibility(View.GONE);
        // classifyTag is split on commas, and a null or empty tag string gives no tags, so all
        // three tag views are hidden. For example, "a, b" gives two tags: they are shown trimmed
        // as "a" and "b", and the third view is hidden.
        String[] tags = TextUtils.isEmpty(book.getClassifyTag()) ? new String[0] : book.getClassifyTag().split(",");
        TextView[] tagViews = {binding.bookTag1, binding.bookTag2, binding.bookTag3};
        for (int i = 0; i < tagViews.length; i++) {
            // A blank entry, such as the middle one of "a, ,b", hides its view instead of showing
            // an empty tag. Entries after the third are dropped.
            if (i < tags.length && !TextUtils.isEmpty(tags[i].trim())) {
                tagViews[i].setText(tags[i].trim());
                tagViews[i].setVisibility(View.VISIBLE);
            } else {
                tagViews[i].setVisibility(View.GONE);
            }
        }
        ImageLoader.loadCover(binding.bookCover, book.getImageUrl(), 4);
        // The handler is set again on each bind so that it uses this row's section id and book.
        // The detail page opens before the listener is told.
        binding.getRoot().setOnClickListener(v -> {
            String trace = StatisticsManager.getInstance().buildTrace("20", String.valueOf(renderObject.sectionId),
                    String.valueOf(book.getSiteBookID()));
            BookDetailActivity.start(v.getContext(), book.getSiteBookID(), trace);
            if (listener != null) {
                listener.onClickListener(book, trace);
            }
        });
    }
}

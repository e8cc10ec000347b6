/*
 * Holds the book list and footer state that the screen pushes in through setData, addData and
 * showFooter, and maps adapter positions onto head, book and footer rows. Every change calls
 * notifyDataSetChanged, so all rows rebind. Binding a book row reports it through onBookShow once
 * per id until the next setData. Taps go to the listener, which may be null.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The books of a classify list: an optional head row with the tips text, one row per book and,
 * once shown, a footer row (end of list, or a load error that retries when tapped).
 */
public class ClassifyBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * The head and the footer share this layout and its headTextId text view, both through
     * TextHolder.
     */
    private final int headLayoutId;
    private final int headTextId;
    /**
     * When set, books that are not finished show empty state text instead of "连载".
     */
    private final boolean finishFlag;
    private final String headTips;
    private final ClassifyContract.BookItemListener listener;
    private final List<BookVaultConditionSearchDataBean> books = new ArrayList<>();
    /**
     * Ids already reported through onBookShow. Only setData clears this set, so rows appended by
     * addData or rebound after scrolling are not reported again, nor is an id repeated on a later
     * page.
     */
    private final Set<Integer> shownIds = new HashSet<>();
    /**
     * Null means there is no footer row; any non-null text, even empty, adds one.
     */
    private String footerText;
    private boolean footerRetry;

    public ClassifyBookAdapter(int headLayoutId, int headTextId, boolean finishFlag, String headTips,
                               ClassifyContract.BookItemListener listener) {
        this.headLayoutId = headLayoutId;
        this.headTextId = headTextId;
        this.finishFlag = finishFlag;
        this.headTips = headTips;
        this.listener = listener;
    }

    /**
     * The head row exists only when the tips text is non-empty.
     */
    private boolean hasHead() {
        return !TextUtils.isEmpty(headTips);
    }

    public void setData(List<BookVaultConditionSearchDataBean> data) {
        books.clear();
        // Clearing the shown ids lets a refreshed list report its books afresh.
        shownIds.clear();
        footerText = null;
        if (data != null) {
            books.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<BookVaultConditionSearchDataBean> data) {
        // Appending a page removes any footer; the screen has to call showFooter again if that
        // page ended the list.
        footerText = null;
        if (data != null) {
            books.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the footer row with text; retry makes a tap on it call onRetryClick.
     */
    public void showFooter(String text, boolean retry) {
        footerText = text;
        footerRetry = retry;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: tips set, 20 books and a footer shown give 1 + 20 + 1 = 22 rows.
        return (hasHead() ? 1 : 0) + books.size() + (footerText != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHead()) {
            if (position == 0) {
                return TYPE_HEAD;
            }
            // Shifting past the head makes position index the books; any position after the last
            // book is the footer.
            position--;
        }
        return position < books.size() ? TYPE_BOOK : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_BOOK) {
            return new BookHolder(inflater.inflate(R.layout.item_classify_rank_book, parent, false));
        }
        // Both the head and the footer view types are built here from the same layout.
        return new TextHolder(inflater.inflate(headLayoutId, parent, false), headTextId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEAD) {
            ((TextHolder) holder).text.setText(headTips);
            holder.itemView.setOnClickListener(null);
            return;
        }
        if (type == TYPE_FOOTER) {
            ((TextHolder) holder).text.setText(footerText);
            // A retry tap hides the footer first, then asks the listener to load again; a failed
            // load can show the footer again.
            holder.itemView.setOnClickListener(footerRetry ? v -> {
                footerText = null;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onRetryClick();
                }
            } : null);
            return;
        }
        // Example: with a head row, position 1 binds books[0].
        BookVaultConditionSearchDataBean bean = books.get(position - (hasHead() ? 1 : 0));
        ((BookHolder) holder).bind(bean);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBookClick(bean);
            }
        });
        // Set.add returns false for an id already present, so each id is reported once per
        // setData.
        if (shownIds.add(bean.getId()) && listener != null) {
            listener.onBookShow(bean);
        }
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView, int textId) {
            super(itemView);
            text = itemView.findViewById(textId);
        }
    }

    private class BookHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView author;
        final TextView des;
        final TextView state;

        BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
            author = itemView.findViewById(R.id.tv_author);
            des = itemView.findViewById(R.id.tv_des);
            state = itemView.findViewById(R.id.tv_state);
        }

        void bind(BookVaultConditionSearchDataBean bean) {
            ImageLoaderUtils.ImageLoader.loadCover(cover, bean.getBookPic(), 2);
            name.setText(bean.getBookName());
            author.setText(bean.getAuthorName());
            des.setText(bean.getBookDes());
            // fullFlag 1 shows "完结"; any other value shows "连载", or empty text when finishFlag is
            // set.
            state.setText(bean.getFullFlag() == 1 ? "完结" : (finishFlag ? "" : "连载"));
        }
    }
}

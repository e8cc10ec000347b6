/*
 * Lists cloud-shelf books in a RecyclerView, with an optional footer row after the books. setData
 * replaces the list and drops the footer, while addData appends books. Both rebuild the set of
 * shelf ids that decides each row's label. Edit state and ticked ids come from setEditState. Every
 * change calls notifyDataSetChanged, so the whole list rebinds. Taps, long presses and button
 * clicks go to the listener with the row's book.
 */
package com.evveza.adreader.ui.readhistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.readhistory.ReadHistoryContract;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cloud-shelf list: one row per cloud book (cover, name, author; "继续阅读" when the book is
 * on this device's shelf, else "加入书架") and, once shown, a footer text. A tap on a row goes to
 * onCloudyItemChecked, a long press to isCloudyItemChecked and the row's button to
 * onCloudyItemDeleted. In edit state the rows show their tick.
 */
public class ReadHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final ReadHistoryContract.CloudyItemListener listener;
    private final List<QueryCloudyShelfBean.ListBean> books = new ArrayList<>();
    /**
     * Ids of books on this device's shelf, rebuilt on each addData from the shelf items passed in,
     * so only the latest call counts.
     */
    private final Set<Integer> shelfIds = new HashSet<>();
    /**
     * Ticked book ids as given to setEditState. The list is kept, not copied, so the caller's
     * later changes show on the next bind.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private boolean editing;
    private String footerText;

    public ReadHistoryAdapter(Context context, ReadHistoryContract.CloudyItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears books and footer, then appends. With null cloudyBooks the list ends empty.
     */
    public void setData(List<BookShelfItem> shelfItems, List<QueryCloudyShelfBean.ListBean> cloudyBooks) {
        books.clear();
        footerText = null;
        addData(shelfItems, cloudyBooks);
    }

    public void addData(List<BookShelfItem> shelfItems, List<QueryCloudyShelfBean.ListBean> cloudyBooks) {
        // Clearing here means the shelf items of this call decide the label of every row,
        // including rows added by earlier calls.
        shelfIds.clear();
        if (shelfItems != null) {
            for (BookShelfItem item : shelfItems) {
                shelfIds.add(item.getBookId());
            }
        }
        if (cloudyBooks != null) {
            books.addAll(cloudyBooks);
        }
        notifyDataSetChanged();
    }

    /** All the cloud books listed. */
    public List<QueryCloudyShelfBean.ListBean> getBooks() {
        // Returns a copy, so callers can't change the adapter's list without it being notified.
        return new ArrayList<>(books);
    }

    public void setEditState(List<Integer> selectedIds, boolean editing) {
        this.selectedIds = selectedIds == null ? new ArrayList<>() : selectedIds;
        this.editing = editing;
        notifyDataSetChanged();
    }

    /** Shows text under the list (the end of the list or a load error). */
    public void showFooter(String text, boolean retry) {
        // A null text removes the footer row, since getItemCount counts the footer only while text
        // is set.
        footerText = text;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 books and a footer text give 4 items. Positions 0 to 2 are books and 3 is the
        // footer.
        return books.size() + (footerText != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < books.size() ? TYPE_BOOK : TYPE_FOOTER;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a grid layout manager is changed. getSpanSize returns the full span count for every
        // position, so each row, book or footer, fills a whole line.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final int span = ((GridLayoutManager) manager).getSpanCount();
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return span;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context.
        LayoutInflater inflater = LayoutInflater.from(context == null ? parent.getContext() : context);
        if (viewType == TYPE_BOOK) {
            return new BookItemViewHolder(inflater.inflate(R.layout.cloudy_bookshelf_list_item, parent, false));
        }
        return new FooterViewHolder((ViewGroup) inflater.inflate(R.layout.cloudy_bookshelf_tail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer sits at position books.size(), past the end of books, so it must return
        // before books.get is reached.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).text.setText(footerText);
            return;
        }
        final QueryCloudyShelfBean.ListBean book = books.get(position);
        BookItemViewHolder bookHolder = (BookItemViewHolder) holder;
        // ids is cleared first because holders are reused; afterwards it holds only the current
        // row's book id.
        bookHolder.ids.clear();
        bookHolder.ids.add(book.getBookId());
        ImageLoaderUtils.ImageLoader.loadCover(bookHolder.cover, book.getBookCover(), 2);
        bookHolder.name.setText(book.getBookName());
        bookHolder.author.setText(book.getAuthorName());
        boolean onShelf = shelfIds.contains(book.getBookId());
        bookHolder.onShelf.setVisibility(onShelf ? View.VISIBLE : View.GONE);
        bookHolder.button.setText(onShelf ? "继续阅读" : "加入书架");
        // In edit state the action button hides and the tick icon shows in its place.
        bookHolder.button.setVisibility(editing ? View.GONE : View.VISIBLE);
        // The listeners and book are set again on every bind, so a recycled row reports its
        // current book. The button goes to onCloudyItemDeleted whichever label it shows.
        bookHolder.button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloudyItemDeleted(book);
            }
        });
        bookHolder.select.setVisibility(editing ? View.VISIBLE : View.GONE);
        bookHolder.select.setSelected(selectedIds.contains(book.getBookId()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloudyItemChecked(book);
            }
        });
        // The long press counts as handled only when isCloudyItemChecked returns true. With no
        // listener it returns false.
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.isCloudyItemChecked(book));
    }

    /** A cloud book row; ids are the books it shows, for the exposure reports. */
    public static class BookItemViewHolder extends RecyclerView.ViewHolder {
        public final List<Integer> ids = new ArrayList<>();
        final ImageView cover;
        final ImageView select;
        final TextView name;
        final TextView author;
        final TextView onShelf;
        final TextView button;

        BookItemViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            select = itemView.findViewById(R.id.iv_select_icon);
            name = itemView.findViewById(R.id.tv_book_name);
            author = itemView.findViewById(R.id.tv_book_author);
            onShelf = itemView.findViewById(R.id.tv_already_on_bookshelf);
            button = itemView.findViewById(R.id.button);
        }
    }

    /**
     * The footer layout is inflated as a ViewGroup, and its text view is built in code and added
     * with 16dp padding on each side.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        FooterViewHolder(ViewGroup itemView) {
            super(itemView);
            text = new TextView(itemView.getContext());
            int padding = Util.Size.dp2px(16.0F);
            text.setPadding(padding, padding, padding, padding);
            itemView.addView(text);
        }
    }
}

/*
 * Turns the cloud-kept books and the set of book ids on the local shelf into rows of a
 * BaseAdapter. setData rebuilds both from scratch, addData appends a page and redraws, and
 * setNoMoreData adds or drops a closing tail row. getCount, getItemViewType and getView all tell
 * the row kind by comparing the position with the book list size. setData and setSelectState only
 * record state without redrawing, so the caller must call notifyDataSetChanged after them.
 */
package com.evveza.adreader.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evveza.adreader.binding.CloudyBookshelfTailBinding;
import com.evveza.adreader.binding.ItemCloudyBookshelfBinding;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the cloud shelf: cover, name and author of each book kept in the cloud, with a
 * button that reads "去阅读" for a book already on the local shelf and "加入书架" otherwise (its tag
 * is the row position; taps go to the OnButtonClickListener). In edit mode the row shows whether
 * it is selected instead of the button. After the last page a tail row closes the list.
 */
public class CloudyShelfAdapter extends BaseAdapter {

    /**
     * Gets the tapped row button, whose tag holds that row's position as an Integer.
     */
    public interface OnButtonClickListener {
        void click(View view);
    }

    private static final int TYPE_BOOK = 0;
    private static final int TYPE_TAIL = 1;

    private final Context context;
    private final OnButtonClickListener listener;
    private final List<QueryCloudyShelfBean.ListBean> cloudyBooks = new ArrayList<>();
    /**
     * Book ids of the local shelf; a set, so repeated ids count once and each row's lookup is
     * quick.
     */
    private final Set<Integer> shelfBookIds = new HashSet<>();
    /**
     * Book ids, not positions, ticked in edit mode; compared with each row's book id.
     */
    private final List<Integer> selectedIds = new ArrayList<>();
    private boolean editMode;
    private boolean noMoreData;

    public CloudyShelfAdapter(Context context, List<BookShelfItem> shelfItems,
                              List<QueryCloudyShelfBean.ListBean> cloudyBooks, OnButtonClickListener listener) {
        this.context = context;
        this.listener = listener;
        setData(shelfItems, cloudyBooks);
    }

    /** Replaces the local shelf and the cloud books shown. */
    public void setData(List<BookShelfItem> shelfItems, List<QueryCloudyShelfBean.ListBean> books) {
        shelfBookIds.clear();
        if (shelfItems != null) {
            for (BookShelfItem item : shelfItems) {
                shelfBookIds.add(item.getBookId());
            }
        }
        // Skips the copy when handed the adapter's own list, as returned by addData; clearing
        // first would empty the very list being copied.
        if (books != cloudyBooks) {
            cloudyBooks.clear();
            if (books != null) {
                cloudyBooks.addAll(books);
            }
        }
    }

    /** Adds the next page of books and returns the whole list now shown. */
    public List<QueryCloudyShelfBean.ListBean> addData(List<QueryCloudyShelfBean.ListBean> books) {
        if (books != null) {
            cloudyBooks.addAll(books);
        }
        notifyDataSetChanged();
        return cloudyBooks;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        notifyDataSetChanged();
    }

    public void setSelectState(List<Integer> selected, boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        if (selected != null) {
            selectedIds.addAll(selected);
        }
    }

    @Override
    public int getCount() {
        // The tail row is added only when noMoreData is set and at least one book is shown; e.g.
        // 10 books with no more data give 11 rows, and 0 books give 0.
        return cloudyBooks.size() + (noMoreData && !cloudyBooks.isEmpty() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The tail position has no item, so it yields null.
        return position < cloudyBooks.size() ? cloudyBooks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cloudyBooks.size() ? TYPE_BOOK : TYPE_TAIL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (getItemViewType(position) == TYPE_TAIL) {
            // The tail layout holds no data, so a recycled tail view is returned as it is; the
            // separate view type keeps book rows from being handed in here.
            return convertView != null ? convertView
                    : CloudyBookshelfTailBinding.inflate(inflater, parent, false).getRoot();
        }
        ItemCloudyBookshelfBinding binding;
        // The binding rides in the root view's tag; a view without one is inflated anew.
        if (convertView != null && convertView.getTag() instanceof ItemCloudyBookshelfBinding) {
            binding = (ItemCloudyBookshelfBinding) convertView.getTag();
        } else {
            binding = ItemCloudyBookshelfBinding.inflate(inflater, parent, false);
            binding.getRoot().setTag(binding);
            // The listener is attached once per inflated row; the row is told apart later by the
            // button's tag, which every bind resets.
            binding.button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.click(v);
                }
            });
        }
        QueryCloudyShelfBean.ListBean book = cloudyBooks.get(position);
        binding.bookNameText.setText(book.getBookName());
        binding.bookAuthorText.setText(book.getAuthorName());
        ImageLoaderUtils.ImageLoader.loadCover(binding.cover, book.getBookCover(), 4);
        boolean onShelf = shelfBookIds.contains(book.getBookId());
        binding.alreadyOnBookshelfText.setVisibility(onShelf ? View.VISIBLE : View.GONE);
        // OnButtonClickListener reads this position to find the book; it must be set on every bind
        // because the view is reused for other positions.
        binding.button.setTag(position);
        binding.button.setText(onShelf ? "去阅读" : "加入书架");
        // Edit mode swaps the button for the select icon; the ticked state is shown both as the
        // selected state and as the platform checkbox drawable.
        if (editMode) {
            binding.button.setVisibility(View.GONE);
            binding.selectIcon.setVisibility(View.VISIBLE);
            binding.selectIcon.setSelected(selectedIds.contains(book.getBookId()));
            binding.selectIcon.setImageResource(selectedIds.contains(book.getBookId())
                    ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        } else {
            binding.button.setVisibility(View.VISIBLE);
            binding.selectIcon.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }
}

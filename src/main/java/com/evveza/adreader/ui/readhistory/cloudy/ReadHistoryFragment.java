/*
 * Shows the local read history in a list and lets the user open or delete books. refreshData reads
 * the whole history table on a background thread, and showItems replaces items on the UI thread.
 * The host activity drives edit mode through handleEditAction and exitEditState, and hears back
 * through onItemCheckedChanged and onEditStateChanged. The inner adapter reads items, selectedIds
 * and editing directly and rebinds in full after each change. Deletion removes the ticked books
 * from the database off the UI thread, then from items, and leaves edit mode.
 */
package com.evveza.adreader.ui.readhistory.cloudy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.readhistory.ReadHistoryContract;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The browsing-history page of the read-history screen: the books read on this device (the local
 * read-history table), newest first. A tap opens the book where it was left; in edit mode books
 * are ticked and deleted from the history.
 */
public class ReadHistoryFragment extends YYBasePageFragment implements ReadHistoryContract.HistoryItemListener {
    /**
     * Argument key for the trace string that feeds the statistics trace when a book opens.
     */
    private static final String KEY_TRACE = "trace";

    private ReadHistoryContract.ReadHistoryView host;
    private final List<BookReadHistoryItem> items = new ArrayList<>();
    /**
     * Ticked book ids. As a set, ticking a book twice keeps one entry, so the shown count is the
     * count of distinct books.
     */
    private final Set<Integer> selectedIds = new HashSet<>();
    private boolean editing;
    private String trace = "";
    private HistoryAdapter adapter;
    private View bottomLayout;
    private TextView selectedCountText;
    private View noContentLayout;

    public static ReadHistoryFragment newInstance(String trace) {
        ReadHistoryFragment fragment = new ReadHistoryFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TRACE, trace);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_cloudy_book_shelf;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement ReadHistoryView; any other context throws at attach.
        if (context instanceof ReadHistoryContract.ReadHistoryView) {
            host = (ReadHistoryContract.ReadHistoryView) context;
        } else {
            throw new RuntimeException(context + " must implement ReadHistoryView");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why each host call below checks for null.
        host = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // trace stays "" when no arguments were set.
        if (getArguments() != null) {
            trace = getArguments().getString(KEY_TRACE, "");
        }
        RecyclerView recyclerView = view.findViewById(R.id.rl_book_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh and load-more are both off because the whole history is read in one query.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        bottomLayout = view.findViewById(R.id.rl_bottom_root);
        selectedCountText = view.findViewById(R.id.tv_book_selectd);
        view.findViewById(R.id.tv_book_delete).setOnClickListener(v -> deleteSelected());
        // The shared layout's add button, no-network, login and loading views are hidden. Only the
        // list, the delete bar and the empty view are used here.
        view.findViewById(R.id.tv_book_add).setVisibility(View.GONE);
        noContentLayout = view.findViewById(R.id.view_no_content_layout);
        ((TextView) noContentLayout.findViewById(R.id.tv_action_intro)).setText(R.string.read_history_no_content);
        view.findViewById(R.id.view_no_net_layout).setVisibility(View.GONE);
        view.findViewById(R.id.view_no_login_layout).setVisibility(View.GONE);
        view.findViewById(R.id.loading_img).setVisibility(View.GONE);
        // The delete bar starts hidden and appears only when action 1 enters edit mode.
        bottomLayout.setVisibility(View.GONE);
        // The first load runs here rather than in onLazyLoad, which does nothing.
        refreshData();
    }

    @Override
    protected void onLazyLoad() {
    }

    /** Reads the history again from the database. */
    public void refreshData() {
        // The query runs on a background executor, and the result is posted to the UI thread,
        // since views may only be touched there.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> {
            List<BookReadHistoryItem> all = AppDatabase.getInstance().bookReadHistoryDao().getAll();
            YYHandler.getInstance().runOnUi(() -> showItems(all));
        });
    }

    private void showItems(List<BookReadHistoryItem> all) {
        // The view or activity may be gone by the time the query returns; the result is then
        // dropped.
        if (adapter == null || getActivity() == null) {
            return;
        }
        items.clear();
        if (all != null) {
            items.addAll(all);
        }
        adapter.notifyDataSetChanged();
        noContentLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * action 1 enters edit mode, 2 ticks every book, 3 clears the ticks.
     */
    public void handleEditAction(boolean isEditing, int action) {
        editing = isEditing;
        // Action 1 also shows the delete bar. Action 2 adds every listed book's id, and 3 empties
        // the set. Any other action only sets the editing flag and rebinds.
        if (action == 1) {
            selectedIds.clear();
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (action == 2) {
            for (BookReadHistoryItem item : items) {
                selectedIds.add(item.bookId);
            }
        } else if (action == 3) {
            selectedIds.clear();
        }
        updateSelection();
    }

    /** Leaves edit mode; resetRes also tells the host that editing ended. */
    public void exitEditState(boolean resetRes) {
        // Unlike handleEditAction, this checks the bar and adapter for null, so it can run before
        // the view is created.
        editing = false;
        selectedIds.clear();
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (resetRes && host != null) {
            host.onEditStateChanged(false);
        }
    }

    private void updateSelection() {
        if (selectedCountText != null) {
            // Example: three ticked books show "已选3本".
            selectedCountText.setText("已选" + selectedIds.size() + "本");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteSelected() {
        // With nothing ticked, the host shows a message and no database call is made.
        if (selectedIds.isEmpty()) {
            if (host != null) {
                host.showMessage("请选择要删除的书籍");
            }
            return;
        }
        // The rows to delete are collected on the UI thread. The background task then works on its
        // own list rather than items, which the UI thread may change.
        final List<BookReadHistoryItem> remove = new ArrayList<>();
        for (BookReadHistoryItem item : items) {
            if (selectedIds.contains(item.bookId)) {
                remove.add(item);
            }
        }
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> {
            for (BookReadHistoryItem item : remove) {
                AppDatabase.getInstance().bookReadHistoryDao().delete(item);
            }
            // Back on the UI thread, each deleted book leaves items and the ticks. Edit mode then
            // ends with the host told, which also rebinds the list, and the empty view updates.
            YYHandler.getInstance().runOnUi(() -> {
                for (BookReadHistoryItem item : remove) {
                    onItemDeleted(item);
                }
                exitEditState(true);
                onDataChanged();
            });
        });
    }

    @Override
    public boolean isItemChecked(BookReadHistoryItem item) {
        return selectedIds.contains(item.bookId);
    }

    @Override
    public void onItemClicked(BookReadHistoryItem item) {
        // In edit mode a tap ticks or unticks the book instead of opening it.
        if (editing) {
            onItemSelected(item);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        BookInfo info = new BookInfo();
        info.setSiteBookID(item.bookId);
        info.setName(item.bookName);
        info.setImageUrl(item.bookCover);
        info.setAuthor(item.author);
        info.setCopyrightName(item.copyrightName);
        info.setSource(item.source);
        info.setTips(item.tips);
        info.setChapterCount(item.chapterCount);
        // A stored chapterIndex is used as is; otherwise bookId + 1 is used. Example: bookId 1000
        // with chapterIndex 0 gives 1001, and with chapterIndex 1005 gives 1005.
        int chapter = item.chapterIndex > 0 ? item.chapterIndex : item.bookId + 1;
        // Shelf state is read before addBookToShelf, so keyIsTmpBook is set only for books that
        // were off the shelf when tapped.
        boolean onShelf = BookShelfManager.getInstance().isInShelf(item.bookId);
        BookShelfManager.getInstance().addBookToShelf(info, chapter, item.displayOffset, true, false, true);
        Map<String, Object> extras = new HashMap<>();
        extras.put("keyBookId", String.valueOf(item.bookId));
        // The statistics trace combines this page's trace with the tapped book's id.
        extras.put("keyIsTmpBookTrace", StatisticsManager.getInstance().buildTrace(trace, "51-1-2", String.valueOf(item.bookId)));
        if (!onShelf) {
            extras.put("keyIsTmpBook", "true");
        }
        AppUtils.startActivity(getActivity(), ReadActivity.class, extras);
    }

    @Override
    public void onItemLongPressed(BookReadHistoryItem item) {
        // Outside edit mode, a long press only stops the host's pager from scrolling; it does not
        // tick the book.
        if (!editing && host != null) {
            host.setPagerScrollable(false);
        }
    }

    @Override
    public void onDataChanged() {
        noContentLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemDeleted(BookReadHistoryItem item) {
        // Removes the row by equality and drops its id from the ticks. The adapter is not notified
        // here, so callers rebind afterwards, as deleteSelected does through exitEditState.
        items.remove(item);
        selectedIds.remove(item.bookId);
    }

    @Override
    public void onItemSelected(BookReadHistoryItem item) {
        // Set.remove returns false when the id was not ticked, so one call toggles: present ids
        // are unticked, absent ones ticked.
        if (!selectedIds.remove(item.bookId)) {
            selectedIds.add(item.bookId);
        }
        if (host != null) {
            // Example: 4 items with 4 ticked reports true. With no items it always reports false.
            host.onItemCheckedChanged(0, selectedIds.size() == items.size() && !items.isEmpty());
        }
        updateSelection();
    }

    /**
     * Holds no data of its own; it binds straight from the fragment's items, editing flag and
     * selectedIds.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HistoryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.browse_history_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            BookReadHistoryItem item = items.get(position);
            ImageLoaderUtils.ImageLoader.loadCover(holder.cover, item.bookCover, 2);
            holder.name.setText(item.bookName);
            holder.author.setText(item.author);
            // Example: bookId 1000 with chapterIndex 1005 gives 5 and shows "读到第5章". chapterIndex
            // 0 gives -1000 and shows "未读".
            int read = item.chapterIndex - item.bookId;
            holder.state.setText(read > 0 ? "读到第" + read + "章" : "未读");
            // Shelf state is checked on each bind, so the label follows shelf changes whenever the
            // list rebinds.
            holder.onShelf.setVisibility(BookShelfManager.getInstance().isInShelf(item.bookId) ? View.VISIBLE : View.GONE);
            holder.select.setVisibility(editing ? View.VISIBLE : View.GONE);
            holder.select.setSelected(isItemChecked(item));
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
            // Returning true consumes the long press, so no tap follows it.
            holder.itemView.setOnLongClickListener(v -> {
                onItemLongPressed(item);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class HistoryHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final ImageView select;
        final TextView name;
        final TextView author;
        final TextView state;
        final TextView onShelf;

        HistoryHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            select = itemView.findViewById(R.id.iv_select_icon);
            name = itemView.findViewById(R.id.tv_book_name);
            author = itemView.findViewById(R.id.tv_book_author);
            state = itemView.findViewById(R.id.tv_book_read_state);
            onShelf = itemView.findViewById(R.id.tv_already_on_bookshelf);
        }
    }
}

package com.evveza.adreader.ui.main.bookstore.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.ui.main.channel.model.BookListItem;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One channel of the book store: its sections, each a title and its books. The default channel
 * comes with its sections (the host's pageData); other channels load theirs (action 38 with the
 * channel id) when first shown. Pull to refresh loads them again.
 */
public class BookStorePageFragment extends YYBasePageFragment {
    private static final String KEY_TRACE = "trace";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PREFER = "prefer";

    private static final int ROW_TITLE = 0;
    private static final int ROW_BOOK = 1;

    private final String requestTag = "book_store_page_" + hashCode();
    /** Rows: a String is a section title, a BookInfo a book. */
    private final List<Object> rows = new ArrayList<>();
    private BookStoreAds pageListener;
    private ProDialogListener progressListener;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private String trace = "";
    /** The channel shown; the host reads it for its reports. */
    public int channelId;
    private int position;
    private boolean loaded;

    public static BookStorePageFragment newInstanceWithPrefer(String trace, int channelId, int type, String prefer) {
        BookStorePageFragment fragment = new BookStorePageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TRACE, trace);
        args.putInt(KEY_CHANNEL_ID, channelId);
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_PREFER, prefer);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPageListener(BookStoreAds pageListener) {
        this.pageListener = pageListener;
    }

    public void setProgressListener(ProDialogListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void updateTrace(String trace) {
        if (!TextUtils.isEmpty(trace)) {
            this.trace = trace;
        }
    }

    /** Loads the channel again. */
    public void refreshPageItemFragment() {
        loaded = true;
        load();
    }

    /** Shows the host's progress while the page is still empty and loading for the first time. */
    public void showInitialProgress() {
        if (rows.isEmpty() && !loaded && progressListener != null) {
            progressListener.showProDialog();
        }
    }

    /** The host tab was hidden or shown again. */
    public void onVisibilityChanged(boolean hidden) {
        if (!hidden && isResumed() && getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_book_store_item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            trace = args.getString(KEY_TRACE, "");
            channelId = args.getInt(KEY_CHANNEL_ID);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.book_store_refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> load());
        View modeButton = view.findViewById(R.id.tv_change_mode_btn);
        if (modeButton != null) {
            modeButton.setVisibility(View.GONE);
        }
        RecyclerView list = view.findViewById(R.id.book_store_item_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        if (pageListener != null) {
            List<BookListItem> given = pageListener.pageData(channelId);
            if (given != null && !given.isEmpty()) {
                showSections(given);
                loaded = true;
            }
        }
    }

    @Override
    protected void onLazyLoad() {
        if (!loaded) {
            loaded = true;
            if (progressListener != null) {
                progressListener.showProDialog();
            }
            load();
        }
    }

    private void load() {
        if (!Util.Network.isConnected()) {
            finishLoading(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 38, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                List<BookListItem> sections = null;
                if (response.getCode() == 0 && response.getData() instanceof Map) {
                    sections = AppUtils.convertObjectWithType(((Map<?, ?>) response.getData()).get("sections"),
                            new TypeToken<List<BookListItem>>() {
                            }.getType());
                }
                final List<BookListItem> result = sections;
                YYHandler.getInstance().runOnUi(() -> {
                    if (result != null) {
                        showSections(result);
                    }
                    finishLoading(result != null);
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                YYHandler.getInstance().runOnUi(() -> finishLoading(false));
            }
        }, false);
    }

    private void finishLoading(boolean success) {
        if (progressListener != null) {
            progressListener.hideProDialog();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(success);
        }
        if (!success) {
            // Nothing shown yet: the next time the page is shown it tries again.
            loaded = !rows.isEmpty();
        }
    }

    private void showSections(List<BookListItem> sections) {
        if (adapter == null) {
            return;
        }
        rows.clear();
        for (BookListItem section : sections) {
            if (section == null || section.bookList == null || section.bookList.isEmpty()) {
                continue;
            }
            rows.add(TextUtils.isEmpty(section.title) ? (section.name == null ? "" : section.name) : section.title);
            rows.addAll(section.bookList);
        }
        adapter.notifyDataSetChanged();
    }

    private void openBook(BookInfo book) {
        if (getActivity() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        StatisticsManager.getInstance().reportEvent("33-2-1", "click",
                StatisticsManager.getInstance().buildMapParams(book.getSiteBookID(), trace, params));
        BookDetailActivity.start(getActivity(), book.getSiteBookID(),
                StatisticsManager.getInstance().buildTrace(trace, "33-2-1", String.valueOf(book.getSiteBookID())));
    }

    @Override
    public void onDestroy() {
        HttpEngine.getInstance().cancel(requestTag);
        super.onDestroy();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? ROW_TITLE : ROW_BOOK;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ROW_TITLE) {
                TextView title = new TextView(parent.getContext());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                int padding = Util.Size.dp2px(16.0F);
                title.setPadding(padding, padding, padding, padding / 2);
                title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(title) {
                };
            }
            return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_rank_book, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                ((TextView) holder.itemView).setText((String) row);
                return;
            }
            BookInfo book = (BookInfo) row;
            BookHolder bookHolder = (BookHolder) holder;
            ImageLoaderUtils.ImageLoader.loadCover(bookHolder.cover, book.getImageUrl(), 2);
            bookHolder.name.setText(book.getName());
            bookHolder.author.setText(book.getAuthor());
            bookHolder.des.setText(book.getClassifyTag());
            holder.itemView.setOnClickListener(v -> openBook(book));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private static class BookHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView author;
        final TextView des;

        BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
            author = itemView.findViewById(R.id.tv_author);
            des = itemView.findViewById(R.id.tv_des);
        }
    }
}

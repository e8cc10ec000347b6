/*
 * Holds one store channel's rows in a list fed to RowAdapter, which picks a view holder by each
 * row's type and routes clicks to rowListener. Loading goes through load, which asks the presenter
 * received in setPresenter. Replies reach showBooks or showEmpty, which run on the UI thread and
 * end in finishLoading to hide progress and stop the refresh spinner. The loaded flag decides
 * whether onLazyLoad still has to start the first load: it is set when loading starts or host data
 * is shown, and cleared by a failed load that left the page empty.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.holder.BannerViewHolder;
import com.evveza.adreader.ui.main.bookclassify.holder.ContentItem;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerListActivity;
import com.evveza.adreader.ui.main.channel.ChannelPresenter;
import com.evveza.adreader.ui.main.channel.model.BookListItem;
import com.evveza.adreader.ui.main.channel.model.BookSection;
import com.evveza.adreader.ui.main.channel.model.RankBookItem;
import com.evveza.adreader.ui.main.rankList.BookRankListActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.HeaderOnlyTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankLineThreeViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineSmallNoColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankWithBackgroundViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the book store: its banner and sections as BookStoreRenderObject rows, drawn by
 * the book store's view holders. The default channel comes with its sections (the host's
 * pageData); other channels load theirs through the presenter (action 38 with the channel id)
 * when first shown. Pull to refresh loads them again. A book opens its detail page, a section's
 * "more" its rank lists or, for a banner section (TYPE_10 / TYPE_12), its rank banner list.
 */
public class BookStorePageFragment extends YYBasePageFragment implements BookStoreContract.View {
    private static final String KEY_TRACE = "trace";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PREFER = "prefer";

    /**
     * Shared by showBooks and RowAdapter; it is only changed inside the UI-thread block of
     * showBooks.
     */
    private final List<BookStoreRenderObject> rows = new ArrayList<>();
    private BookStoreContract.Presenter presenter;
    private BookStoreAds pageListener;
    private ProDialogListener progressListener;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private String trace = "";
    /** The channel shown; the host reads it for its reports. */
    public int channelId;
    private int type;
    private int position;
    private boolean loaded;

    /**
     * Arguments survive recreation of the fragment; onCreate reads back the trace, channel id and
     * type.
     */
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
        // A null or empty trace keeps the current one.
        if (!TextUtils.isEmpty(trace)) {
            this.trace = trace;
        }
    }

    /** Loads the channel again. */
    public void refreshPageItemFragment() {
        // Setting loaded first keeps a later onLazyLoad from starting a second request.
        loaded = true;
        load();
    }

    /** Shows the host's progress while the page is still empty and loading for the first time. */
    public void showInitialProgress() {
        // Shown only for the very first load: not once rows exist or once a load has already
        // started.
        if (rows.isEmpty() && !loaded && progressListener != null) {
            progressListener.showProDialog();
        }
    }

    /** The host tab was hidden or shown again. */
    public void onVisibilityChanged(boolean hidden) {
        // Only a page that is shown, resumed and visible to the user loads, and onLazyLoad still
        // does nothing when the page is already loaded.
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
            type = args.getInt(KEY_TYPE);
        }
        // The presenter is not stored here; the field is filled only through setPresenter, and
        // load does nothing until then.
        new ChannelPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.book_store_refreshLayout);
        // The list has pull to refresh only, with no paging, and each refresh reloads the whole
        // channel through load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> load());
        View modeButton = view.findViewById(R.id.tv_change_mode_btn);
        if (modeButton != null) {
            modeButton.setVisibility(View.GONE);
        }
        RecyclerView list = view.findViewById(R.id.book_store_item_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new BookStoreDecoration(view.getContext()));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        if (pageListener != null) {
            List<BookListItem> given = pageListener.pageData(channelId);
            // Rows from the host are shown at once as the first page and mark the page loaded, so
            // no request is made when the page is first shown.
            if (given != null && !given.isEmpty()) {
                showBooks(ChannelPresenter.renderObjects(given, trace), true, false, false, false);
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
        // Offline, the load ends as a failure without asking the presenter; an empty page then
        // gets loaded set to false and tries again the next time it is shown.
        if (!Util.Network.isConnected()) {
            finishLoading(false);
            return;
        }
        if (presenter != null) {
            // Passes the channel id as a string and the current trace.
            presenter.onRefreshed(String.valueOf(channelId), false, trace, 0);
        }
    }

    private void finishLoading(boolean success) {
        if (progressListener != null) {
            progressListener.hideProDialog();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(success);
        }
        // On success loaded is left as it is; on a failure with rows already shown it stays true,
        // so the old rows remain and the page does not reload on the next show.
        if (!success) {
            // Nothing shown yet: the next time the page is shown it tries again.
            loaded = !rows.isEmpty();
        }
    }

    @Override
    public void setPresenter(BookStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getTabType() {
        return type;
    }

    @Override
    public void showBooks(List<BookStoreRenderObject> result, boolean firstPage, boolean needLoadMore, boolean bookList, boolean asc) {
        // Changes are posted to the UI thread so the list and adapter are touched only there; a
        // result arriving before onViewCreated sets the adapter is dropped.
        YYHandler.getInstance().runOnUi(() -> {
            if (adapter == null) {
                return;
            }
            // A first page replaces all rows and any other page is appended, so 5 rows followed by
            // a later page of 3 give 8.
            if (firstPage) {
                rows.clear();
            }
            rows.addAll(result);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        });
    }

    @Override
    public void showEmpty(List<BookStoreRenderObject> result, boolean reload, boolean b) {
        // An empty reply leaves the rows as they are and ends loading as a failure.
        YYHandler.getInstance().runOnUi(() -> finishLoading(false));
    }

    @Override
    public void showAd(int page, String cacheId, boolean fromCache) {
    }

    @Override
    public void showBanner(int page, String cacheId, boolean fromCache) {
    }

    /** A book opens its detail page; a section's "more" its rank banner list or rank lists; a banner its jump url. */
    private final BaseViewHolder.ViewHolderListener rowListener = new BaseViewHolder.ViewHolderListener() {
        @Override
        public void onClickListener(Object obj, String prefixId, Object... args) {
            // Clicks are ignored once the fragment is no longer attached to an activity.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (obj instanceof RankBookItem) {
                BookDetailActivity.start(activity, ((RankBookItem) obj).bookId, prefixId);
            } else if (obj instanceof BookSection) {
                BookSection section = (BookSection) obj;
                // Sections of TYPE_10 or TYPE_12 open the banner list by section id and title;
                // every other section opens this channel's rank lists.
                if (section.type == BookStoreContract.TYPE_10 || section.type == BookStoreContract.TYPE_12) {
                    RankBannerListActivity.start(activity, String.valueOf(section.id), prefixId, "", section.title);
                } else {
                    BookRankListActivity.start(activity, channelId, 0, prefixId);
                }
            } else if (obj instanceof BookClassifyBean.AdsBean.AdsItem) {
                BookClassifyBean.AdsBean.AdsItem ad = (BookClassifyBean.AdsBean.AdsItem) obj;
                AppUtils.handleJumpUrl(activity, ad.jumpUrl, ad.title, prefixId);
            }
        }

        @Override
        public void onLongClick(Object obj, String prefixId, Object... args) {
        }

        @Override
        public void onReadBtnClickListener(Object obj, String prefixId, Object... args) {
        }
    };

    @Override
    public void onDestroy() {
        // Stops pending presenter work before the fragment goes away.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The row's type is used as the view type and mapped back to a holder in
            // onCreateViewHolder.
            return rows.get(position).type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Activity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case BookStoreContract.VIEW_TYPE_0:
                    return new BannerViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_banner, parent, false), activity);
                case BookStoreContract.VIEW_TYPE_3:
                    return new HeaderOnlyTitleViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_header_1, parent, false), activity);
                case BookStoreContract.VIEW_TYPE_5:
                    return new RankLineThreeViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_rank_three, parent, false), activity);
                case BookStoreContract.VIEW_TYPE_9:
                    return new RankWithBackgroundViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_rank_with_background, parent, false), activity);
                // Any type without its own case, including unknown ones, uses the single-line rank
                // holder.
                default:
                    return new RankSingleLineSmallNoColorViewHolder(inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_single_2, parent, false), activity);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookStoreRenderObject row = rows.get(position);
            // The banner holder draws a ContentItem's ads, so the row's items are copied into one;
            // each item must be an AdsItem or the cast fails.
            if (holder instanceof BannerViewHolder) {
                // the banner row draws the ads of a ContentItem
                ContentItem banner = new ContentItem();
                banner.ads = new ArrayList<>();
                for (Object item : row.getItems()) {
                    banner.ads.add((BookClassifyBean.AdsBean.AdsItem) item);
                }
                ((BannerViewHolder) holder).renderView(banner, rowListener);
                return;
            }
            ((BaseViewHolder<?>) holder).renderView(row, rowListener);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            ((BaseViewHolder<?>) holder).viewRecycled();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

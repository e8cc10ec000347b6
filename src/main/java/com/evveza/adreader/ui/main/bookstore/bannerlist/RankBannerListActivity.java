/*
 * Shows a paged, pull-to-refresh list of rank banners for one book store section, whose id, trace,
 * date number and title arrive as Intent extras written by start. onCreate builds the presenter,
 * which registers itself through setPresenter, then shows the loading overlay and requests the
 * first page. Refresh and load-more gestures call loadData, which forwards to the presenter. The
 * presenter answers through showContent or onError, and both hop to the UI thread before touching
 * views. The nested adapter holds the rows in order, and RankBannerListDecoration draws gaps
 * between them.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.DeviceInfoHelper;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderOnlyTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankBanner;
import com.evveza.adreader.viewHolder.bookStore.RankBanner3D;
import com.evveza.adreader.viewHolder.bookStore.RankBannerSimple;
import com.evveza.adreader.viewHolder.bookStore.RankBannerTabs;
import com.evveza.adreader.viewHolder.bookStore.RankBannerTabsLong;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankBannerListActivity extends BaseActivity implements RankBannerListContract.View2 {
    /**
     * These extra keys are shared by start, which writes them, and onCreate, which reads them
     * back, so both must use the same constants.
     */
    private static final String SECTION_ID_EXTRA = "KEY_SECTION_ID";
    private static final String TRACE_EXTRA = "KEY_TRACE";
    private static final String DATE_NUM_EXTRA = "DATE_NUM";
    private static final String TITLE_EXTRA = "KEY_TITLE";

    private RankBannerListContract.Presenter presenter;
    private String sectionId = "";
    private String dateNum;
    private String trace = "";
    private String title;

    private TextView titleView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView slideToTopView;
    private RankBannerAdapter adapter;
    private View noNetLayout, noContentLayout;

    /**
     * Running sum of vertical scroll deltas in pixels since the last scrollToTop; it decides
     * whether the back-to-top button is shown.
     */
    private int scrollOffset = 0;
    private ImageView loadingImg;
    private FrameLayout loadingRoot;
    /**
     * Set from elapsedRealtime when the overlay is shown, so hiding can enforce the 500ms minimum
     * display time.
     */
    private long loadingStartTime;
    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel the pending 10s
     * timeout before a new one is posted.
     */
    private final Runnable hideLoadingTimeoutRunnable = this::hideLoadingTimeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_rank_banner_list);

        // The presenter constructor calls setPresenter(this), so the presenter field is set before
        // loadData runs at the end of onCreate.
        new RankBannerListPresenter(this);
        this.sectionId = getIntent().getStringExtra(SECTION_ID_EXTRA);
        this.trace = getIntent().getStringExtra(TRACE_EXTRA);
        // Concatenation forces a non-null String; a missing extra becomes the text "null" rather
        // than a null reference.
        this.trace = "" + trace;
        this.dateNum = getIntent().getStringExtra(DATE_NUM_EXTRA);
        this.title = getIntent().getStringExtra(TITLE_EXTRA);

        findViewById(R.id.rank_banner_list_back).setOnClickListener(this::onBackClicked);
        loadingImg = findViewById(R.id.loading_img);
        loadingRoot = findViewById(R.id.loading_root);

        ImageLoaderUtils.ImageLoader.loadDrawable(this, R.drawable.page_loading, loadingImg);

        titleView = findViewById(R.id.rank_banner_list_title);
        titleView.setText(title);
        noNetLayout = findViewById(R.id.view_no_net_layout);
        noContentLayout = findViewById(R.id.view_no_content_layout);
        noNetLayout.setOnClickListener(this::onNoNetClicked);
        noContentLayout.setOnClickListener(this::onNoContentClicked);

        slideToTopView = findViewById(R.id.iv_slide_to_top);
        slideToTopView.setOnClickListener(this::onSlideToTopClicked);

        refreshLayout = findViewById(R.id.rank_banner_list_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Auto load-more asks for the next page when the list nears its end, without waiting for a
        // pull gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        // A pull down reloads from page 1 (reset true), while load-more appends the next page
        // (reset false).
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        recyclerView = findViewById(R.id.rank_banner_list_recycler);
        recyclerView.setHasFixedSize(true);
        // The decoration relies on the title/banner row pairs that the presenter emits to place
        // its gaps.
        recyclerView.addItemDecoration(new RankBannerListDecoration(this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Clicking the error row calls autoLoadMore, which re-enters onLoadMore and so calls
        // loadData(false).
        adapter = new RankBannerAdapter(this::retryFromInit);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls have a negative dy, so the sum goes back down as the user scrolls
                // toward the top.
                scrollOffset += dy;
                // show the "back to top" button once scrolled past one screen height
                if (scrollOffset >= DeviceInfoHelper.AdIdManager.getInstance().getDisplayMetrics().heightPixels)
                    slideToTopView.setVisibility(View.VISIBLE);
                else
                    slideToTopView.setVisibility(View.GONE);
            }
        });

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.view_temp))
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();

        // The overlay is shown before the first request so the empty list is covered until data or
        // an error arrives.
        LoadingShowOrHide(true);
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Night mode from the reading settings drives both the dim mask and the navigation bar
            // colour; any failure here is only logged.
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.night_mask).setVisibility(View.VISIBLE);
                setNavigationBarColor4(R.color.readMenu);
            } else {
                findViewById(R.id.night_mask).setVisibility(View.GONE);
                setNavigationBarColor4(R.color.color_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(RankBannerListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContent(String title, List<BookStoreRenderObject> bannerData, boolean hasMore, boolean reset) {
        // This runs on the calling thread, before the UI post; passing false turns the footer off,
        // as the presenter does after an empty response.
        refreshLayout.setEnableLoadMore(hasMore);
        // The presenter calls back from the network callback, so view changes are posted to the UI
        // thread.
        YYHandler.getInstance().runOnUi(() -> showBanners(reset, title, bannerData));
    }

    private void showBanners(boolean reset, String title, List<BookStoreRenderObject> bannerData) {
        // Success hides the overlay and both placeholders, and finishes both refresh and load-more
        // because the same path serves both requests.
        LoadingShowOrHide(false);
        if (noNetLayout.getVisibility() == View.VISIBLE)
            noNetLayout.setVisibility(View.GONE);
        if (noContentLayout.getVisibility() == View.VISIBLE)
            noContentLayout.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // The screen title is replaced only on a reset with a non-empty server title; otherwise
        // the title from the Intent stays.
        if (reset && !TextUtils.isEmpty(title))
            this.titleView.setText(title);
        // A reset swaps in a new adapter, so the old rows and view holders are dropped rather than
        // cleared in place.
        if (reset) {
            adapter = new RankBannerAdapter(this::retryFromAdapter);
            recyclerView.setAdapter(adapter);
        }
        // With reset true the list is replaced; otherwise the page is appended after the old error
        // row is removed.
        adapter.setData(bannerData, reset);
    }

    @Override
    public void onError(int code, String message, boolean reset) {
        // Code and message are not used; only the reset flag decides how the failure is shown.
        YYHandler.getInstance().runOnUi(() -> onLoadError(reset));
    }

    private void onLoadError(boolean reset) {

        LoadingShowOrHide(false);
        // A failed refresh only stops the header animation, while a failed load-more also appends
        // a tappable error row below the loaded rows.
        if (reset) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            adapter.showLoadError();
        }

        // With no rows at all, the placeholder depends on connectivity: connected shows "no
        // content", offline shows "no network".
        if (adapter.getDataCount() <= 0) {
            if (Util.Network.isConnected()) {
                noNetLayout.setVisibility(View.GONE);
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                noNetLayout.setVisibility(View.VISIBLE);
                noContentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onNoNetClicked(View view) {
        // Both placeholders retry the same way: overlay on, then a reset load of page 1.
        LoadingShowOrHide(true);
        loadData(true);
    }

    private void onNoContentClicked(View view) {
        LoadingShowOrHide(true);
        loadData(true);
    }

    private void onSlideToTopClicked(View view) {
        scrollToTop();
    }

    private void retryFromInit() {
        // autoLoadMore triggers onLoadMore, so the retry fetches the page that failed, because the
        // presenter did not advance its page counter.
        refreshLayout.autoLoadMore();
    }

    private void retryFromAdapter() {
        refreshLayout.autoLoadMore();
    }

    private void loadData(boolean reset) {
        // Without a presenter the request is silently skipped.
        if (this.presenter != null)
            this.presenter.loadData(sectionId, reset, dateNum, trace);
    }

    private void scrollToTop() {
        if (recyclerView != null) {
            // The offset is cleared here because scrollToPosition(0) jumps straight to the top.
            scrollOffset = 0;
            recyclerView.scrollToPosition(0);
        }
    }

    private void hideLoadingTimeout() {
        loadingRoot.setVisibility(View.GONE);
    }

    private void hideLoadingMinimum() {
        loadingRoot.setVisibility(View.GONE);
    }

    // Shows the loading overlay (hidden again after 10s at the latest) or hides it,
    // keeping it visible for at least 500ms.
    public void LoadingShowOrHide(boolean isShow) {
        if (loadingRoot == null)
            return;
        if (isShow) {
            if (noNetLayout != null)
                noNetLayout.setVisibility(View.GONE);
            if (noContentLayout != null)
                noContentLayout.setVisibility(View.GONE);
            loadingStartTime = SystemClock.elapsedRealtime();
            loadingRoot.setVisibility(View.VISIBLE);
            // Removing the old timeout first means the 10s limit always counts from the most
            // recent show.
            loadingRoot.removeCallbacks(hideLoadingTimeoutRunnable);
            loadingRoot.postDelayed(hideLoadingTimeoutRunnable, 10000);
        } else {
            // Example: hiding 200ms after showing posts a hide 300ms later; hiding 800ms after
            // showing hides at once.
            long cost = SystemClock.elapsedRealtime() - loadingStartTime;
            if (cost > 500)
                loadingRoot.setVisibility(View.GONE);
            else
                loadingRoot.postDelayed(this::hideLoadingMinimum, 500 - cost);
        }
    }

    private void setNavigationBarColor4(int color) {
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(color));
        }
    }

    /**
     * Entry point for other screens; the four values become the extras that onCreate reads back.
     */
    public static void start(Activity activity, String sectionId, String trace, String dateNum, String title) {
        Intent intent = new Intent(activity, RankBannerListActivity.class);
        intent.putExtra(SECTION_ID_EXTRA, sectionId);
        intent.putExtra(TRACE_EXTRA, trace);
        intent.putExtra(DATE_NUM_EXTRA, dateNum);
        intent.putExtra(TITLE_EXTRA, title);
        activity.startActivity(intent);
    }

    /**
     * Lets the static adapter ask the activity for a retry without holding a direct reference to
     * it.
     */
    private interface RetryListener {
        void onRetry();
    }

    /**
     * Holds the render objects in display order; each object's type field is also its view type
     * for onCreateViewHolder.
     */
    private static class RankBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BookStoreRenderObject> items;
        private final RetryListener retryListener;

        public RankBannerAdapter(RetryListener retryListener) {
            items = new ArrayList<>();
            this.retryListener = retryListener;
        }

        /**
         * Type 101 marks the load-error row; removing it keeps error rows from piling up in the
         * middle of the list.
         */
        private void removeLoadErrorItem() {
            Iterator<BookStoreRenderObject> iterator = items.iterator();
            while (iterator.hasNext()) {
                BookStoreRenderObject object = iterator.next();
                if (object.type == 101)
                    iterator.remove();
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public void showLoadError() {
            removeLoadErrorItem();
            // An error row is added only after existing data; an empty list is covered by the
            // activity's full-screen placeholders instead.
            if (items.size() > 0) {
                BookStoreRenderObject errorObject = new BookStoreRenderObject();
                errorObject.type = 101;
                items.add(errorObject);
            }
            notifyDataSetChanged();
        }

        /**
         * onLoadError uses this count to decide whether the list is empty.
         */
        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end map to -1, which matches no case in onCreateViewHolder.
            if (position < items.size())
                return items.get(position).type;
            return -1;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<BookStoreRenderObject> pageList, boolean isReset) {
            // Reset clears all rows first; either way any error row is removed before the new page
            // is appended, so it cannot end up above new data.
            if (isReset) {
                items.clear();
            }
            removeLoadErrorItem();
            items.addAll(pageList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).renderView(items.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object data, String preTrace, Object... customParams) {
                    // Only the load-error row reacts to clicks here; clicks on other row types are
                    // ignored.
                    if (holder instanceof LoadErrorViewHolder) {
                        if (retryListener != null)
                            retryListener.onRetry();
                    }
                }

                @Override
                public void onLongClick(Object data, String preTrace, Object... customParams) {

                }

                @Override
                public void onReadBtnClickListener(Object data, String preTrace, Object... customParams) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            // The cast requires the RecyclerView to live in an Activity context, which holds here
            // because the adapter is only attached by this activity.
            Activity context = (Activity) parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Row types: 3 section title, 28 and 29 the two banner styles from the presenter, 31,
            // 32 and 34 other banner layouts, 100 the bottom tip, 101 the load-error row.
            switch (viewType) {
                case 3:
                    vh = new HeaderOnlyTitleViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_header_1, parent, false), context);
                    break;
                case 28:
                    vh = new RankBanner(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner, parent, false), context);
                    break;
                case 34:
                    vh = new RankBannerTabsLong(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false), context);
                    break;
                case 32:
                    vh = new RankBannerTabs(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false), context);
                    break;
                case 29:
                    vh = new RankBanner3D(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_3d, parent, false), context);
                    break;
                case 31:
                    vh = new RankBannerSimple(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_simple, parent, false), context);
                    break;
                case 100:
                    vh = new BottomImgTipViewHolder(inflater.inflate(R.layout.fragment_book_store_item_img_tips, parent, false), context);
                    break;
                case 101:
                    vh = new LoadErrorViewHolder(inflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false), context);
                    break;
            }
            return vh;
        }
    }
}

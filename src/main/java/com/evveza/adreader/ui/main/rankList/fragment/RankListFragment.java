/*
 * Shows one ranking list of books in a pull-to-refresh, single-column RecyclerView, fetching pages
 * through RankListPresenterImpl and drawing them with the inner adapter. Pull-to-refresh and the
 * empty or no-network layouts go through getChannelInfo for page 1, and scrolling to the bottom
 * goes through getMorePageInfo for the current page. Presenter callbacks clear the loading flag
 * and post onDataLoaded or showLoadError to the UI thread, which update dataList, page, the
 * refresh layout and a new adapter. Books that come into view are reported as show events when
 * scrolling stops. setRankParams must be called before onCreate for the trace to reach
 * rankParams.statParam, and before any load, because requests are skipped while it is null.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.rankList.RankListPresenterImpl;
import com.evveza.adreader.ui.main.rankList.RankNameMap;
import com.evveza.adreader.ui.main.rankList.RankListContract;
import com.evveza.adreader.ui.main.rankList.bean.ClassifyTagBean;
import com.evveza.adreader.ui.main.rankList.bean.RankListCallback;
import com.evveza.adreader.ui.main.rankList.bean.RankListConfig;
import com.evveza.adreader.ui.main.rankList.viewholder.BookItemViewHolder;
import com.evveza.adreader.ui.main.rankList.viewholder.ShowMoreViewHolder;
import com.evveza.adreader.ui.main.rankList.viewholder.TipsViewHolder;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 榜单列表Fragment
 */
public class RankListFragment extends BasePageFragment implements RankListContract.RankListView {
    private final static String TAG = "InnerRankListFragment";
    private View rootView;
    /**
     * Read only by showProgressDialog, where an empty rank list is the condition for showing the
     * loading dialog.
     */
    private BookVaultBean.ItemsBean itemBean;
    private RecyclerView recyclerView;
    private RankListAdapter adapter = null;
    /** 是否正在加载新数据 */
    private boolean loading = false;
    private SmartRefreshLayout refreshLayout = null;

    /**
     * Stays -1 until setChannelId or restored state sets it; onViewStateRestored reads a missing
     * saved value back as 0, not -1.
     */
    private int channelId = -1;

    /** 数据加载的进度框 */
    private LoadingDialog progressDialog = null;
    /** 进度框是否已经有显示 */
    private boolean progressShowing = false;

    private RankListPresenterImpl presenter;
    // 无内容提示界面
    private RelativeLayout noContentLayout;
    // 无网络提示界面
    private RelativeLayout noNetLayout;
    private TextView errorText;

    // 是否上报了滑动数据
    private boolean scrollReported = false;

    //榜单ID
    private int rankId = 11;

    /**
     * Next page number to request. onRefresh resets it to 1 and each non-empty result increments
     * it, so after two loaded pages it is 3; onDataLoaded compares it to 1 before incrementing to
     * tell a refresh from a load-more.
     */
    private int page = 1;
    private int pageSize = 20;

    private GridLayoutManager gridLayoutManager;
    private String trace;
    private List<BookVaultRankListBean> dataList = new ArrayList<>();
    /**
     * Supplies the list key, list type, classify id and tab id for every request; while it is
     * null, no request is sent.
     */
    private RankListCallback rankParams;
    /**
     * Set when a page comes back empty after data already exists, and cleared by onRefresh; while
     * true, load-more is disabled and the adapter adds a "more" row.
     */
    private boolean noMoreData = false;
    /**
     * Set by onBookListError and cleared by a successful load or a refresh; while true, the
     * adapter adds a tips row after the data.
     */
    private boolean loadFailed = false;
    /**
     * The tips type takes precedence over the "more" type when both flags are set, because
     * getItemViewType checks loadFailed first.
     */
    private final int viewTypeNormal = 0;
    private final int viewTypeMore = 1;
    private final int viewTypeTips = 2;

    /**
     * Show events from the previous visibility check, keyed by BiInfo.key. findVisibleItem reports
     * only keys that are not in this map, then replaces its contents.
     */
    private Map<String,BiInfo> biInfos = new HashMap<>();

    /**
     * 查找屏幕中显示出来的条目位置，上报数据
     */
    private void findVisibleItem(){
        if (gridLayoutManager == null) {
            return;
        }
        int start = gridLayoutManager.findFirstVisibleItemPosition();
        int end = gridLayoutManager.findLastVisibleItemPosition();
        Map<String,BiInfo> wait = new HashMap<>();
        // The range is inclusive, and positions without a bound holder are skipped. Every holder
        // is cast to BaseViewHolder to read the book ids in its idList.
        for (int i = start; i <= end; i++) {
            BaseViewHolder<?> holder = (BaseViewHolder<?>) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }
            for (Integer bookId : holder.idList.keySet()) {
                BiInfo biInfo = new BiInfo(bookId, trace, "44-1-5", "show", "");
                // Collecting events in a map first means a book id that appears in two holders
                // produces only one event.
                wait.put(biInfo.key, biInfo);
            }
        }
        for (Map.Entry<String, BiInfo> entry : wait.entrySet()) {
            if (!biInfos.containsKey(entry.getKey())) {
                BiInfo biInfo = entry.getValue();
                StatisticsManager.getInstance().report(biInfo.eventId, biInfo.action,
                        StatisticsManager.getInstance().buildParams(biInfo.sid, biInfo.trace, ""));
            }
        }
        // The map is replaced rather than merged, so a book counts as new each time it comes back
        // into view.
        biInfos.clear();
        biInfos.putAll(wait);
    }

    public RankListFragment() {
    }
    
    private String getClassifyName(int classifyId) {
        return RankNameMap.names.get(classifyId);
    }

    /**
     * Runs on the UI thread after a failed request. It shows a toast only when offline, and shows
     * the empty layout only when nothing has been loaded. notifyDataSetChanged makes getItemCount
     * pick up loadFailed, so a tips row appears under existing data.
     */
    private void showLoadError() {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getActivity(), "当前无网络，请检查网络配置", Toast.LENGTH_SHORT);
        }
        closeProgressDlg();
        noContentLayout.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (dataList.size() <= 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Results are ignored when the fragment is detached or the list is null. A non-empty list
     * replaces dataList on refresh or is appended otherwise, then page is incremented. An empty
     * list either shows the empty layout or, if data already exists, ends paging.
     */
    private void onDataLoaded(List<BookVaultRankListBean> rankListBean, boolean refresh) {
        if (getActivity() == null || !isAttached || rankListBean == null) {
            return;
        }
        if (rankListBean.size() > 0) {
            if (refresh) {
                dataList.clear();
            }
            dataList.addAll(rankListBean);
            closeProgressDlg();
            noContentLayout.setVisibility(View.GONE);
            if (page == 1) {
                // 连接成功，刷新
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            noContentLayout.setVisibility(View.GONE);
            // A new adapter is swapped in each time, but it reads the shared dataList and flags
            // directly, so the rows shown come from those fields.
            adapter = new RankListAdapter();
            recyclerView.swapAdapter(adapter, false);
            adapter.notifyDataSetChanged();
            page++;
        } else {
            closeProgressDlg();
            noContentLayout.setVisibility(View.GONE);
            if (page == 1) {
                // 连接成功，刷新
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore();
            }
            if (dataList.size() <= 0) {
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                // Example: page 3 returns empty after 40 rows have loaded. noMoreData becomes
                // true, load-more is turned off, and the new adapter reports 41 items, with a
                // "more" row at position 40.
                noMoreData = true;
                refreshLayout.setEnableLoadMore(false);
                adapter = new RankListAdapter();
                recyclerView.swapAdapter(adapter, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * onCreate reads both arguments back. The rankId argument replaces the field's default, and
     * sourceId becomes part of the statistics trace.
     */
    public static RankListFragment newInstance(String sourceId, int rankId) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceId", sourceId);
        bundle.putInt("rankId", rankId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBookListError(boolean isConnection, int code, String msg) {
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }

        // The loading flag is cleared and the failure flag set before the UI update is posted. A
        // retry can then start even before showLoadError runs on the UI thread.
        loading = false;
        loadFailed = true;
        YYHandler.getInstance().runOnUi(() -> showLoadError());
    }

    /**
     * Besides dismissing the dialog, it turns the no-content layout into a no-network message when
     * offline with an empty list, and ends any refresh as failed. Exceptions are printed and not
     * rethrown, and progressShowing is reset in every case.
     */
    public void closeProgressDlg() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            boolean isCon = Util.Network.isConnected();
            if (!isCon) {
                if (dataList.size() == 0) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    errorText.setText(R.string.error_no_network);
                    noContentLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressShowing = false;
    }

    @Override
    public void onConfigLoaded(RankListConfig config) {
    }

    @Override
    public void onConfigError(boolean isConnection, int code, String msg) {
    }

    /**
     * Should be called before onCreate, the only place where statParam is filled in from the
     * trace.
     */
    public void setRankParams(RankListCallback rankListBean) {
        this.rankParams = rankListBean;
    }

    @Override
    public void onSecondPageLoaded(ClassifyTagBean tagBean) {
        // Needs both the tag data and rankParams, because classifyId, tabId, sourceName and
        // statParam all come from rankParams.
        if (tagBean == null || rankParams == null) {
            return;
        }
        if (getActivity() == null){
            return;
        }
        String name = getClassifyName(rankParams.classifyId);
        // listType 1 opens the classify screen with a ClassifyBean; any other value opens the tag
        // screen with a ModuleTagBean. In both cases the bean carries the tag's secondTabConfigs.
        if (rankParams.listType == 1) {
            BookClassifyBean.ClassifyBean bean = new BookClassifyBean.ClassifyBean();
            bean.secondTabConfigs = tagBean.secondTabConfigs;
            ClassifyActivity.startForClassify(getActivity(), rankParams.classifyId, name, tagBean.tagId, tagBean.tagName, rankParams.tabId, rankParams.sourceName, bean, rankParams.statParam);
        } else {
            BookClassifyBean.ModuleBean.ModuleTagBean bean = new BookClassifyBean.ModuleBean.ModuleTagBean();
            bean.secondTabConfigs = tagBean.secondTabConfigs;
            ClassifyActivity.startForTag(getActivity(), rankParams.classifyId, name, tagBean.tagId, tagBean.tagName, rankParams.tabId, rankParams.sourceName, bean, rankParams.statParam);
        }
    }

    @Override
    public void onSecondPageError(boolean isConnection, int code, String msg) {
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Loads the first page. It does nothing until onCreateView has created the layouts, so calls
     * made before the view exists are dropped.
     */
    public void getChannelInfo() {
        if (noContentLayout == null || noNetLayout == null) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        // Resets the text that closeProgressDlg may have switched to the no-network message.
        errorText.setText(R.string.error_no_content);
        if (!Util.Network.isConnected()) {
            // Being offline blocks the request only when no data has been loaded; with data
            // already on screen, the request is still attempted.
            if (dataList.size() <= 0) {
                noNetLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                return;
            }
        }
        noNetLayout.setVisibility(View.GONE);

        if (loading) {
            // A request is already running, so this only ends the refresh animation that started
            // the call instead of sending a second request.
            refreshLayout.finishRefresh();
            return;
        }
        // Set before the activity and presenter checks, so loading is already true if either check
        // returns early.
        loading = true;

        if (getActivity() == null){
            return;
        }

        if (presenter == null) {
            return;
        }
        if (rankParams != null) {
            // Always requests page 1, whatever the page field holds. onRefresh has reset page to
            // 1, so onDataLoaded treats the result as a refresh and moves page to 2.
            presenter.loadBookRankList(rankParams.bookListKey, rankParams.listType, rankId, 1, pageSize);
        }
    }

    /**
     * 数据加载
     */
    public void getMorePageInfo() {
        // Both error layouts are hidden before the loading check, so a tap that is ignored still
        // clears them.
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        errorText.setText(R.string.error_no_content);
        if (loading) {
            return;
        }
        loading = true;

        if (getActivity() == null){
            return;
        }

        if (rankParams != null) {
            // Requests the page field, which is the next unloaded page after earlier successful
            // loads.
            presenter.loadBookRankList(rankParams.bookListKey, rankParams.listType, rankId, page, pageSize);
        }
    }

    public int getRankId() {
        return rankId;
    }

    @Override
    public void onBookListLoaded(List<BookVaultRankListBean> rankListBean, boolean refresh) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // As in onBookListError, the flags change on the calling thread before posting. Clearing
        // loadFailed here makes the rebuilt adapter drop the tips row.
        loading = false;
        loadFailed = false;
        YYHandler.getInstance().runOnUi(()->onDataLoaded(rankListBean, refresh));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so the default of 11 only survives
            // when there are no arguments at all.
            rankId = bundle.getInt("rankId");
            String pageId = bundle.getString("sourceId", "");
            // This trace is handed to each book holder and to every show event, linking them to
            // this page and rank.
            trace = StatisticsManager.getInstance().createTrace(pageId, "44-1-4", "" + rankId);
            // statParam is copied only if setRankParams was called before onCreate; rankParams set
            // later never receives the trace.
            if (rankParams != null){
                rankParams.statParam = trace;
            }
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A new presenter is created on every call, including when the cached view is returned
        // below.
        presenter = new RankListPresenterImpl(this);
        // The view is kept across view recreation. It is removed from its old parent first,
        // because Android throws if a view that already has a parent is added to another one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_book_vault_ranklist, null);
        refreshLayout = rootView.findViewById(R.id.book_store_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // With auto load-more on, reaching the bottom calls onLoadMore without a pull.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Skipped after the last page so that empty pages are not requested again.
                if (!noMoreData) {
                    getMorePageInfo();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                noMoreData = false;
                loadFailed = false;
                // Turns load-more back on after onDataLoaded turned it off at the end of the data.
                RankListFragment.this.refreshLayout.setEnableLoadMore(true);
                page = 1;
                getChannelInfo();
            }
        });

        noContentLayout = rootView.findViewById(R.id.view_no_content_layout);
        errorText = rootView.findViewById(R.id.view_no_content_error);
        // Tapping retries through autoRefresh, which ends up in onRefresh and getChannelInfo. Taps
        // are ignored while a request is running.
        noContentLayout.setOnClickListener(v -> {
            if (loading) {
                return;
            }
            noContentLayout.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        });
        noNetLayout = rootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(v -> {
            if (loading) {
                return;
            }
            noContentLayout.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        });

        recyclerView = rootView.findViewById(R.id.book_store_item_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Twelve spans, and the adapter gives every position all 12, so the grid shows one item
        // per row.
        gridLayoutManager = new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first scroll event reports right away; after that, reports happen only when
                // scrolling stops.
                if (!scrollReported) {
                    scrollReported = true;
                    findVisibleItem();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                }
            }
        });

        adapter = new RankListAdapter();// 创建Adapter
        recyclerView.setAdapter(adapter);// 设置adapter
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onLazyLoad() {
        // Only fetches when nothing has been loaded, so lazy-load calls on a page that already has
        // data do not fetch again.
        if (dataList != null){
            if (dataList.size() <= 0) {
                selectedPageFragment();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only channelId is saved; the list, page and flags are not kept across recreation.
        outState.putInt("channelId", channelId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getInt("channelId", 0);
        }
    }

    @Override
    public void refreshPage() {
        // Skipped while loading or before the view exists. Otherwise it scrolls to the top and
        // starts a pull refresh, which resets paging through onRefresh.
        if (loading || recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    public void selectedPageFragment() {
        getChannelInfo();
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setRadioGroupData(BookVaultBean.ItemsBean itemsBean) {
        this.itemBean = itemsBean;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        try {
            // Shown only when itemBean has no ranks and no dialog is up. Any exception, including
            // one from an unset itemBean, is caught and printed.
            if (itemBean.getRankList().size() <= 0 && !progressShowing) {
                progressShowing = true;
                progressDialog = new LoadingDialog(getActivity(), 0);
                progressDialog.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rows are built from the fragment's dataList, noMoreData, loadFailed and rankParams rather
     * than from data of its own.
     */
    public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Example: 20 books with loadFailed set gives 21 items; the extra position 20 is the
            // tips row.
            if (dataList == null || dataList.size() <= 0) {
                return 0;
            }
            // 没有更多或加载失败时，末尾多一个提示条目
            if (noMoreData || loadFailed) {
                return dataList.size() + 1;
            }
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (dataList == null || dataList.size() <= 0) {
                // -1 occurs only for an empty list, and then getItemCount is 0, so no holder is
                // requested.
                return -1;
            }
            if (loadFailed && position == dataList.size()) {
                return viewTypeTips;
            }
            if (noMoreData && position == dataList.size()) {
                return viewTypeMore;
            }
            return viewTypeNormal;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager gridManager = ((GridLayoutManager) manager);
                // Replaces the layout manager's lookup so that every position fills the full width
                // of 12 spans.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 12;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (dataList == null) {
                return;
            }
            if (dataList.size() > 0) {
                // The trailing row is rendered with rankParams instead of a book, and its listener
                // handles the footer actions.
                if ((loadFailed || noMoreData) && position == dataList.size()) {
                    ((BaseViewHolder) holder).renderView(rankParams, new BaseViewHolder.ViewHolderListener() {
                        @Override
                        public void onClickListener(Object view, String action, Object... objects) {
                            // autoLoadMore goes through onLoadMore, which still checks noMoreData
                            // before requesting.
                            refreshLayout.autoLoadMore();
                        }

                        @Override
                        public void onLongClick(Object view, String action, Object... objects) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (presenter == null) {
                                return;
                            }
                            if (rankParams != null) {
                                presenter.loadSecondPage(rankParams.classifyId, rankParams.tabId, rankParams.listType);
                            }
                        }
                        @Override
                        public void onReadBtnClickListener(Object view, String action, Object... objects) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (presenter == null) {
                                return;
                            }
                            if (rankParams != null) {
                                // Requests page 1 straight from the presenter, without calling
                                // getChannelInfo.
                                presenter.loadBookRankList(rankParams.bookListKey, rankParams.listType, rankId, 1, pageSize);
                            }
                        }
                    });
                    return;
                }
            }
            // Reached for every position before the footer, and for any position while both flags
            // are false.
            BookVaultRankListBean book = dataList.get(position);
            if (book == null) {
                return;
            }
            // Records the row position on the bean before rendering.
            book.setSort(position);
            ((BaseViewHolder) holder).renderView(book, new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object view, String action, Object... objects) {
                }

                @Override
                public void onLongClick(Object view, String action, Object... objects) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (presenter == null) {
                        return;
                    }
                    if (rankParams != null) {
                        presenter.loadSecondPage(rankParams.classifyId, rankParams.tabId, rankParams.listType);
                    }
                }

                @Override
                public void onReadBtnClickListener(Object view, String action, Object... objects) {
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Holders are inflated with the fragment's activity, not the parent's context, and
            // receive the activity as well.
            FragmentActivity activity = getActivity();
            LayoutInflater layoutInflater = LayoutInflater.from(activity);

            if (viewTypeTips == viewType) {
                return new TipsViewHolder(layoutInflater.inflate(R.layout.fragment_book_store_item_tips, parent, false), activity);
            }
            if (viewTypeMore == viewType) {
                return new ShowMoreViewHolder(layoutInflater.inflate(R.layout.rank_list_fragment_show_more, parent, false), activity);
            }
            BookItemViewHolder bookItemViewHolder = new BookItemViewHolder(layoutInflater.inflate(R.layout.fragment_book_vault_item_book, parent, false), activity);
            // Only book holders get the trace; tips and "more" holders do not.
            bookItemViewHolder.setTrace(trace);
            return bookItemViewHolder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Passes the recycle event on to the holder; this assumes every holder is a
            // BaseViewHolder.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }
}

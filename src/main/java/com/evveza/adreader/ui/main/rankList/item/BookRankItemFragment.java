/*
 * Shows one rank's book list as a lazily loaded page inside a parent RankListFragment, with a
 * selector for the rank's classify and label. newInstance stores the arguments, and onCreateView
 * reads them and builds the views once; setPageListener must be called before loadData does
 * anything. loadData resolves group, tab and label indices through the page listener. It then
 * either shows books queued by appendBooks or asks the presenter for a first page. The presenter's
 * onBooksLoaded and onLoadFailed callbacks hop to the UI thread and update the adapter, the
 * refresh layout and the no-net view, each after a minimum delay. Scroll events drive the floating
 * screening bar and exposure reporting, which findVisibleItem diffs against exposedBooks.
 */
package com.evveza.adreader.ui.main.rankList.item;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.rankList.bean.ClassifyTagBean;
import com.evveza.adreader.ui.main.rankList.newversion.pop.RankScreeningPopup;
import com.evveza.adreader.ui.main.rankList.newversion.pop.adapter.SimpleAdapter;
import com.evveza.adreader.ui.main.rankList.newversion.pop.bean.PopupItem;
import com.evveza.adreader.ui.main.rankList.newversion.redio.TabControlView;
import com.evveza.adreader.ui.main.rankList.contract.RankListFragment;
import com.evveza.adreader.ui.main.rankList.page.RankPageContract;
import com.evveza.adreader.ui.main.rankList.page.adapter.BookRankAdapter;
import com.evveza.adreader.ui.main.rankList.page.adapter.LabelAdapter;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankBookResponse;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankLabel;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rank Detail Page Fragment
 * 排行榜详情页Fragment
 */
public class BookRankItemFragment extends BasePageFragment implements
        RankListContract.RankListView,
        BookRankAdapter.BookItemListener {

    /**
     * Bundle keys that newInstance writes and onCreateView reads back.
     */
    private static final String ARG_TRACE = "rank_item_trace";
    private static final String ARG_DISPLAY_NAME = "rank_item_displayName";
    private static final String ARG_TYPE = "rank_item_type";

    private static final String ARG_INDEX = "rank_item_index";
    private static final String ARG_NAME = "rank_item_name";

    /**
     * Null until setPresenter runs, and loadData returns early while it is null.
     */
    private RankListContract.RankListPresenter presenter;

    /**
     * Kept across view recreation, so onCreateView hands back this same tree instead of inflating
     * again.
     */
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private BookRankAdapter adapter;

    private RankScreeningPopup screeningPopup;
    private SimpleAdapter popupAdapter;

    //加载或无网等情况显示
    private View noNetView;
    private ConstraintLayout screeningRoot;//分类标签
    private ConstraintLayout screeningPanel;//筛选面板
    private ConstraintLayout screeningRightRootPop;//点击弹出的面板，右对齐
    private ConstraintLayout screeningRightRoot;

    private FrameLayout screeningTop;
    private TextView screeningText;//上拉分类名称框
    private TextView screeningLeftText;//左侧书籍排行类型
    private TextView classifyText;//分类面板标题
    private FrameLayout mask;

    private ImageView screeningImg;//下拉背景

    private TabControlView classifyTabs;//分类
    private RecyclerView labelRecycler;//标签选择
    private LabelAdapter labelAdapter;

    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Built in initTrace, where itemTrace is nested under pageTrace, and pageTrace under trace.
     */
    private String pageTrace;
    private String itemTrace;
    private String trace;//点击进入榜单详情页之前的埋点

    /**
     * The list handed to adapter.setData. After addScreeningHeader, index 0 holds a synthetic
     * header entry rather than a real book.
     */
    private final List<RankBookResponse.RankBook> books = new ArrayList<>();

    /**
     * channelId and rankId are resolved in initRankArguments from the page listener. rankIndex
     * comes from the arguments and is compared with the parent's currentIndex in showLoadingState.
     */
    private int channelId;
    private int rankIndex;
    private int rankId;

    private String displayName;
    public String rankName;
    /**
     * False until the first onScrolled call. It gates showing screeningRoot and the one-time
     * exposure scan and top-area sizing.
     */
    private boolean hasScrolled;

    private final HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Set by appendBooks so that onLazyLoad calls loadData, and cleared when loadData shows the
     * queued books.
     */
    private boolean hasPendingBooks = false;

    /**
     * Stops loadData from running twice. Only showEmpty and resetLoadingState clear it, so a
     * successful load leaves it true.
     */
    private boolean isLoading = false;
    /**
     * True from requestBooks until a presenter callback arrives; refreshPageItemFragment does
     * nothing while it is set. loadMoreBooks does not set it.
     */
    private boolean isRequesting = false;
    private int rankType;

    private RankPageContract.PageListener pageListener;
    /**
     * Maps a classify tab title to the label position chosen under it during one panel session. It
     * is cleared on lazy load, in initRankArguments and when the panel hides.
     */
    private Map<String, Integer> labelPositions = new HashMap<>();
    private String rankKey;
    private int rankStyle;

    // 记录已经记录过曝光的书籍
    private final Map<String, BiInfo> exposedBooks = new HashMap<>();
    /**
     * These four are set together in initRankArguments. A labelPosition of 0 makes onClassifyClick
     * open BookClassifyActivity instead of loading tags.
     */
    private int groupIndex;
    private int subIndex;
    private int labelPosition;
    private RankLabel selectedLabel;

    /**
     * Only stores the arguments. The page listener still has to be supplied through
     * setPageListener before loadData proceeds.
     */
    public static BookRankItemFragment newInstance(String trace, int rankIndex, String displayName, int type, String name) {
        BookRankItemFragment fragment = new BookRankItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRACE, trace);
        args.putInt(ARG_INDEX, rankIndex);
        args.putString(ARG_DISPLAY_NAME, displayName);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned. Returning early also skips re-reading the arguments and
        // re-binding listeners.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_book_rank_item, null);

        // getArguments is used unchecked, so a fragment created without newInstance would fail
        // here.
        Bundle bundle = getArguments();
        trace = bundle.getString(ARG_TRACE);
        displayName = bundle.getString(ARG_DISPLAY_NAME);
        rankType = bundle.getInt(ARG_TYPE);
        rankIndex = bundle.getInt(ARG_INDEX);
        rankName = bundle.getString(ARG_NAME);

        // The order matters: views must exist before initAdapters attaches the adapter to
        // recyclerView, and bindListeners needs the adapter, the layoutManager and the rankType
        // read above.
        findViews();
        initAdapters();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Callbacks that still arrive after this are dropped by the getActivity() null checks in
        // onBooksLoaded and onLoadFailed.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    protected void onLazyLoad() {
        // Three cases: queued books trigger loadData; no books and none queued does nothing here;
        // books already shown report a tab click and, if no exposure is recorded yet, scan the
        // visible rows.
        labelPositions.clear();
        if (hasPendingBooks || books.size() <= 0) {
            if (hasPendingBooks) {
                loadData();
            }
        } else {
            trackTabEvent("click");

            if (exposedBooks.size() == 0) {
                findVisibleItem();
            }
        }
    }

    @Override
    public void onLoadComplete() {
        // Clears the adapter's loading-more state and asks the refresh layout to start loading
        // more on its own.
        adapter.setLoadingMore(false);
        refreshLayout.autoLoadMore();
    }

    @Override
    public void onBooksLoaded(final List<RankBookResponse.RankBook> books, final boolean isRefresh, final boolean noMore) {
        // Cleared before the checks below, so even a result that is dropped releases the refresh
        // guard.
        isRequesting = false;
        if (noNetView == null || getActivity() == null) {
            return;
        }

        // The handling touches views, so it is run through YYHandler's runOnUi.
        YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
                handleBooksLoaded(isRefresh, books, noMore);
            }
        });
    }

    @Override
    public void onLoadFailed(final boolean isRefresh) {
        isRequesting = false;
        // Unlike onBooksLoaded, this also needs pageListener, because handleLoadError uses it for
        // the refresh-failure toast.
        if (noNetView == null || getActivity() == null || pageListener == null) {
            return;
        }

        YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
                handleLoadError(isRefresh);
            }
        });
    }

    @Override
    public void onClassifyClick() {
        // With label position 0, the click event's trace is passed to BookClassifyActivity.
        // Otherwise the presenter loads classify tags for the selected label, and nothing happens
        // if no label was resolved.
        if (labelPosition == 0) {
            String trace = trackClassifyEvent("click");
            BookClassifyActivity.start(getActivity(), channelId + "", trace);
        } else {
            if (selectedLabel != null) {
                presenter.loadClassifyTags(
                        channelId,
                        selectedLabel.id,
                        rankStyle
                );
            }
        }
    }

    private void findViews() {
        recyclerView = rootView.findViewById(R.id.book_rank_list_item_recyc);
        refreshLayout = rootView.findViewById(R.id.book_rank_list_refreshLayout);

        screeningRoot = rootView.findViewById(R.id.rank_screening_root);
        screeningLeftText = rootView.findViewById(R.id.item_rank_screening_left_tv);
        screeningRightRoot = rootView.findViewById(R.id.item_rank_screening_right_root);
        screeningRightRootPop = rootView.findViewById(R.id.item_rank_screening_right_root_pop);
        screeningText = rootView.findViewById(R.id.item_rank_screening_tv);
        screeningImg = rootView.findViewById(R.id.item_rank_screening_img);
        noNetView = rootView.findViewById(R.id.view_no_net_layout);

        screeningPanel = rootView.findViewById(R.id.item_rank_screening);
        screeningTop = rootView.findViewById(R.id.item_rank_screening_top);
        mask = rootView.findViewById(R.id.mask);
        classifyTabs = rootView.findViewById(R.id.item_rank_classify_select);
        classifyText = rootView.findViewById(R.id.item_rank_classify_select_tv);
        labelRecycler = rootView.findViewById(R.id.item_rank_label_recyc);
        cancelButton = rootView.findViewById(R.id.item_rank_cancel);
        confirmButton = rootView.findViewById(R.id.item_rank_confirm);
        screeningImg.setImageResource(R.drawable.vector_item_rank_screening_img);
    }

    private void initAdapters() {
        // 创建 presenter，由其回调 setPresenter
        new RankItemPresenter(this);
        adapter = new BookRankAdapter(getActivity(), this);
        screeningPopup = new RankScreeningPopup<>(getActivity());
        // A span count of 1 gives a single-column vertical list.
        layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext(), 0));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // This instance is replaced by the new LabelAdapter created in initLabelList.
        labelAdapter = new LabelAdapter();
    }

    /**
     * Running sum of vertical dy, reset to 0 in initRankArguments and refreshPageItemFragment.
     * screeningTopHeight is the header height minus this offset: a 300 px header scrolled by 120
     * gives 180, and scrolling past the header makes it negative.
     */
    private int scrollOffset;
    //左下角上拉分类的 top
    private int screeningTopHeight;

    private void bindListeners() {
        // Rank type 1 opens the popup anchored at the right root; every other type opens the full
        // screening panel.
        if (rankType == 1) {
            screeningRoot.setOnClickListener(v -> onScreeningPopupClick(v));
        } else {
            screeningRoot.setOnClickListener(v -> onScreeningPanelClick(v));
        }
        mask.setOnClickListener(v -> onMaskClick(v));
        noNetView.setOnClickListener(v -> onRetryClick(v));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state. When scrolling stops, exposures are
                // scanned and the latest screeningTopHeight is applied, as
                // updateScreeningTopHeight does.
                if (newState == 0) {
                    findVisibleItem();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) screeningTop.getLayoutParams();
                    layoutParams.height = screeningTopHeight;
                    screeningTop.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //垂直方向滑动偏移的累加
                scrollOffset += dy;
                //从第二个位置显示分类
                screeningTopHeight = adapter.getHeaderHeight() - scrollOffset;

                // The floating bar shows once adapter position 0 has scrolled off. On the very
                // first scroll event hasScrolled is still false here, so the bar appears from the
                // second event on.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    //已经在上方显示了
                    if (hasScrolled) {
                        screeningRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    screeningRoot.setVisibility(View.GONE);
                }

                // The first scroll event also runs an exposure scan and sizes the top area.
                if (!hasScrolled) {
                    hasScrolled = true;
                    findVisibleItem();
                    updateScreeningTopHeight();
                }
            }
        });

        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreBooks();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The start time feeds finishRefreshWithMinDelay. Passing false skips the overlay,
                // since the refresh header already shows progress.
                refreshStartTime = SystemClock.elapsedRealtime();
                requestBooks(false);
            }
        });

        //点击面板区域关闭筛选面板
        screeningRightRootPop.setOnClickListener(v -> onPopupAreaClick(v));
        screeningTop.setOnClickListener(v -> onScreeningTopClick(v));
    }

    /**
     * Copies screeningTopHeight into the top area's layout height.
     */
    private void updateScreeningTopHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) screeningTop.getLayoutParams();
        layoutParams.height = screeningTopHeight;
        screeningTop.setLayoutParams(layoutParams);
    }

    public void loadData() {
        // Every condition must hold, and isLoading blocks re-entry until showEmpty or
        // resetLoadingState clears it.
        if (presenter == null || getActivity() == null || pageListener == null || isLoading)
            return;

        isLoading = true;

        // Runs first because the popup, the panel and the request all need the group and tab
        // indices, rankId and rankKey it sets.
        initRankArguments();

        if (rankType == 1) {
            initPopup();
        } else {
            initClassifyView();
        }

        // With no books, the first page is requested with the loading overlay. Otherwise the
        // queued books are shown behind a newly inserted header.
        if (books.size() == 0) {
            requestBooks(true);
        } else { //有缓存就更新Label,显示
            addScreeningHeader();
            adapter.setData(books);

            // books.size() includes the header just added, so 19 queued books plus the header make
            // 20 and keep load-more enabled, while 18 plus the header disable it.
            if (books.size() < 20) { //加载不足20个，去掉自动加载
                refreshLayout.setEnableLoadMore(false);
                if (rankType == 2) {//少于20本书也展示分类
                    adapter.setShowClassifyFooter(true);
                } else {
                    adapter.setFooterText(getString(R.string.item_no_load_text), false);
                }
            }

            adapter.notifyDataSetChanged();
            presenter.onCachedBooksShown();

            // Cleared so the next onLazyLoad does not call loadData again for the same books.
            hasPendingBooks = false;
            adapter.setShowEmpty(false);
            scheduleShowContent();
        }

    }

    public void initRankArguments() {
        // With an empty rankName the whole block is skipped: indices keep their earlier values and
        // no trace is built.
        if (!TextUtils.isEmpty(rankName)) {

            //根据榜单名称获取组索引
            groupIndex = pageListener.indexOfRank(rankName);
            // Despite the getter's name, this result is stored as the channel id used in
            // statistics and classify navigation.
            channelId = pageListener.getRankIndex(groupIndex);
            //根据组索引和本地保存的榜单名称来查询，子索引
            subIndex = pageListener.getTabIndexFor(groupIndex, rankName);
            rankId = pageListener.getTabPosition(groupIndex, subIndex);
            // rankKey and rankStyle change only when a label is found; otherwise the previous
            // values remain.
            labelPosition = pageListener.getRankIdAt(groupIndex, subIndex);
            selectedLabel = pageListener.findRankItem(groupIndex, subIndex, labelPosition);
            if (selectedLabel != null) {
                rankKey = selectedLabel.key;
                rankStyle = selectedLabel.style;
            }


            // A newly resolved rank starts at the top, so the floating bar is hidden and the top
            // area takes the full header height.
            scrollOffset = 0;
            screeningTopHeight = adapter.getHeaderHeight() - scrollOffset;
            updateScreeningTopHeight();

            screeningRoot.setVisibility(View.GONE);
            labelPositions.clear();
            // Cleared so the new rank's books and label choices start fresh.
            exposedBooks.clear();

            // Rebuilt because rankId and selectedLabel may have changed above.
            initTrace(trace);
        }
    }

    private String selectedTabKey;
    private int defaultLabelPosition;

    private void initClassifyView() {
        // refreshRankSelectors fills the tabs and seeds labelPositions before the listener is
        // attached and the label list is built.
        refreshRankSelectors();
        classifyTabs.setOnCheckedChangeListener((classify, value) -> onClassifyChecked(classify, value));
        initLabelList();
    }

    public void initLabelList() {
        labelList.clear();
        // Holds the labels of the current group and tab.
        labelList.addAll(pageListener.queryRankItems(groupIndex, subIndex));

        // Labels flow left to right in rows and wrap to the next row when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        labelRecycler.setLayoutManager(layoutManager);

        labelAdapter = new LabelAdapter();
        labelAdapter.setData(labelList);

        labelRecycler.setAdapter(labelAdapter);
        // Preselects the label position resolved in initRankArguments.
        labelAdapter.select(labelPosition);

        labelAdapter.setOnItemClickListener((view, label, position) -> {
            onLabelSelected(view, label, position);
        });

    }

    // 切换分类时刷新标签列表，并恢复该分类下选中的标签
    private void onClassifyChecked(String classify, String value) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        List<RankLabel> list = pageListener.queryLabels(classify, rankName);
        // A position already chosen under this classify in this panel session wins. Otherwise the
        // label whose name equals getTraceKey() is used, or 0. Example: with labels [A, B, C],
        // trace key "B" and nothing stored, position 1 is selected and remembered.
        Integer position = labelPositions.get(classify);
        if (position == null) {
            defaultLabelPosition = findLabelPosition(list, pageListener.getTraceKey());
        }
        labelList.clear();
        labelList.addAll(list);
        labelAdapter.setData(labelList);
        labelAdapter.select(position != null ? position : defaultLabelPosition);
        labelPositions.put(classify, position != null ? position : defaultLabelPosition);
        // Read by onLabelSelected to know which classify a label pick belongs to.
        selectedTabKey = classify;
    }

    /**
     * Returns the first index whose non-empty name equals lastLabelName, or 0 for a null or empty
     * list or when nothing matches. A null lastLabelName never matches.
     */
    private int findLabelPosition(List<RankLabel> tempLabelList, String lastLabelName) {
        if (tempLabelList != null && tempLabelList.size() != 0) {
            for (int i = 0; i < tempLabelList.size(); i++) {
                RankLabel label = tempLabelList.get(i);
                if (label != null && !TextUtils.isEmpty(label.name) && label.name.equals(lastLabelName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Builds a synthetic entry carrying the display name, rank type and classify name, and inserts
     * it at index 0 of books.
     */
    private void addScreeningHeader() {
        RankBookResponse.RankBook bean = new RankBookResponse.RankBook();
        bean.displayName = displayName;
        bean.rankType = rankType;

        // The formatted classify name also labels the floating bar and the panel title, and is
        // stored for refreshRankSelectors.
        bean.classifyName = pageListener.formatTrace(groupIndex, subIndex, labelPosition);
        books.add(0, bean);
        screeningLeftText.setText(displayName);

        selectedClassifyName = bean.classifyName;
        screeningText.setText(selectedClassifyName);
        classifyText.setText(selectedClassifyName);
    }

    /**
     * Passes true as the last argument, where loadMoreBooks passes false. The overlay appears only
     * when isShowDialog is true and this page is the parent's current one.
     */
    private void requestBooks(boolean isShowDialog) {
        if (getActivity() == null) {
            return;
        }
        if (isShowDialog) {
            showLoadingState();
        }
        isRequesting = true;
        presenter.loadBooks(getActivity(),
                rankId,
                rankStyle,
                rankKey,
                true);
    }

    /**
     * Unlike requestBooks, this does not set isRequesting.
     */
    private void loadMoreBooks() {
        if (getActivity() == null) {
            return;
        }
        presenter.loadBooks(getActivity(),
                rankId,
                rankStyle,
                rankKey,
                false);
    }

    private void handleLoadError(boolean isRefresh) {
        // Hides the overlay, then stops the refresh header, kept for at least one second, or the
        // load-more footer.
        hideParentLoading();

        if (isRefresh) {
            finishRefreshWithMinDelay();
        } else {
            refreshLayout.finishLoadMore();
        }

        //如果已经有图书显示了,就还是正常显示,没有就当空处理
        if (adapter != null && adapter.getItemCount() > 0) {
            if (isRefresh) {
                pageListener.showToast(getActivity().getString(R.string.http_error));
            } else {
                if (adapter != null) {
                    adapter.setFooterText(getString(R.string.item_load_error_text), true);
                }
            }
        } else {
            scheduleShowEmpty();
        }
    }

    private void checkVisibleItemsLater() {
        findVisibleItem();
    }

    private void handleBooksLoaded(boolean isRefresh, List<RankBookResponse.RankBook> books, boolean noMore) {
        // Same overlay and header or footer handling as the error path.
        hideParentLoading();

        if (isRefresh) {
            finishRefreshWithMinDelay();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (books != null && books.size() > 0) {
            adapter.setShowEmpty(false);
            scheduleShowContent();
            // A refresh rebuilds the list as header plus new books and scrolls to the top; a
            // further page is appended through the adapter.
            if (isRefresh) {
                this.books.clear();
                addScreeningHeader();
                this.books.addAll(books);
                adapter.setData(this.books);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.addData(books);
            }
            // At the end of the data, load-more is disabled and rank type 2 shows the classify
            // footer while other types show the no-more text. Otherwise load-more is re-enabled.
            if (noMore) {
                refreshLayout.setEnableLoadMore(false);
                if (rankType == 2) {
                    adapter.setShowClassifyFooter(true);
                } else {
                    adapter.setFooterText(getString(R.string.item_no_load_text), false);
                }
            } else {
                refreshLayout.setEnableLoadMore(true);
                adapter.setShowClassifyFooter(false);
            }
            adapter.notifyDataSetChanged();
            // Posted so the exposure scan runs after the new rows are laid out.
            recyclerView.post(this::checkVisibleItemsLater);
        } else { //书籍列表为空
            // An empty refresh shows the header-only empty state after the minimum delay; an empty
            // further page is treated as the end of the list.
            if (isRefresh) {
                scheduleShowLoadedData();
            } else {
                refreshLayout.setEnableLoadMore(false);
                if (rankType == 2) {
                    adapter.setShowClassifyFooter(true);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setFooterText(getString(R.string.item_no_load_text), false);
                }
            }
        }
    }

    /**
     * Collects the book ids of visible exposure rows keyed by BiInfo.key, reports only keys not
     * seen on the previous scan, then remembers this scan's set.
     */
    public void findVisibleItem() {
        if (layoutManager == null || pageListener == null || getParentFragment() == null)
            return;
        String tabName = ((RankListFragment) getParentFragment()).getSelectedTabName();
        // Only the tab currently selected in the parent reports, so neighbouring pages that are
        // already loaded stay silent.
        if (!rankName.equals(tabName)) return;


        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> visibleBooks = new HashMap<>();
        for (int i = firstItem; i <= lastItem; i++) {
            RecyclerView.ViewHolder view = recyclerView.findViewHolderForAdapterPosition(i);
            if (view instanceof BookRankAdapter.ExposureViewHolder) {
                BookRankAdapter.ExposureViewHolder holder = (BookRankAdapter.ExposureViewHolder) view;
                List<Integer> list = holder.bookIds;
                if (list != null && list.size() > 0) {
                    for (Integer bookId : holder.bookIds) {
                        BiInfo info = new BiInfo(bookId, "", "44-2-4",
                                "show", "");
                        visibleBooks.put(info.key, info);
                    }
                }
            } else if (view instanceof BookRankAdapter.FooterViewHolder) {
                // The footer's show event fires on every scan while the footer is visible, unlike
                // books, which are de-duplicated.
                trackClassifyEvent("show");
            }
        }
        // 上报新增的曝光
        for (Map.Entry<String, BiInfo> entry : visibleBooks.entrySet()) {
            // Example: previous set {A, B}, now {B, C}, so only C is reported. The stored set
            // becomes {B, C}, and scrolling back to A later reports A again.
            if (!exposedBooks.containsKey(entry.getKey())) {
                BiInfo info = entry.getValue();
                HashMap<String, String> dtuParams = new HashMap<>();
                dtuParams.put("bookId", info.sid + "");
                dtuParams.put("channelId", channelId + "");
                dtuParams.put("rankId", rankId + "");
                if (selectedLabel != null) {
                    dtuParams.put("labelId", selectedLabel.id + "");
                }
                dtuParams.put("type", rankType + "");
                StatisticsManager.getInstance().reportEvent(
                        info.eventId,
                        info.action,
                        StatisticsManager.getInstance().buildExtra(info.sid,
                                itemTrace, dtuParams));
            }

        }

        // Replaced rather than merged, which is why only the previous scan counts as already
        // exposed.
        exposedBooks.clear();
        exposedBooks.putAll(visibleBooks);
    }

    /**
     * Removes only the first row with a matching bookId. notifyItemRangeChanged rebinds the rows
     * that follow so their positions stay current.
     */
    private void removeBookById(int bookId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).bookId != null && bookId == adapter.getData().get(i).bookId) {
                adapter.getData().remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, adapter.getData().size());
                return;
            }
        }
    }

    private void onScreeningPopupClick(View view) {
        if (screeningPopup != null) {
            // The popup is anchored at the right part of the floating bar.
            screeningPopup.showAt(screeningRightRoot);
            trackLabelClick();
        }
    }

    private void onScreeningPanelClick(View view) {
        showScreeningPanel();
    }

    private void onMaskClick(View view) {
        hideScreening();
    }

    private void onRetryClick(View view) {
        requestBooks(true);
    }

    private void onCancelClick(View view) {
        hideScreening();
    }

    private void onConfirmClick(View view) {
        // The panel closes first in every case, and offline only a toast follows.
        hideScreening();

        if (pageListener == null)
            return;
        if (Util.Network.isConnected()) {
            String checkedClassify = classifyTabs.getChecked();
            String trace = labelAdapter.getSelectedName();
            // trim is true when the checked classify differs from the rank's current one. A change
            // is reported when either the classify or the label name differs: same classify with a
            // new label reports with trim false.
            boolean trim = !checkedClassify.equals(pageListener.getRankTrace(groupIndex));
            if (trim || !trace.equals(pageListener.getTraceKey())) {
                pageListener.reportChannelClick(checkedClassify, trace, trim);
                trackFilterApply();
            }
        } else {
            pageListener.showToast(getString(R.string.http_error));
        }
    }

    private void onPopupAreaClick(View view) {
        hideScreening();
    }

    private void onScreeningTopClick(View view) {
        hideScreening();
    }

    public void initTrace(String trace) {
        this.trace = trace;
        // pageTrace nests rankId under the incoming trace. itemTrace nests the label id, or a
        // fixed value when no label is resolved, under pageTrace.
        pageTrace = StatisticsManager.getInstance().buildTrace(this.trace, "44-2-1", rankId + "");
        itemTrace = StatisticsManager.getInstance().buildTrace(pageTrace, "44-2-2", selectedLabel != null ? selectedLabel.id + "" : "88888888");
    }

    private List<PopupItem> popupItems = new ArrayList<>();

    /**
     * A new SimpleAdapter is created on each loadData, and its items are refilled from the page
     * listener.
     */
    private void initPopup() {
        popupAdapter = new SimpleAdapter(getActivity());
        screeningPopup.setAdapter(popupAdapter);
        screeningPopup.setOnItemClickListener((adapter1, item, position) -> {
            onPopupItemSelected(adapter1, item, position);
        });
        refreshPopupItems();
    }

    private void showLoadingState() {
        if (getParentFragment() instanceof RankListFragment) {
            // The no-net view is hidden whether or not this page is current.
            if (noNetView != null)
                noNetView.setVisibility(View.GONE);
            if (noNetView != null)
                noNetView.setVisibility(View.GONE);
            // Only the current page starts the overlay and updates loadStartTime, so the 0.5 s
            // minimum in the schedule methods counts from the last time this page showed the
            // overlay.
            if (((RankListFragment) getParentFragment()).currentIndex == rankIndex) {
                loadStartTime = SystemClock.elapsedRealtime();
                ((RankListFragment) getParentFragment()).showLoading(true);
            }
        }
    }

    private void hideParentLoading() {
        if (getParentFragment() instanceof RankListFragment) {
            ((RankListFragment) getParentFragment()).showLoading(false);
        }
    }

    private void refreshPopupItems() {
        popupItems.clear();
        // The rank's classify names arrive as one comma-separated string. Empty or missing data
        // returns after clearing popupItems without updating the adapter.
        StringBuilder builder = pageListener.getTraceBuilders().get(rankName);
        if (builder == null || builder.toString().length() == 0) {
            return;
        }
        String[] split = builder.toString().split(",");
        for (int i = 0; i < split.length; i++) {
            PopupItem item = new PopupItem(split[i], R.drawable.vector_rank_pop_img);
            // Marks the name equal to the rank's current classify as selected. Example: "A,B,C"
            // with current "B" selects index 1.
            if (!TextUtils.isEmpty(split[i]) && split[i].equals(pageListener.getRankTrace(groupIndex))) {
                popupAdapter.setSelectedIndex(i);
            }
            popupItems.add(item);
        }
        popupAdapter.setData(popupItems);
    }

    private void onPopupItemSelected(SimpleAdapter adapter, PopupItem item, int position) {
        // The highlight moves even when the picked item is already the current one.
        popupAdapter.setSelectedIndex(position);
        CharSequence text = item.getText();
        // Picking the item that is already current does nothing. Any other pick applies it to every
        // page, as the panel's confirm does: each reloads its rank of that classify.
        if (!text.toString().equals(pageListener.getRankTrace(groupIndex))) {
            pageListener.reportChannelClick(text.toString(), pageListener.getTraceKey(), true);
            trackFilterApply();
        }
    }

    //更新筛选面板的分类文字和分类选项
    private void refreshRankSelectors() {
        // The tabs are the classifies of this page's rank (group); the chosen one is at subIndex. The
        // try block also covers subIndex falling outside the split tab titles.
        try {
            // The title is set before the tab data is checked, so it updates even when no tabs are
            // available.
            classifyText.setText(selectedClassifyName);
            StringBuilder tabs = pageListener.getTraceBuilders().get(rankName);
            if (tabs == null || tabs.toString().length() == 0) {
                return;
            }
            String[] tabTitles = tabs.toString().split(",");
            classifyTabs.setItems(tabTitles, tabTitles);
            classifyTabs.setCheckedIndex(subIndex);
            // Seeds the current classify with labelPosition, so switching back to it restores that
            // label.
            labelPositions.put(tabTitles[subIndex], labelPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only for the tab selected in the parent, and isSelected is sent as "1".
     */
    public void trackTabEvent(String action) {
        if (pageListener == null || getParentFragment() == null) return;
        String tabName = ((RankListFragment) getParentFragment()).getSelectedTabName();
        if (rankName.equals(tabName)) {
            HashMap<String, String> dtuParams = new HashMap<>();
            dtuParams.put("channelId", channelId + "");
            dtuParams.put("rankId", rankId + "");
            if (selectedLabel != null) {
                dtuParams.put("labelId", selectedLabel.id + "");
            }
            dtuParams.put("type", rankType + "");
            dtuParams.put("isSelected", "1");
            StatisticsManager.getInstance().reportEvent("44-2-1", action, StatisticsManager.getInstance().buildExtra(rankId, trace, dtuParams));
        }
    }

    /**
     * Shared by initLabelList, onClassifyChecked and showScreeningPanel, and handed to the label
     * adapter.
     */
    private List<RankLabel> labelList = new ArrayList<>();

    private void onLabelSelected(View view, RankLabel data, int position) {
        // The position is remembered only when the adapter accepts the selection, under the
        // classify last picked in onClassifyChecked.
        if (labelAdapter.select(position)) {
            labelPositions.put(selectedTabKey, position);
        }
    }

    /**
     * Called when the popup or the panel opens.
     */
    public void trackLabelClick() {
        //标签点击
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId + "");
        params.put("rankId", rankId + "");
        if (selectedLabel != null) {
            params.put("labelId", selectedLabel.id + "");
        }
        StatisticsManager.getInstance().reportEvent("44-2-2", "click", StatisticsManager.getInstance().buildExtra(selectedLabel != null ? selectedLabel.id : 0, pageTrace, params));
    }

    public void trackFilterApply() {
        //筛选条件应用
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId + "");
        params.put("rankId", rankId + "");
        if (selectedLabel != null) {
            params.put("labelId", selectedLabel.id + "");
        }
        StatisticsManager.getInstance().reportEvent("44-2-3", "click", StatisticsManager.getInstance().buildExtra(selectedLabel != null ? selectedLabel.id : 0, pageTrace, params));
    }


    /**
     * A click reports the event and returns a trace nested under itemTrace. Show reports and
     * returns itemTrace itself, and any other action only returns itemTrace.
     */
    public String trackClassifyEvent(String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId + "");
        params.put("rankId", rankId + "");
        if (selectedLabel != null) {
            params.put("labelId", selectedLabel.id + "");
        }
        if ("show".equals(action)) {
            StatisticsManager.getInstance().reportEvent("44-2-5", action, StatisticsManager.getInstance().buildExtra(0, itemTrace, params));
        } else if ("click".equals(action)) {
            StatisticsManager.getInstance().reportEvent("44-2-5", action, StatisticsManager.getInstance().buildExtra(0, itemTrace, params));
            return StatisticsManager.getInstance().buildTrace(itemTrace, "44-2-5", 0 + "");
        }
        return itemTrace;
    }

    public void showScreeningPanel() {
        // The top area is resized first so the panel lines up with the current scroll position.
        updateScreeningTopHeight();
        screeningPanel.setVisibility(View.VISIBLE);
        screeningTop.setVisibility(View.VISIBLE);
        mask.setVisibility(View.VISIBLE);
        if (pageListener != null) {
            // The height returned by updateBottomBar becomes the mask's bottom margin. Paging
            // between ranks is disabled while the panel is open.
            int height = pageListener.updateBottomBar(true);
            pageListener.setPageScrollEnabled(false);
            if (mask != null) {
                ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mask.getLayoutParams();
                layoutParams.bottomMargin = height;
                mask.setLayoutParams(layoutParams);
            }
        }
        // Tabs and labels are reloaded from the page listener, so choices left unconfirmed from an
        // earlier opening are discarded.
        refreshRankSelectors();
        labelList.clear();
        labelList.addAll(pageListener.queryRankItems(groupIndex, subIndex));

        labelAdapter.setData(labelList);
        labelAdapter.select(labelPosition);
        trackLabelClick();
    }

    @Override
    public void onTagClicked(ClassifyTagBean bean) {
        // Requires a label, since both launches pass its id and name.
        if (bean == null || getActivity() == null || selectedLabel == null)
            return;
        String trace = trackClassifyEvent("click");
        String rankTrace = pageListener.getRankTrace(groupIndex);
        // rankStyle 1 opens the classify screen with a ClassifyBean; any other style opens the tag
        // screen with a ModuleTagBean. Both carry the tag's second-tab configs.
        if (rankStyle == 1) {
            BookClassifyBean.ClassifyBean classify = new BookClassifyBean.ClassifyBean();
            classify.secondTabConfigs = bean.secondTabConfigs;
            ClassifyActivity.startForClassify(getActivity(),
                    channelId,
                    rankTrace,
                    bean.classifyId,
                    bean.classifyName,
                    selectedLabel.id,
                    selectedLabel.name,
                    classify,
                    trace);
        } else {
            BookClassifyBean.ModuleBean.ModuleTagBean classify = new BookClassifyBean.ModuleBean.ModuleTagBean();
            classify.secondTabConfigs = bean.secondTabConfigs;
            ClassifyActivity.startForTag(getActivity(),
                    channelId,
                    rankTrace,
                    bean.classifyId,
                    bean.classifyName,
                    selectedLabel.id,
                    selectedLabel.name,
                    classify,
                    trace);
        }
    }

    public void hideScreening() {
        // Does nothing when the panel is not visible; otherwise it restores the bottom bar and
        // paging and clears the remembered label positions.
        if (screeningPanel.getVisibility() == View.VISIBLE) {
            screeningTop.setVisibility(View.GONE);
            screeningPanel.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            if (pageListener != null) {
                pageListener.updateBottomBar(false);
                pageListener.setPageScrollEnabled(true);
            }
            recyclerView.setSaveEnabled(false);
            labelPositions.clear();
        }
    }

    public String getRankTypeText() {
        return rankType + "";
    }

    public void onBookRemoved(int bookId) {
        // An id of -1 or an empty list is ignored. The removal is posted to the RecyclerView so it
        // runs on the UI thread.
        if (bookId != -1 && adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            recyclerView.post(() -> removeBookById(bookId));
        }
    }

    private long refreshStartTime, loadStartTime;
    private String selectedClassifyName;

    private void finishRefreshWithMinDelay() {
        if (refreshLayout == null)
            return;
        // Keeps the refresh header for at least one second from refreshStartTime: a refresh that
        // took 300 ms finishes after a further 700 ms. refreshStartTime is set only in onRefresh.
        long costTime = SystemClock.elapsedRealtime() - refreshStartTime;
        if (costTime > 1 * 1000L) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (1 * 1000L - costTime));
        }
    }

    private void scheduleShowLoadedData() {
        // Same 0.5 s minimum as the other schedule methods: content ready after 200 ms waits 300
        // ms more, and anything slower shows at once.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long loadContentCostMS = currentTimeMillis - loadStartTime;  //耗时
        long delayMS = 1 * 500L - loadContentCostMS;//剩余的时间
        if (delayMS < 0) delayMS = 0;
        recyclerView.postDelayed(this::showLoadedDataNow, delayMS);
    }

    private void scheduleShowEmpty() {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long loadContentCostMS = currentTimeMillis - loadStartTime;
        long delayMS = 1 * 500L - loadContentCostMS;
        if (delayMS < 0) delayMS = 0;
        noNetView.postDelayed(this::showEmptyNow, delayMS);
    }

    private void scheduleShowContent() {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long loadContentCostMS = currentTimeMillis - loadStartTime;
        long delayMS = 1 * 500L - loadContentCostMS;
        if (delayMS < 0) delayMS = 0;
        //加载状态最少显示 0.5 秒后再展示内容
        recyclerView.postDelayed(this::showContentNow, delayMS);
    }

    /**
     * Shows a list holding only the header entry, with the adapter's empty flag on and load-more
     * disabled.
     */
    private void showLoadedData() {
        noNetView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        books.clear();
        refreshLayout.setEnableLoadMore(false);//没有更多的数据了
        addScreeningHeader();//插入筛选排行榜刷新布局
        adapter.setData(books);
        adapter.setShowEmpty(true);
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // Clears isLoading so a later loadData can try again. The visible no-net view retries
        // through requestBooks(true) when clicked.
        isLoading = false;
        adapter.setShowEmpty(false);
        noNetView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        noNetView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * These wrappers serve as method references for the delayed posts above.
     */
    private void showLoadedDataNow() {
        showLoadedData();
    }

    private void showEmptyNow() {
        showEmpty();
    }

    private void showContentNow() {
        showContent();
    }

    @Override
    public void onBookClicked(RankBookResponse.RankBook bean) {

        // Reports the click, then opens the book detail through jumpUrl with a trace nesting the
        // book id under itemTrace.
        int bookId = bean.bookId;

        HashMap<String, String> dtuParams = new HashMap<>();
        dtuParams.put("bookId", bookId + "");
        dtuParams.put("channelId", channelId + "");
        dtuParams.put("rankId", rankId + "");
        if (selectedLabel != null) {
            dtuParams.put("labelId", selectedLabel.id + "");
        }
        dtuParams.put("type", rankType + "");
        StatisticsManager.getInstance().reportEvent("44-2-4", "click", StatisticsManager.getInstance().buildExtra(bookId, itemTrace, dtuParams));
        String trace = StatisticsManager.getInstance().buildTrace(itemTrace, "44-2-4", bookId + "");
        AppUtils.openBookDetail(getActivity(), bean.jumpUrl, "", trace);
    }

    @Override
    public void onBookActionClick(RankBookResponse.RankBook bean, View view) {
        // Same split as the floating bar, but the popup is anchored at the clicked view.
        if (rankType == 1) {
            screeningPopup.showAt(view);
            trackLabelClick();
        } else {
            showScreeningPanel();
        }
    }

    public void refreshPageItemFragment() {
        // Ignored while a first-page request is in flight. Scroll state is reset, and autoRefresh
        // triggers onRefresh above.
        if (refreshLayout != null && recyclerView != null && !isRequesting) {
            scrollOffset = 0;
            screeningTopHeight = adapter.getHeaderHeight() - scrollOffset;
            updateScreeningTopHeight();
            screeningRoot.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Allows loadData to run again, and drops the held books so the next load requests a fresh
     * first page.
     */
    public void resetLoadingState() {
        isLoading = false;

        if (books.size() > 0) {
            books.clear();
        }
    }

    @Override
    public void setPresenter(RankListContract.RankListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPageListener(RankPageContract.PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * The books go after any already held and are shown by loadData on the next lazy load.
     */
    public void appendBooks(List<RankBookResponse.RankBook> extraBooks) {
        hasPendingBooks = true;
        this.books.addAll(extraBooks);
    }
}

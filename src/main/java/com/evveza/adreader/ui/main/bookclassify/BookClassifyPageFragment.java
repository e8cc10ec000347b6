/*
 * Shows one channel's classification page: a horizontal strip of navigation tabs above a six-span
 * grid holding a banner, theme cells and tag cells, with pull-to-refresh and empty and no-network
 * views. Loading goes through presenter.selectTab(channelId) on lazy load, refresh or a retry tap.
 * Results arrive in onSecondClassifyLoaded, which rebuilds the shared items list on the UI thread;
 * failures arrive in loadError. Tabs and grid stay in step both ways: tapping a tab scrolls the
 * grid to the first item whose title equals the tab name, and scrolling the grid selects the tab
 * named by the first visible item. Tab shows and clicks, page shows and tag exposures are reported
 * to StatisticsManager.
 */
package com.evveza.adreader.ui.main.bookclassify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.listener.FragmentStateListener;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.adapter.BookClassifyNavigationAdapter;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.holder.BannerViewHolder;
import com.evveza.adreader.ui.main.bookclassify.holder.ContentItem;
import com.evveza.adreader.ui.main.bookclassify.holder.TagViewHolder;
import com.evveza.adreader.ui.main.bookclassify.holder.ThemeViewHolder;
import com.evveza.adreader.ui.main.bookclassify.holder.TitleViewHolder;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract view the presenter calls back. View state lives in fields because
 * onCreateView returns the same rootView on later calls.
 */
public class BookClassifyPageFragment extends BasePageFragment implements BookClassifyContract.SecondClassifyView {

    /**
     * Assigned only through setPresenter. Every load, whether lazy, refresh or a retry tap, goes
     * through presenter.selectTab.
     */
    private BookClassifyContract.Presenter presenter;
    private final String channelIdKey = "channelId";
    /**
     * Arrives through the "Trace" argument. onCreateView extends it with buildTrace before it is
     * attached to each theme and tag item's BI data.
     */
    private String trace;
    /**
     * Stays -1 until onCreateView reads the arguments, which default to 0 if "ChannelId" is
     * missing. reportPageShow does nothing while it is -1.
     */
    public int channelId = -1;
    private String classifyTitle = "";
    private View rootView;
    private ViewGroup noNetLayout, noContentLayout;
    /**
     * The single list behind the content adapter. getItemCount, getItemViewType, the span lookup,
     * the title lookup and scroll syncing all index into it, so it is changed on the UI thread and
     * followed by a notify.
     */
    private final List<ContentItem> items = new ArrayList<>();
    private RecyclerView navigationRecyclerView, contentRecyclerView;
    private SmartRefreshLayout refreshLayout = null;
    private BookClassifyNavigationAdapter navigationAdapter;
    private ClassifyContentAdapter contentAdapter = null;
    private ProDialogListener progressDialogListener;
    /**
     * Set only in onRefresh. For loads started any other way it holds 0 or an older time, so
     * finishRefreshDelayed sees a long elapsed time and finishes at once.
     */
    private long loadStartTime;
    private FragmentStateListener fragmentStateListener;
    /**
     * Set when scrollToItem targets a position below the visible range. The scroll listener clears
     * it at the next idle state and scrolls again to bring that position to the top.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * True for 500 ms after a tab tap, so onScrolled does not reselect tabs from the grid while
     * the tap-driven scroll runs.
     */
    private boolean navClickScrolling = false;

    /**
     * onCreateView reads these arguments back under the same keys.
     */
    public static BookClassifyPageFragment newInstance(int channelId, String classifyTitle, String trace) {
        BookClassifyPageFragment fragment = new BookClassifyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ChannelId", channelId);
        bundle.putString("ClassifyTitle", classifyTitle);
        bundle.putString("Trace", trace);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * View types stored in ContentItem.viewType. onCreateViewHolder switches on the same numbers,
     * 0 to 3, and the span lookup maps them to widths out of 6.
     */
    private final int TYPE_BANNER = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_THEME = 2;
    private final int TYPE_TAG = 3;

    /**
     * Background colours for theme cells, chosen in order by theme index modulo 6, so the seventh
     * theme reuses the first colour.
     */
    private final String[] tagColors = new String[]{
            "#BBC2CE", "#CEBFB5", "#C2AFBA", "#BAC8CA", "#B6AEC4", "#D5C0C0"
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A shared record handed to each visible TagViewHolder's reportExposure. It lives as long as
     * the fragment and is emptied only by clearExposureRecords.
     */
    private final HashMap exposureRecords = new HashMap();

    @Override
    protected void onLazyLoad() {
        // Loads only while the list is empty, so returning to a filled page does not fetch again.
        // The empty and no-network views are hidden before the dialog shows, but only when a
        // progress listener is set.
        if (items.size() <= 0) {
            if (progressDialogListener != null) {
                if (noNetLayout != null) {
                    noNetLayout.setVisibility(View.GONE);
                }
                if (noContentLayout != null) {
                    noContentLayout.setVisibility(View.GONE);
                }
                progressDialogListener.showProDialog();
            }
            presenter.selectTab(channelId);
        }
    }

    /**
     * Selects the tab whose name equals title and deselects the rest. It returns early, without a
     * notify, when it reaches the matching tab already selected, so each scroll frame within the
     * same section does not redraw the strip. An empty title leaves the tabs unchanged.
     */
    private void selectNavigationTab(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        List<BookClassifyBean.BookClassifyLabel> navigations = this.navigationAdapter.getData();
        for (int i = 0; i < navigations.size(); i++) {
            BookClassifyBean.BookClassifyLabel navigation = navigations.get(i);
            if (TextUtils.equals(title, navigation.name) && navigation.selected) {
                return;
            }
            navigations.get(i).selected = TextUtils.equals(title, navigations.get(i).name);
        }
        this.navigationAdapter.notifyDataSetChanged();
    }

    /**
     * Smooth-scrolls so that pos ends at the top of the list. If pos is above the window,
     * smoothScrollToPosition already stops with pos on top. If it is inside the window, the view
     * scrolls by the top of child (pos minus first visible); for example, first 4, last 9 and pos
     * 6 use child 2. If it is below the window, smoothScrollToPosition only brings pos to the
     * bottom, so a pending scroll is armed and finished at idle.
     */
    private void scrollToItem(RecyclerView rv, int pos) {
        int firstVisible = rv.getChildLayoutPosition(rv.getChildAt(0));
        int lastVisible = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
        if (pos < firstVisible) {
            rv.smoothScrollToPosition(pos);
        } else if (pos <= lastVisible) {
            int offset = pos - firstVisible;
            if (offset >= 0 && offset < rv.getChildCount()) {
                int top = rv.getChildAt(offset).getTop();
                rv.smoothScrollBy(0, top);
            }
        } else {
            rv.smoothScrollToPosition(pos);
            pendingScrollPosition = pos;
            pendingScroll = true;
        }
    }

    /**
     * Maps -1 to position 0 before scrolling; other values pass through unchanged.
     */
    private void scrollToTopItem(RecyclerView rv, int pos) {
        if (pos == -1) {
            pos = pos + 1;
        }
        scrollToItem(rv, pos);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSecondClassifyLoaded(BookClassifyBean.SecondClassifyBean secondClassifyBean, List<BookClassifyBean.ModuleBean> tagTypeBeanList, BookClassifyBean.AdsBean adsBean, List<BookClassifyBean.BookClassifyLabel> bookClassifyLabels) {
        // Ignored when the fragment has no activity or is detached. The rest runs on the UI thread
        // because it touches views and items.
        if (getActivity() == null || !isAttached) return;
        YYHandler.getInstance().runOnUi(() -> {
            if (progressDialogListener != null) {
                progressDialogListener.hideProDialog();
            }

            if (refreshLayout != null) {
                finishRefreshDelayed();
            }
            // With two or fewer labels, or none, the tab strip is hidden and the parent's
            // indicator margin is set to 0. Otherwise a 20 dp margin is set and the first label is
            // marked selected before the list reaches the adapter.
            if (bookClassifyLabels == null || bookClassifyLabels.size() <= 2 ) {
                // 小于一定数量隐藏tab
                this.navigationRecyclerView.setVisibility(View.GONE);
                setParentBottomMargin(0);
            } else {
                setParentBottomMargin(Util.Size.dp2px(20.0F));
                bookClassifyLabels.get(0).selected = true;
                // navigation
                this.navigationRecyclerView.postDelayed(() -> {
                    // The strip appears 500 ms later, matching the delay used for the empty and
                    // content views below.
                    navigationRecyclerView.setVisibility(View.VISIBLE);
                }, 500);
                this.navigationAdapter.setList(bookClassifyLabels);
                // 延迟上报 tab 标签显示情况
                this.navigationRecyclerView.post(this::reportVisibleItems);
            }

            // The list is rebuilt from scratch on each load in a fixed order: at most one banner,
            // then theme cells, then tag cells. That order decides which item a tab tap finds
            // first.
            items.clear();
            // banner 广告
            if (adsBean != null && adsBean.adList != null && adsBean.adList.size() > 0) {
                // One full-width banner item carries the whole ad list.
                ContentItem contentItem = new ContentItem();
                contentItem.channelId = this.channelId;
                contentItem.show = true;
                contentItem.viewType = TYPE_BANNER;
                contentItem.title = "";
                contentItem.ads = adsBean.adList;
                items.add(contentItem);
            }
            // 二级分类标签
            int i = 0;
            // Every theme cell takes the parent classify's name as its title, so a tab with that
            // name scrolls to the first theme cell. i counts themes only and picks the colour.
            if (secondClassifyBean != null && secondClassifyBean.classifyList != null && secondClassifyBean.classifyList.size() > 0) {
                for (BookClassifyBean.ClassifyBean classifyBean : secondClassifyBean.classifyList) {
                    ContentItem contentItem = new ContentItem();
                    contentItem.channelId = this.channelId;
                    contentItem.show = true;
                    contentItem.viewType = TYPE_THEME;
                    contentItem.title = secondClassifyBean.name;
                    contentItem.id = secondClassifyBean.id;
                    contentItem.name = secondClassifyBean.name;
                    contentItem.classifyBean = classifyBean;
                    // Theme index 7 gives 7 % 6 = 1, the second colour.
                    contentItem.bgColor = tagColors[i % 6];
                    HashMap<String, String> map = new HashMap<>();
                    // Theme cells report under event "43-1-5" with the theme's own id and an empty
                    // extra map.
                    contentItem.addBiData("43-1-5", classifyBean.id, trace, map);
                    items.add(contentItem);
                    i++;
                }
            }
            // 标签选项
            if (tagTypeBeanList != null) {
                // Each tag of each module becomes one cell titled with the module name, so a tab
                // named after a module lands on that module's first tag. Modules with a null
                // tagList add nothing.
                for (BookClassifyBean.ModuleBean typeBean : tagTypeBeanList) {
                    if (typeBean.tagList != null) {
                        for (BookClassifyBean.ModuleBean.ModuleTagBean moduleTagBean : typeBean.tagList) {
                            ContentItem contentItem = new ContentItem();
                            contentItem.channelId = this.channelId;
                            contentItem.show = true;
                            contentItem.viewType = TYPE_TAG;
                            contentItem.title = typeBean.name;
                            contentItem.id = typeBean.id;
                            contentItem.name = typeBean.name;
                            contentItem.moduleTag = moduleTagBean;
                            HashMap<String, String> map = new HashMap<>();
                            // Tag cells carry the module id, module name and tag style as extra BI
                            // data under "43-1-6".
                            map.put("mId", String.valueOf(contentItem.id));
                            map.put("mName", contentItem.title);
                            map.put("style", String.valueOf(contentItem.moduleTag.style));
                            contentItem.addBiData("43-1-6", moduleTagBean.id, trace, map);
                            items.add(contentItem);
                        }
                    }
                }
            }

            // The empty and content views switch after 500 ms; the adapter is refreshed at once,
            // so its count always matches the rebuilt list.
            contentAdapter.notifyDataSetChanged();
            // The no-network view is hidden in both branches, so a success after a failure clears
            // it.
            if (items.size() <= 0) {
                //页面为空
                noContentLayout.postDelayed(() -> {
                    noContentLayout.setVisibility(View.VISIBLE);
                    noNetLayout.setVisibility(View.GONE);
                }, 500);
            } else {
                noContentLayout.postDelayed(() -> {
                    noContentLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                }, 500);
            }

        });


    }

    /**
     * Reports a show event for each tab currently laid out. The first position is clamped to 0;
     * when nothing is visible both ends are -1 and the loop does not run. It is posted from
     * onSecondClassifyLoaded so the strip has laid out the new list first.
     */
    private void reportVisibleItems() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) navigationRecyclerView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = Math.max(first, 0); i <= last; i++) {
            reportItemEvent(navigationAdapter.getData().get(i), false);
        }
    }

    @Override
    public void setPresenter(BookClassifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportPageShow();
        }
    }

    /**
     * The listener's progress dialog is shown before loads started here and hidden when results or
     * errors arrive. When it is null, loads run without a dialog.
     */
    public void setProgressDialogListener(ProDialogListener progressDialogListener) {
        this.progressDialogListener = progressDialogListener;
    }

    /**
     * Read by isPageVisible, which banner holders use to tell whether the page is on screen.
     */
    public void setFragmentStateListener(FragmentStateListener stateListener) {
        this.fragmentStateListener = stateListener;
    }

    /**
     * Sends event "43-1-7" for one tab as "click" or "show", with the tab id and the channel id.
     */
    private void reportItemEvent(BookClassifyBean.BookClassifyLabel bean, boolean clicked) {
        HashMap<String, String> map = new HashMap<>();
        map.put("channelId", String.valueOf(channelId));
        Map<String, Object> params = StatisticsManager.getInstance().buildParams(bean.id, "43", map);
        StatisticsManager.getInstance().report("43-1-7", clicked ? "click" : "show", params);
    }

    /**
     * Reports event "43-1-1" with this channel's parameters.
     */
    public void reportPageShow() {
        if (channelId == -1) {
            return;
        }
        Map<String, Object> params = StatisticsManager.getInstance().buildChannelParams(channelId, "43", "");
        StatisticsManager.getInstance().report("43-1-1", "show", params);
    }

    /**
     * Takes effect only when the parent fragment is a BookClassifyFragment; with any other parent
     * the margin is not applied.
     */
    private void setParentBottomMargin(int marginBottom) {
        Fragment fragment = this.getParentFragment();
        if (fragment instanceof BookClassifyFragment) {
            ((BookClassifyFragment) fragment).setIndicatorBottomMargin(marginBottom);
        }
    }

    // 完成延迟刷新
    private void finishRefreshDelayed() {
        if (refreshLayout == null) {
            return;
        }
        // Keeps the refresh header up for at least one second. A load that took 300 ms finishes
        // with a 700 ms delay; one that took over 1000 ms finishes at once.
        long curTime = SystemClock.elapsedRealtime();
        long loadingTime = curTime - loadStartTime;
        if (loadingTime > 1000) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (1000 - loadingTime));
        }
    }

    /**
     * Returns the first item whose title equals title. An empty title and no match both give 0,
     * which scrolls the grid to the top.
     */
    private int findItemPositionByTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(title, items.get(i).title)) {
                return i;
            }
        }
        return 0;
    }

    private void initNavigation() {
        this.navigationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        navigationAdapter = new BookClassifyNavigationAdapter();
        this.navigationRecyclerView.setAdapter(navigationAdapter);
        // A tap on the already selected tab is ignored. Otherwise the tapped tab becomes the only
        // selected one, the grid scrolls its first matching item to the top, and a click is
        // reported.
        navigationAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (navigationAdapter.getData().get(position).selected) {
                return;
            }

            List<BookClassifyBean.BookClassifyLabel> navigations = this.navigationAdapter.getData();
            for (int i = 0; i < navigations.size(); i++) {
                navigations.get(i).selected = position == i;
            }
            this.navigationAdapter.notifyDataSetChanged();
            navClickScrolling = true;
            // Clears the guard once the tap-driven scroll has had time to run, so grid scrolling
            // drives the tabs again.
            navigationRecyclerView.postDelayed(() -> navClickScrolling = false, 500);
            // 获取需要定位的位置索引
            int scrollPos = findItemPositionByTitle(navigationAdapter.getData().get(position).name);
            // RecyclerView滚动到对应位置
            scrollToTopItem(contentRecyclerView, scrollPos);
            // After 500 ms, if the grid cannot scroll further down, the target could not reach the
            // top, so that item alone is marked selected and redrawn. Otherwise all selected flags
            // are cleared without a notify.
            contentRecyclerView.postDelayed(() -> {
                if (!contentRecyclerView.canScrollVertically(1)) {
                    // 选中到最后一个
                    for (int i = 0; i < items.size(); i++) {
                        ContentItem item = items.get(i);
                        item.selected = i == scrollPos;
                    }
                    contentAdapter.notifyDataSetChanged();
                } else {
                    // 恢复至 none 选中状态
                    for (int i = 0; i < items.size(); i++) {
                        ContentItem item = items.get(i);
                        if (item.selected) {
                            item.selected = false;
                        }
                    }
                }
            },500);
            // 点击上报
            reportItemEvent(navigations.get(position), true);
        });
    }

    /**
     * Runs on the UI thread after loadError. An empty page shows the no-network view after 500 ms;
     * a page that already has items keeps them and only shows a toast.
     */
    private void onLoadFailed() {
        // 完成延迟刷新
        finishRefreshDelayed();
        refreshLayout.finishLoadMore();
        if (progressDialogListener != null) {
            progressDialogListener.hideProDialog();
        }
        if (items.size() <= 0) {
            //页面为空
            noNetLayout.postDelayed(() -> {
                noContentLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
            }, 500);
        } else {
            ToastUtil.show(getActivity(), R.string.http_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void loadError(int errorCode, String str) {
        // Skipped when no activity is attached. The error code and message are not used.
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::onLoadFailed);
    }

    private void onNoNetClick(View v) {
        // Retry from the no-network view: hide it, show progress if a listener is set, then reload
        // the channel.
        noNetLayout.setVisibility(View.GONE);
        if (progressDialogListener != null) {
            progressDialogListener.showProDialog();
        }
        presenter.selectTab(channelId);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Stamps the start time so finishRefreshDelayed can hold the header for its minimum
        // second.
        loadStartTime = SystemClock.elapsedRealtime();
        presenter.selectTab(channelId);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view made earlier is detached from its old parent and returned as is, so arguments,
        // listeners and adapters are set up only once per fragment instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.channelId = bundle.getInt("ChannelId", 0);
            this.classifyTitle = bundle.getString("ClassifyTitle", "");
            this.trace = bundle.getString("Trace", "");
            // The raw trace is extended with the page event and the channel id before items use
            // it.
            this.trace = StatisticsManager.getInstance().buildTrace(trace, "43-1-1", "" + channelId);
        }

        rootView = inflater.inflate(R.layout.module_fragment_book_classify_page, null);
        new ClassifyPresenter(this);
        navigationRecyclerView = rootView.findViewById(R.id.navigation_rv);

        refreshLayout = rootView.findViewById(R.id.book_classify_page_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity()));
        // Paging is off, so only pull-to-refresh reloads.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        noContentLayout = rootView.findViewById(R.id.view_no_content_layout);
        // Retry from the empty view, with the same steps as onNoNetClick.
        noContentLayout.setOnClickListener(v -> {
            noContentLayout.setVisibility(View.GONE);
            if (progressDialogListener != null)
                progressDialogListener.showProDialog();
            presenter.selectTab(channelId);
        });

        noNetLayout = rootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(this::onNoNetClick);

        initNavigation();

        // 初始化分类内容
        items.clear();
        contentRecyclerView = rootView.findViewById(R.id.book_classify_page_item_recyclerview);
        contentRecyclerView.setHasFixedSize(true);
        // Six spans per row let the adapter's span lookup fit two theme cells (3 spans each) or
        // three tag cells (2 each) in a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
        contentRecyclerView.setLayoutManager(layoutManager);
        // Turns off the cross-fade RecyclerView plays for changed items.
        if (contentRecyclerView.getItemAnimator() != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) contentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 延迟滚动
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The second half of scrollToItem's below-window case. Once the first scroll
                    // stops, the target is on screen and is brought to the top.
                    pendingScroll = false;
                    scrollToItem(contentRecyclerView, pendingScrollPosition);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is counted only when scrolling settles, not on every frame.
                    exposeVisibleHolders();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tab syncing is skipped while a tab tap is driving the scroll.
                if (navClickScrolling) {
                    return;
                }
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem < 0) {
                    return;
                }
                // The first visible item's title names the section being viewed, and the tab with
                // that name is selected.
                String firstVisibleItemTitle = items.get(firstVisibleItem).title;
                selectNavigationTab(firstVisibleItemTitle);
            }
        });
        contentAdapter = new ClassifyContentAdapter();
        contentRecyclerView.setAdapter(contentAdapter);
        // 首次加载上报曝光
        contentRecyclerView.postDelayed(this::exposeContentItems, 500);
        return rootView;
    }

    private void exposeContentItems() {
        exposeVisibleHolders();
    }

    /**
     * Walks the visible grid positions and asks each tag holder to report exposure against
     * exposureRecords; banner, title and theme holders are skipped. Any exception stops the walk
     * for the remaining positions.
     */
    public void exposeVisibleHolders() {
        if (contentRecyclerView == null) {
            return;
        }
        if (contentRecyclerView.getLayoutManager() == null) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) contentRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= end; i++) {
            try {
                BaseViewHolder holder = (BaseViewHolder) contentRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof TagViewHolder) {
                    TagViewHolder tagViewHolder = (TagViewHolder) holder;
                    tagViewHolder.reportExposure(exposureRecords);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }


    public void clearExposureRecords() {
        exposureRecords.clear();
    }

    /** 0 for a page whose view is not made yet (the pager selects the opened channel before it draws that page). */
    public int getNavigationCount() {
        return navigationAdapter == null ? 0 : navigationAdapter.getData().size();
    }

    /**
     * Draws items, the list it shares with the fragment, and routes each cell's click by holder
     * type.
     */
    public class ClassifyContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            ((BaseViewHolder) viewHolder).renderView(items.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object object, String type, Object... event) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // The item the holder last rendered, read from the holder rather than by
                    // position, so a click acts on what is shown.
                    ContentItem contentItem = (ContentItem) ((BaseViewHolder) viewHolder).viewRenderObject;

                    if (viewHolder instanceof BannerViewHolder) {
                        // For banners the clicked object is one ad entry, and its jump URL and
                        // title are opened.
                        BookClassifyBean.AdsBean.AdsItem adsItem = (BookClassifyBean.AdsBean.AdsItem) object;
                        if (getActivity() != null) {
                            AppUtils.openJumpUrl(getActivity(), adsItem.jumpUrl, adsItem.title, type);
                        }
                    } else if (viewHolder instanceof ThemeViewHolder) {
                        if (contentItem.classifyBean != null) {
                            // Theme taps open ClassifyActivity with the channel, the page title,
                            // the parent classify and the chosen theme.
                            ClassifyActivity.startForClassify(activity, channelId, classifyTitle, contentItem.id, contentItem.name, contentItem.classifyBean.id, contentItem.classifyBean.name, contentItem.classifyBean, type);
                        }
                    } else if (viewHolder instanceof TagViewHolder) {
                        if (contentItem.moduleTag != null) {
                            // Tag taps open ClassifyActivity with the channel, the page title, the
                            // module and the chosen tag.
                            ClassifyActivity.startForTag(activity, channelId, classifyTitle, contentItem.id, contentItem.name, contentItem.moduleTag.id, contentItem.moduleTag.name, contentItem.moduleTag, type);
                        }
                    }
                }

                @Override
                public void onLongClick(Object object, String type, Object... event) {

                }

                @Override
                public void onReadBtnClickListener(Object object, String type, Object... event) {

                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end of the list give -1, which the span lookup treats as full
            // width.
            if (position < items.size()) {
                ContentItem item = items.get(position);
                return item.viewType;
            }
            return -1;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                // Widths out of the grid's 6 spans: banner and title take 6, theme 3, tag 2, and
                // anything else 6.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        if (type == TYPE_TITLE || type == TYPE_BANNER) {
                            return 6;
                        } else if (type == TYPE_THEME) {
                            return 3;
                        } else if (type == TYPE_TAG) {
                            return 2;
                        }
                        return 6;
                    }
                });
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            switch (viewType) {

                // The case labels are the TYPE_ values: 0 banner, 1 title, 2 theme, 3 tag.
                case 0: {
                    BannerViewHolder bannerViewHolder = new BannerViewHolder(inflater.inflate(R.layout.module_view_holder_classify_banner, parent, false), activity);
                    // The banner asks isPageVisible through this callback.
                    bannerViewHolder.setFragmentStateListener(() -> isPageVisible());
                    holder = bannerViewHolder;
                    break;
                }

                case 1: {
                    TitleViewHolder titleViewHolder = new TitleViewHolder(inflater.inflate(R.layout.module_view_holder_classify_title, parent, false), activity);
                    holder = titleViewHolder;
                    break;
                }

                case 2: {
                    ThemeViewHolder themeViewHolder = new ThemeViewHolder(inflater.inflate(R.layout.module_view_holder_classify_content_theme, parent, false), activity);
                    holder = themeViewHolder;
                    break;
                }

                case 3: {
                    TagViewHolder tagViewHolder = new TagViewHolder(inflater.inflate(R.layout.module_view_holder_classify_content_tag, parent, false), activity);
                    holder = tagViewHolder;
                    break;
                }

            }
            return holder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private boolean isPageVisible() {
            // True only when the fragment is not hidden and the state listener is set and reports
            // the page as shown.
            return isHidden() == false && fragmentStateListener != null && fragmentStateListener.isShow();
        }
    }

}

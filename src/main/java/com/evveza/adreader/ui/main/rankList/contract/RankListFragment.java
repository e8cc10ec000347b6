/*
 * Shows ranking tabs: each title in a MagicIndicator navigator is bound to a ViewPager whose pages
 * are the BookRankItemFragment instances held in rankFragments. onViewCreated reads the arguments
 * and calls requestData, which shows a loading image and asks the presenter to load. onRankLoaded
 * or onLoadError then move to the UI thread, where onDataLoaded fills tabs and rankFragments,
 * builds the navigator, sets the pager adapter and selects the presenter's default tab. Page
 * changes load the current page and its neighbours and send exposure events built from pageCode
 * and the presenter's channel id. A 500 ms minimum loading time, kept in loadingElapsedMs, delays
 * the content, empty and no-network views alike.
 */
package com.evveza.adreader.ui.main.rankList.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.LoginStateListener;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankBookResponse;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankTab;
import com.evveza.adreader.ui.main.rankList.item.BookRankItemFragment;
import com.evveza.adreader.ui.main.rankList.contract.widget.SelectableTitleView;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.DeviceInfoHelper.AppConfigHolder;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ui.YYImageView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Rank list fragment.
 */
public class RankListFragment extends YYBasePageFragment implements RankListContract.View2, View.OnClickListener {
    public static boolean sDebugEnabled = false;

    private ImageView backButton;
    private YYImageView searchButton;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    /**
     * Set after the first image load in loadFloatingIcon, so later resumes only report a show and
     * don't reload the image.
     */
    private boolean floatingIconLoaded;
    /**
     * Set by the close button and never cleared, so the floating icon stays hidden for the life of
     * this fragment.
     */
    private boolean floatingClosed;
    private MagicIndicator magicIndicator;
    private AutoViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private View noContentLayout;
    private View noNetLayout;
    private int classifyId;
    private int rankId;
    private int navType;
    private int navId;
    private String selectedTabName;
    private LoginStateListener hostListener;
    private RankListContract.Presenter presenter;
    private ImageView loadingImage;
    private CommonNavigatorAdapter navigatorAdapter = null;

    /**
     * Page fragments, index-aligned with tabs. The pager adapter and the title click handler both
     * index these two lists with the same position.
     */
    private final List<BookRankItemFragment> rankFragments = new ArrayList<>();
    private final List<RankTab> tabs = new ArrayList<>();
    /**
     * Index of the shown page. It is updated by page selection, by onRankTabSelected and after
     * loading. It is read to pick which page to load, refresh or report.
     */
    public int currentIndex = 0;
    private long startTimeMs;
    /**
     * -1 until the first successful load. It gates reportPageShow and makes the first-load
     * reporting in onDataLoaded run only once.
     */
    private int reportedChannelId = -1;
    /**
     * Milliseconds between the last showLoading(true) and showLoading(false). The scheduleShow
     * methods read it to decide how long to wait.
     */
    long loadingElapsedMs;

    /**
     * Trace prefix for search clicks and rank exposure events. setTraceId or a non-empty source
     * argument can replace it.
     */
    private String pageCode = "30-2-9";

    private boolean supportBack = false;


    public void setTraceId(String traceId) {
        // A null or empty id leaves pageCode unchanged.
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        // For example, id "abc" gives pageCode "abc_44", which every trace built later with
        // buildTrace will carry.
        pageCode = traceId + "_44";
        for (BookRankItemFragment fragment : rankFragments) {
        }
    }

    /**
     * When false, the search button and tab titles call scrollTabFragment instead of searching or
     * switching pages.
     */
    private boolean scrollable = true;


    /**
     * showLoading 并计算设置耗时,以此来判断是否需要延迟隐藏,以防出现闪屏现象.
     */
    public void showLoading(boolean isLoading) {
        // Does nothing before onViewCreated has found the loading view.
        if (loadingImage == null) {
            return;
        }
        if (isLoading) {
            startTimeMs = SystemClock.elapsedRealtime();
            loadingImage.setVisibility(View.VISIBLE);
        } else {
            // Example: if loading started 120 ms ago, the image is hidden by a post 380 ms later.
            // Only loads longer than 500 ms hide it at once. scheduleShowContent and its siblings
            // reuse this value, so this branch must run before them.
            loadingElapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
            if (loadingElapsedMs > 500) {
                loadingImage.setVisibility(View.GONE);
            } else {
                loadingImage.postDelayed(this::hideLoading, 500 - loadingElapsedMs);
            }
        }
    }

    /**
     * 调用presenter 的刷新页面
     */
    public void refreshPresenter() {
        // presenter stays null until setPresenter is called, so this is a no-op before then.
        if (presenter!=null)
        presenter.refresh();
    }

    public void selectRankListOf(int classify, int rank) {
        if (presenter!=null){
            // Forwards its two arguments in order to selectRankList.
            presenter.selectRankList(classify, rank);
        }
    }



    /**
     * 加载数据失败回调
     *
     * @param code     错误码
     * @param code_msg 错误原因
     */
    @Override
    public void onLoadError(int code, String code_msg) {
        // isAttached comes from the base fragment; callbacks after detach are dropped.
        if (getActivity() == null || !isAttached) {
            return;
        }
        //目前出错一律提示无网
        YYHandler.getInstance().runOnUi(this::onDataFailed);
    }

    public String getSelectedTabName() {
        return selectedTabName;
    }

    public void scrollTabFragment() {
        // Guards against the empty list so that get(currentIndex) below cannot run on it.
        if (rankFragments == null || rankFragments.size() == 0) {
            return;
        }
        BookRankItemFragment fragment = rankFragments.get(currentIndex);
        if (fragment != null) {
            fragment.hideScreening();
        }
    }

    /**
     * 加载数据成功回调
     *
     * @param bean 接口结果
     */
    @Override
    public void onRankLoaded(RankBookResponse bean) {
        // A missing presenter, activity or response is shown as the empty view rather than the
        // network error view.
        if (presenter == null || getActivity() == null || bean == null) {
            YYHandler.getInstance().runOnUi(() -> {
                showLoading(false);
                scheduleShowEmpty();
            });
            return;
        }

        YYHandler.getInstance().runOnUi(() -> onDataLoaded(bean));
    }

    /**
     * 设置ViewPager是否可以滑动
     */
    @Override
    public void setScrollable(boolean flag) {
        // The flag is only stored when the pager exists, so a call before onViewCreated leaves
        // scrollable true.
        if (viewPager != null) {
            scrollable = flag;
            viewPager.setScrollable(flag);
        }
    }

    @Override
    public int adjustMainBar(boolean hidden) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).updateNavHeight(hidden);
        }
        return 0;
    }

    /**
     * 控件点击回调
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_rank_list_new_back:
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();

                break;
            case R.id.book_rank_list_new_search:
                if (getActivity() == null) {
                    return;
                }

                // Drops a repeat tap on the same view id that falls within the click helper's
                // window.
                if (ClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                if (scrollable) {

                    // The trace joins pageCode with the presenter's channel id; it is both sent
                    // with the click event and passed to the search page.
                    String traceBase = StatisticsManager.getInstance().buildTrace("", pageCode, presenter.getChannelId() + "");
                    StatisticsManager.getInstance().onEvent("44-1-1", "click",
                            StatisticsManager.getInstance().buildParams(0, traceBase, new HashMap<>()));
                    AppUtils.openJumpUrl(getActivity(), "evveza://bookStore/search/", "", traceBase);
                } else {
                    scrollTabFragment();
                }
                break;
            case R.id.view_no_content_layout:
                if (getActivity() == null) {
                    return;
                }
                // Hides the error layout before reloading so the loading image shows alone;
                // onDataLoaded or onDataFailed decides what appears next.
                noContentLayout.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.view_no_net_layout:
                if (getActivity() == null) {
                    return;
                }
                noNetLayout.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.title_root:
                scrollTabFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (magicIndicator != null) {

            // Unbinds the navigator and adapter so they stop referencing the pager's fragments,
            // then cancels any pending presenter work.
            magicIndicator.setNavigator(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);

        }
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        // The same status bar, login prompt and floating icon checks run for hidden and shown
        // changes; each of them returns early while hidden.
        CacheManager.getInstance().checkDelayed(getActivity(), 50);
        updateStatusBarAndPopup();
        loadFloatingIcon();
        if (!hidden) {
            reportPageShow();
            // Retries automatically when the fragment is shown again on the no-network view and
            // the network is now connected.
            if (noNetLayout != null && noNetLayout.getVisibility() == View.VISIBLE) {
                if (Util.Network.isConnected()) {
                    noNetLayout.setVisibility(View.GONE);
                    requestData();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBarAndPopup();
        loadFloatingIcon();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = getArguments();
        // Keys match those written by newInstance.
        supportBack = bundle.getBoolean("supportBack");
        classifyId = bundle.getInt("classifyID");
        rankId = bundle.getInt("rankId");
        navType = bundle.getInt("navType");
        navId = bundle.getInt("navId");
        String source = bundle.getString("source");
        if (!TextUtils.isEmpty(source)) {
            // A non-empty source is combined into pageCode before any trace is built below.
            pageCode = StatisticsManager.getInstance().buildTrace(source, pageCode, "");
        }
        // Clears lists left from an earlier view so onDataLoaded rebuilds them.
        rankFragments.clear();
        tabs.clear();
        // The instance isn't stored here; the presenter field is only filled through setPresenter.
        // It must be set before requestData below, which calls presenter.loadRankList.
        new RankListPresenter(this);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.book_rank_list_new_view_pager);
        searchButton = view.findViewById(R.id.book_rank_list_new_search);
        noContentLayout = view.findViewById(R.id.view_no_content_layout);
        noNetLayout = view.findViewById(R.id.view_no_net_layout);
        backButton = view.findViewById(R.id.book_rank_list_new_back);
        loadingImage = view.findViewById(R.id.loading_img);
        ImageLoader.loadResource(getActivity(), R.drawable.page_loading, loadingImage);

        searchButton.setClickStatInfo("44-1-1", 0, pageCode, new HashMap<>());
        // The adapter is created now but only attached to the pager in onDataLoaded, once tabs and
        // rankFragments have been filled.
        initPager();
        addPageChangeListener();
        requestData();
        bindClicks();
        initFloatingIcon();
    }

    private void initFloatingIcon() {
        floatingIconGroup = mRootView.findViewById(R.id.book_rank_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_rank_floating_icon);
        floatingIcon.setStatInfo("30-7-1", 2, "", new HashMap<>());
        // Loads the configured image up front when config is present. Visibility is left to
        // loadFloatingIcon.
        if (AppConfigHolder.getInstance().config != null && AppConfigHolder.getInstance().config.rankFloating != null) {

            ImageLoader.loadImage(getActivity(), AppConfigHolder.getInstance().config.rankFloating.imageUrl, floatingIcon);
        }
        floatingIcon.setOnClickListener(this::onFloatingIconClick);

        YYImageView closeIcon = mRootView.findViewById(R.id.book_rank_floating_close);
        closeIcon.setStatInfo("30-7-2", 2, "", new HashMap<>());
        // Closing only hides the group for this fragment and sets floatingClosed; the click is
        // still reported.
        closeIcon.setOnClickListener(view -> onFloatingCloseClick(closeIcon, view));
    }

    private void initNavigator(List<RankTab> tabsVo) {
        if (getActivity() == null) {
            return;
        }
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // With no tabs the navigator keeps its default adjust mode.
        if (tabsVo == null || tabsVo.size() == 0) {
        } else {
            // Up to five tabs share the width evenly; six or more use the navigator's scrolling
            // layout.
            navigator.setAdjustMode(tabsVo.size() <= 5);
        }
        navigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts the tabs field rather than the tabsVo argument; onDataLoaded copies
                // tabsVo into tabs before calling this method.
                return tabs.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        try {
                            // Reads the private line rect and paint of LinePagerIndicator by
                            // reflection to give the paint a gradient shader. Both gradient stops
                            // use the theme colour. If a field can't be read, the trace is printed
                            // and only the normal draw below runs.
                            Field field = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            field.setAccessible(true);
                            Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                            paintField.setAccessible(true);
                            RectF rect = (RectF) field.get(this);

                            Paint paint = (Paint) paintField.get(this);
                            if (rect != null && paint != null) {
                                Shader shader = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                                        new int[]{getResources().getColor(R.color.color_theme_dark), getResources().getColor(R.color.color_theme_dark)}, null, Shader.TileMode.CLAMP);
                                paint.setShader(shader);
                                canvas.drawRoundRect(rect, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Runs after either branch, so the default draw also happens with the
                        // paint that now carries the shader.
                        super.onDraw(canvas);
                    }
                };
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AppUtils.dpToPx(12));
                indicator.setLineHeight(AppUtils.dpToPx(3));
                indicator.setRoundRadius(AppUtils.dpToPx(2));
                indicator.setYOffset(9);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SelectableTitleView customTitleView = new SelectableTitleView(context, 0.9f);
                customTitleView.setNormalColor(getResources().getColor(R.color.color_222222));
                customTitleView.setSelectedColor(getResources().getColor(R.color.color_theme_dark));
                customTitleView.setTextSize(16);
                customTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                customTitleView.setText(tabs.get(index).name);
                customTitleView.setGravity(Gravity.CENTER);
                customTitleView.setOnClickListener(v -> {
                    // When scrolling is off, a tap on any title collapses the current page's
                    // screening panel instead of navigating.
                    if (scrollable) {
                        // Tapping the tab already shown refreshes that page instead of switching.
                        if (index == currentIndex) {
                            refreshCurrentPage();
                        } else {
                            // The name is taken from the page fragment, while the page-change
                            // listener sets the same field once the pager switches.
                            if (rankFragments.size() != 0)
                                selectedTabName = rankFragments.get(index).rankName;

                            viewPager.setCurrentItem(index);
                        }
                    } else {
                        scrollTabFragment();
                    }
                });
                // Records each title view with its tab so exposure checks can test each view's
                // on-screen rect. The map is keyed by view, so a title view built again adds a new
                // entry.
                tabViewMap.put(customTitleView, tabs.get(index));
                return customTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initPager() {
        // The listener reads tabs and rankFragments live at each call, so both lists must be
        // filled and the same length before the adapter is attached.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public String getTabTitle(int position) {
                return tabs.get(position).name;
            }

            @Override
            public Fragment createTabFragment(int position) {
                return rankFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
    }

    private void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int scrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex is updated even when there are no pages yet.
                currentIndex = position;
                if (rankFragments.size() == 0) {
                    return;
                }
                selectedTabName = rankFragments.get(position).rankName;
                // Loads the new page and its neighbours, then checks title exposure after a delay.
                refreshTabFragments(true, -1);
                postUpdateTabVisibility();
            }
        });
    }

    private void bindClicks() {
        searchButton.setOnClickListener(this);
        noContentLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
        // The back button stays in its layout default state and unwired unless the supportBack
        // argument is true.
        if (supportBack) {
            backButton.setImageResource(R.drawable.vector_back_white);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }
    }

    @Override
    public void onRankTabSelected(boolean fromUser, int index) {
        // Returns before any page exists, because the calls below index rankFragments.
        if (rankFragments.isEmpty()) {
            return;
        }
        String traceBase = StatisticsManager.getInstance().buildTrace("", pageCode, presenter.getChannelId() + "");
        // Each page's loading state is reset and its trace rebuilt with the current channel before
        // pages load again.
        for (BookRankItemFragment fragment : rankFragments) {
            fragment.resetLoadingState();
            fragment.initTrace(traceBase);
        }
        // An index other than -1 also moves currentIndex and the pager to that index. That is why
        // currentIndex below points at the requested tab.
        refreshTabFragments(true, index);
        if (fromUser) {
            rankFragments.get(currentIndex).trackTabEvent("show");
        }
    }

    private void requestData() {
        showLoading(true);
        presenter.loadRankList(classifyId, rankId, navType, navId);
    }

    private void loadFloatingIcon() {
        // Skips while hidden, without config, without an activity, or after the user has closed
        // the icon.
        if (isHidden() || AppConfigHolder.getInstance().config == null || AppConfigHolder.getInstance().config.rankFloating == null || getActivity() == null) {
            return;
        }
        if (floatingClosed) {
            return;
        }
        // A show is reported on every visible resume or unhide. The image load and making the
        // group visible happen only the first time.
        floatingIcon.reportShow();
        if (!floatingIconLoaded) {
            ImageLoader.loadImage(getActivity(), AppConfigHolder.getInstance().config.rankFloating.imageUrl, floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            floatingIconLoaded = true;
        }
    }

    private void onFloatingIconClick(View v) {
        if (getActivity() == null) {
            return;
        }
        if (AppConfigHolder.getInstance().config == null || AppConfigHolder.getInstance().config.rankFloating == null) {
            return;
        }
        // reportClick returns the string passed as the jump's extra argument.
        String extra = floatingIcon.reportClick();
        AppUtils.openJumpUrl(getActivity(), AppConfigHolder.getInstance().config.rankFloating.jumpUrl, "", extra);
    }

    private void onFloatingCloseClick(YYImageView closeIcon, View v) {
        floatingClosed = true;
        closeIcon.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    private void updateStatusBarAndPopup() {
        if (getActivity() == null) {
            return;
        }
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
        // The login prompt needs four things: the fragment is visible, the builtin-book pref is
        // set, a host listener reports no login, and feature 2 is enabled for the activity.
        if (!isHidden() && AppPrefs.isObtainBuiltinBook()) {
            if (hostListener != null && !hostListener.isLoggedIn()) {
                if (FeatureGate.isEnabled((BaseActivity) getActivity(), 2)) {
                    hostListener.goLogin();
                }
            }
        }
    }

    private void onDataFailed() {
        showLoading(false);
        scheduleShowNetError();
    }

    private void onDataLoaded(RankBookResponse rankBean) {
        // Must run first so loadingElapsedMs is current for scheduleShowContent below.
        showLoading(false);
        List<RankTab> tabsVo = presenter.extractTabs(rankBean);
        // The raw response is handed to the presenter before the null check, so it is saved even
        // when no tabs can be taken from it.
        presenter.saveRankResult(rankBean);

        // A response without tabs follows the load-error path and shows the no-network view.
        if (tabsVo == null) {
            onLoadError(0, "");
            return;
        }

        tabs.clear();
        tabs.addAll(tabsVo);

        String baseTrace = StatisticsManager.getInstance().buildTrace("", pageCode, presenter.getChannelId() + "");

        // Called with rankFragments itself; the lines below read that list by the default tab
        // index, so they rely on it holding a page for each tab afterwards.
        presenter.mergeRankPages(rankFragments, tabsVo, baseTrace);

        scheduleShowContent();

        initNavigator(tabsVo);

        // Books in the response go straight to the default tab's page, so that tab shows data
        // without a separate request.
        BookRankItemFragment fragment = rankFragments.get(presenter.getDefaultTabIndex());

        selectedTabName = tabs.get(presenter.getDefaultTabIndex()).name;
        fragment.appendBooks(rankBean.books);

        viewPager.setAdapter(pagerAdapter);

        // The default index is applied to the pager, the indicator and currentIndex alike, so the
        // highlighted title, the shown page and the tracked index agree.
        viewPager.setDefaultItem(presenter.getDefaultTabIndex());
        magicIndicator.onPageSelected(presenter.getDefaultTabIndex());
        viewPager.setCurrentItem(presenter.getDefaultTabIndex(), false);

        currentIndex = presenter.getDefaultTabIndex();
        // Only the first successful load records the channel and reports the page show and visible
        // tabs. Later loads skip this block.
        if (reportedChannelId == -1) {
            reportedChannelId = presenter.getChannelId();
            reportPageShow();
            scheduleReportVisibleTabs();
        }
    }

    private void reportPageShow() {
        // Skips before the first load, while hidden, with no pages, or without a presenter.
        if (reportedChannelId == -1 || isHidden() || rankFragments.size() == 0 || presenter == null) {
            return;
        }
        Map<String, String> cus = new HashMap<>();
        cus.put("channelId", presenter.getChannelId() + "");
        cus.put("type", rankFragments.get(currentIndex).getRankTypeText());
        if (supportBack) {
            cus.put("supportBack", "1");
        } else {
            cus.put("supportBack", "2");
        }
        // Uses the fixed code "30-2-9" rather than pageCode, and sends no trace.
        StatisticsManager.getInstance().onEvent("30-2-9", "show",
                StatisticsManager.getInstance().buildParams(0, "", cus));
    }

    private void scheduleReportVisibleTabs() {
        // Waits 500 ms before the first exposure scan of the tab titles.
        magicIndicator.postDelayed(this::reportVisibleTabs, 500);
    }

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }

    private void showContent() {
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void showContentNow() {
        showContent();
    }

    private void showEmptyView() {
        noContentLayout.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void showEmptyNow() {
        showEmptyView();
    }

    private void showNoNetView() {
        noNetLayout.setVisibility(View.VISIBLE);
        noContentLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void showNetErrorNow() {
        showNoNetView();
    }

    private void scheduleShowContent() {
        // Example: loadingElapsedMs of 120 posts the switch 380 ms later, matching when
        // showLoading hid the loading image; above 500 it switches at once.
        if (loadingElapsedMs > 500) {
            showContent();
        } else {
            noNetLayout.postDelayed(this::showContentNow, 500 - loadingElapsedMs);
        }
    }

    private void scheduleShowEmpty() {
        if (loadingElapsedMs > 500) {
            showEmptyView();
        } else {
            noNetLayout.postDelayed(this::showEmptyNow, 500 - loadingElapsedMs);
        }
    }

    private void scheduleShowNetError() {
        if (loadingElapsedMs > 500) {
            showNoNetView();
        } else {
            noNetLayout.postDelayed(this::showNetErrorNow, 500 - loadingElapsedMs);
        }
    }

    private void refreshTabFragments(boolean clearExisting, int index) {
        // -1 keeps the current index and page; any other value also moves the pager.
        if (index != -1) {
            currentIndex = index;
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }
        int nextIndex = currentIndex + 1;
        int prevIndex = currentIndex - 1;
        
        // 范围保护
        if (nextIndex > rankFragments.size() - 1) {
            nextIndex = rankFragments.size() - 1;
        }
        if (prevIndex < 0) {
            prevIndex = 0;
        }
        
        // When false, only the neighbours are asked to load, not the current page.
        if (clearExisting) {
            rankFragments.get(currentIndex).loadData();
        } 
        rankFragments.get(nextIndex).loadData();
        rankFragments.get(prevIndex).loadData();
    }

    private void updateTabVisibilityState() {
        for (Map.Entry<SelectableTitleView, RankTab> entry : tabViewMap.entrySet()) {
            RankTab tab = entry.getValue();
            Rect rect = visibleRect;
            SelectableTitleView view = entry.getKey();
            boolean visible = view.getLocalVisibleRect(rect);
            // isExposed holds the last known visibility, so only a change is acted on and a tab is
            // reported once each time it comes into view.
            if (visible == tab.isExposed) {
                continue;
            } else {
                tab.isExposed = visible;
                // Nothing is reported until a tab name has been selected; the selected flag is
                // true when the tab's name matches selectedTabName.
                if (tab.isExposed && selectedTabName != null) {
                    String title = tab.name;
                    int rankId = tab.rankId;
                    String baseTrace = StatisticsManager.getInstance().buildTrace("", pageCode, presenter.getChannelId() + "");

                    reportRankShow(rankId, selectedTabName.equals(title), baseTrace);
                }
            }
        }
    }

    private void postUpdateTabVisibility() {
        magicIndicator.postDelayed(this::updateTabVisibilityState, 500);
    }

    private void reportVisibleTabs() {
        // Unlike updateTabVisibilityState, this overwrites isExposed for every tab and reports
        // each visible one, whether or not it changed.
        String baseTrace = StatisticsManager.getInstance().buildTrace("", pageCode, presenter.getChannelId() + "");
        for (Map.Entry<SelectableTitleView, RankTab> entry : tabViewMap.entrySet()) {
            SelectableTitleView view = entry.getKey();
            boolean visible = view.getLocalVisibleRect(visibleRect);
            RankTab tab = entry.getValue();
            String title = tab.name;
            int rankId = tab.rankId;
            tab.isExposed = visible;
            if (tab.isExposed && !TextUtils.isEmpty(selectedTabName)) {
                reportRankShow(rankId, selectedTabName.equals(title), baseTrace);
            }
        }
    }

    /**
     * Sends "44-2-1" with the channel, rank id and "1" or "0" for selected. The rank id is also
     * passed as the first buildParams argument.
     */
    public void reportRankShow(int rankId, boolean isSelected, String baseTrace) {
        Map<String, String> cus = new HashMap<>();
        cus.put("channelId", presenter.getChannelId() + "");
        cus.put("rankId", rankId + "");
        if (isSelected) {
            cus.put("isSelected", "1");
        } else {
            cus.put("isSelected", "0");
        }
        StatisticsManager.getInstance().onEvent("44-2-1", "show",
                StatisticsManager.getInstance().buildParams(rankId, baseTrace, cus));
    }

    private Map<SelectableTitleView, RankTab> tabViewMap = new HashMap<>();
    /**
     * Scratch rect that the visibility checks reuse for getLocalVisibleRect.
     */
    private Rect visibleRect = new Rect();

    /**
     * Stores the arguments that onViewCreated reads back with the same keys.
     */
    public static RankListFragment newInstance(boolean supportBack, int classifyID, int rankId, int navType, int navId, String source) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putBoolean("supportBack", supportBack);
        args.putInt("classifyID", classifyID);
        args.putInt("rankId", rankId);
        args.putInt("navType", navType);
        args.putInt("navId", navId);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    private interface TabPageListener {
        String getTabTitle(int position);

        Fragment createTabFragment(int position);

        int getCount();
    }

    /**
     * Pages and titles come from the listener. getItem returns the existing instances in
     * rankFragments rather than creating new ones.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabPageListener tabListener;

        TabPagerAdapter(FragmentManager fm, @NonNull TabPageListener tabPageListener) {
            super(fm);
            this.tabListener = tabPageListener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabListener.getCount();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabListener.getTabTitle(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabListener.createTabFragment(position);
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_book_rank_list_v2;
    }

    public void refreshCurrentPage() {
        // An empty list makes this a no-op.
        if (rankFragments.size() > 0) {
            rankFragments.get(currentIndex).refreshPageItemFragment();
        }
    }

    /**
     * The listener is used only by updateStatusBarAndPopup, for the login check and login prompt.
     */
    public void setTabSwitchListener(LoginStateListener l) {
        hostListener = l;
    }

    @Override
    public void setPresenter(RankListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        // A toast that follows another within the click helper's short window is dropped; duration
        // 0 is passed to ToastUtil.
        if (ClickUtil.isFastDoubleClick50()) {
            return;
        }
        ToastUtil.show(getActivity(), msg, 0);
    }
}

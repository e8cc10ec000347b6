/*
 * Hosts one rank-list category as a strip of top tabs above a swipeable pager of RankListFragment2
 * pages. On lazy load, or when the user taps the empty or offline placeholder, it asks the
 * presenter for the tab configuration of its classify and rank ids. The config callback records
 * the tab list and, on the UI thread, appends a title and a child page for each tab, then selects
 * the first. Tab data can also be injected earlier through setTabData and is bound when the view
 * is created. The title and page lists back both the indicator adapter and the pager adapter, so
 * entries are added before either adapter is notified.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.rankList.RankListContract;
import com.evveza.adreader.ui.main.rankList.RankListPresenterImpl;
import com.evveza.adreader.ui.main.rankList.bean.ClassifyTagBean;
import com.evveza.adreader.ui.main.rankList.bean.RankListCallback;
import com.evveza.adreader.ui.main.rankList.bean.RankListConfig;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.dlg.LoadingDialog;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TopTabFragment extends BasePageFragment implements RankListContract.RankListView {
    private static final String TAG = "TopTabFragment";
    private AutoViewPager viewPager;
    private View noContentView;
    private View noNetView;
    private View rootView;
    private MagicIndicator magicIndicator;
    /**
     * Statistics trace. onCreate replaces the argument value with one built by StatisticsManager,
     * and it is passed to every child page and every report.
     */
    public String trace = "";
    private LoadingDialog loadingDialog;
    private TopTabFragment.TabPagerAdapter pagerAdapter;
    private CommonNavigatorAdapter magicAdapter = null;
    /**
     * These two lists run in parallel and are indexed by tab position. Both adapters read them
     * directly, so bindTabs adds one entry to each for every tab.
     */
    private final List<RankListFragment2> tabFragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private RankListPresenterImpl presenter;
    private int currentPosition = 0;
    private int classifyId = 0;
    private int rankId = 0;
    /**
     * Tab config, taken from setTabData or from the latest onConfigLoaded. While it is null or
     * empty, onLazyLoad starts a network load.
     */
    private List<RankListConfig.NavTab> topNavList;
    private List<RankListConfig.BookItem> bookList;
    /**
     * When true, bindTabs reports a show event for each tab it adds, and setReportEnabled reports
     * for tabs already known.
     */
    private boolean reportEnabled = false;
    /**
     * Copies a tab's nav id, title, tag and type, plus this fragment's classify id, into a
     * callback object. Returns null when classifyId is not positive or the tab is null, and that
     * null is still passed on to the child page.
     */
    private RankListCallback buildTabArgs(RankListConfig.NavTab topNavListBean) {
        if (classifyId <= 0 || topNavListBean == null)
        {
            return null;
        }
        RankListCallback callback = new RankListCallback();
        callback.classifyId = classifyId;
        callback.navId = topNavListBean.navId;
        callback.title = topNavListBean.title;
        callback.tag = topNavListBean.tag;
        callback.type = topNavListBean.type;
        return callback;
    }

    /**
     * 加载榜单导航配置
     */
    private void loadRankList() {
        // The placeholders are hidden only once both have been looked up in onViewCreated.
        if (noContentView != null && noNetView != null) {
            noContentView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
        }
        //从服务器去加载这些榜单
        if (presenter == null) {
            presenter = new RankListPresenterImpl(this);
        }
        presenter.loadRankConfig(classifyId, rankId);
    }

    /**
     * 根据网络状态显示无内容或无网络的界面
     */
    private void showNetworkState() {
        // The loading dialog is dismissed first, even when the fragment then turns out to be
        // detached.
        requestFinish();
        if (getActivity() == null) {
            return;
        }
        if (!isAttached) {
            return;
        }
        // When the device reports a connection, the no-content placeholder is shown; otherwise the
        // no-network one is. Exactly one of the two ends up visible.
        if (Util.Network.isConnected()) {
            noContentView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        } else {
            noContentView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    private void onNoContentClick(View view) {
        if (getActivity() == null) {
            return;
        }
        noContentView.setVisibility(View.GONE);
        // A new dialog is made for each retry and kept in loadingDialog, so requestFinish can
        // dismiss it when either bindTabs or showNetworkState runs.
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        loadRankList();
    }

    /**
     * Takes the same retry path as onNoContentClick, started from the no-network placeholder.
     */
    private void onNoNetClick(View view) {
        if (getActivity() == null) {
            return;
        }
        noNetView.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        loadRankList();
    }


    /**
     * 这就是榜单导航
     */
    private void bindTabs(List<RankListConfig.NavTab> navTabBeans) {
        if (getActivity() == null) {
            return;
        }
        if (!this.isAttached) {
            return;
        }
        // Tabs are appended to the current lists; only onViewCreated clears them.
        requestFinish();
        noContentView.setVisibility(View.GONE);
        for (RankListConfig.NavTab topNavListBean : navTabBeans) {
            //添加榜单的标题
            tabTitles.add(topNavListBean.title);
            //添加第二界面
            RankListFragment2 rankListFragment2 = RankListFragment2.newInstance(topNavListBean.navId, trace, topNavListBean.type);
            //传入榜单数据
            RankListCallback tabArgs =
                    buildTabArgs(topNavListBean);
            // Each page gets the tab's nav id, the trace and the tab type, then the tab's
            // preloaded books and the callback from buildTabArgs.
            rankListFragment2.setRankListData(topNavListBean.bookList, topNavListBean.navId, tabArgs);
            tabFragments.add(rankListFragment2);

            if (reportEnabled) {
                // The report carries the tab's nav id, the trace and a one-entry map holding the
                // tab type as a string; for example, type 2 becomes "2".
                StatisticsManager.getInstance().reportEvent("44-1-3",  "show",
                        StatisticsManager.getInstance().buildParams(topNavListBean.navId, trace, new HashMap<String, String>() {{put("type", topNavListBean.type + "");}}));
            }
        }
        // Both adapters are notified only after every tab is added. The pager and indicator are
        // then reset to the first tab without animation, and that tab gets exposure; isClick is
        // false, so no click event is reported.
        magicAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setDefaultItem(0);
        magicIndicator.onPageSelected(0);
        viewPager.setCurrentItem(0, false);
        currentPosition = 0;
        selectTab(0, false);
    }

    /**
     * 创建榜单页实例
     */
    public static TopTabFragment newInstance(int classifyId, int rankId, String trace) {
        // Arguments go under the keys that onCreate reads back, with the trace stored as
        // "sourceId".
        TopTabFragment rankListFragment1 = new TopTabFragment();
        Bundle args = new Bundle();
        args.putInt("classifyID", classifyId);
        args.putInt("rankId", rankId);
        args.putString("sourceId", trace);
        rankListFragment1.setArguments(args);
        return rankListFragment1;
    }


    /**
     * 加载页面需要的数据
     */
    private void onTabDataReady(final List<RankListConfig.NavTab> navTabBeans,
                                final List<RankListConfig.BookItem> bookList) {
        if (getActivity() == null) {
            return;
        }
        // bindTabs changes views, so it is posted to the UI thread.
        YYHandler.getInstance().runOnUi(() -> {
            bindTabs(navTabBeans);
        });

    }

    /**
     * 定位到那个展示的页面去
     */
    private void selectTab(int position, boolean isClick) {
        // A position at or beyond the page count does nothing. Otherwise only the selected page
        // has exposure enabled and all others have it disabled. A click event is reported only
        // when isClick is true and topNavList has an entry at that index.
        if (tabFragments.size() > position) {
            for (int i = 0; i < tabFragments.size(); i++) {
                if (i == position) {
                    tabFragments.get(i).setExposureEnabled(true);
                    if (isClick && topNavList != null && topNavList.size() > i) {
                        // Copied into a final local because the anonymous map initializer below
                        // can only capture effectively final variables, and the loop index is not
                        // one.
                        final int a = i;
                        StatisticsManager.getInstance().reportEvent("44-1-3",  "click",
                                StatisticsManager.getInstance().buildParams(tabFragments.get(i).getChannelIdValue(), trace, new HashMap<String, String>() {{put("type", topNavList.get(a).type + "");}}));
                    }

                } else {
                    tabFragments.get(i).setExposureEnabled(false);
                }
            }
        }
    }

    private void initTabs() {
        if (getActivity() == null) return;
        magicIndicator = rootView.findViewById(R.id.magic_indicator_tag);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        magicAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from tabTitles, the same list the pager adapter counts, so the
                // indicator and the pager stay in step.
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(0.1f);
                indicator.setLineWidth(AppUtils.dpToPxCompat(context, 15));
                indicator.setRoundRadius(AppUtils.dpToPxCompat(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(getResources().getColor(R.color.color_theme));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);

                titleView.setNormalColor(getResources().getColor(R.color.black333));
                titleView.setSelectedColor(getResources().getColor(R.color.topTextColor));
                titleView.setTextSize(14);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(LanguageUtil.getRealStr(tabTitles.get(index)));
                titleView.setGravity(Gravity.TOP);
                // Tapping a title only moves the pager; the page-change listener below then
                // handles selection and reporting.
                titleView.setOnClickListener(v -> onTitleClick(index, v));
                return titleView;
            }

            private void onTitleClick(int i, View v) {
                viewPager.setCurrentItem(i);
            }
        };
        commonNavigator.setAdapter(magicAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // The child fragment manager is used, so the tab pages belong to this fragment;
        // onViewCreated removes any left from an earlier view.
        pagerAdapter = new TopTabFragment.TabPagerAdapter(getChildFragmentManager(),
                new TabProvider() {
                    @Override
                    public String getTabTitle(int position) {
                        return tabTitles.get(position);
                    }

                    @Override
                    public Fragment getTabFragment(int position) {
                        return tabFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return tabTitles.size();
                    }
                });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last scroll state. 1 is ViewPager.SCROLL_STATE_DRAGGING, so the progress
            // handling below runs only while the user drags.
            int state = 0;
            @Override
            public void onPageScrollStateChanged(int state) {
                this.state = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (state == 1) {
                    // When dragging toward the left neighbour, position is that neighbour and the
                    // offset falls from 1 toward 0. Once the offset is at most 0.4, meaning at
                    // least 60% of that page is visible, its progress dialog is shown; otherwise
                    // it is closed.
                    if (currentPosition > position) {
                        if (positionOffset <= 0.4f) {
                            tabFragments.get(position).showProgressDialog();
                        } else {
                            tabFragments.get(position).closeProgressDlg();
                        }
                    } else {
                        // When dragging right, the incoming page is position+1, and its dialog
                        // shows once the offset reaches 0.6. The bounds check stops the last tab
                        // from indexing past the list.
                        if (position+1 < tabFragments.size()) {
                            if (positionOffset >= 0.6f) {
                                tabFragments.get(position+1).showProgressDialog();
                            } else {
                                tabFragments.get(position+1).closeProgressDlg();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Records the position, shows the new page's progress dialog and reports a click
                // event, even when the change came from a swipe rather than a title tap.
                currentPosition = position;
                tabFragments.get(currentPosition).showProgressDialog();
                selectTab(currentPosition, true);
            }
        });
        // Forwards pager scroll events to the indicator, so its line and titles follow the swipe.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void requestFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Left empty, because this fragment only requests tab configuration.
     */
    @Override
    public void onBookListLoaded(List<BookVaultRankListBean> rankListBean, boolean isRefresh) {

    }

    @Override
    public void onBookListError(boolean isConnection, int code, String msg) {
    }

    @Override
    public void onConfigLoaded(RankListConfig configBean) {
        if (configBean == null) {
            return;
        }
        // topNavList is stored before binding, so later onLazyLoad calls see that tabs exist and
        // do not reload.
        topNavList = configBean.topNavList;

        List<RankListConfig.NavTab> navTabBeans = configBean.topNavList;
        List<RankListConfig.BookItem> bookItems = configBean.bookList;
        onTabDataReady(navTabBeans, bookItems);
    }

    public void refreshCurrentPage() {
        // Refreshes only the page at currentPosition; nothing happens before any tab is bound.
        if (tabFragments.size() > 0)
        {
            RankListFragment2 rankListFragment2 = tabFragments.get(currentPosition);
            rankListFragment2.refreshPageItemFragment();
        }
    }


    @Override
    public void onConfigError(boolean isConnection, int code, String msg) {
        // Ignored when the activity is gone or finishing; otherwise the placeholder choice is
        // posted to the UI thread because it changes views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            showNetworkState();
        });
    }

    /**
     * Stores the flag and, when it is turned on with tabs already known, reports a show event for
     * each tab. Turning it off reports nothing.
     */
    public void setReportEnabled(boolean selected) {
        reportEnabled = selected;
        if (topNavList != null) {
            for (RankListConfig.NavTab topNavListBean : topNavList) {
                if (reportEnabled) {
                    StatisticsManager.getInstance().reportEvent("44-1-3", "show",
                            StatisticsManager.getInstance().buildParams(topNavListBean.navId, trace, new HashMap<String, String>() {
                                {
                                    put("type", topNavListBean.type + "");
                                }
                            }));
                }
            }
        }

    }

    /**
     * Only stores the data. If this runs before the view exists, onViewCreated binds it, and a
     * non-empty list also stops onLazyLoad from loading.
     */
    public void setTabData(List<RankListConfig.NavTab> topNavList, List<RankListConfig.BookItem> bookList) {
        this.topNavList = topNavList;
        this.bookList = bookList;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public int getClassifyId() {
        return classifyId;
    }

    /**
     * Lets the static pager adapter read this fragment's title and page lists through callbacks.
     */
    private interface TabProvider {
        String getTabTitle(int position);

        Fragment getTabFragment(int position);

        int getCount();
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment yet for a position. Each
     * call returns the page already built in tabFragments.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final TopTabFragment.TabProvider provider;

        TabPagerAdapter(FragmentManager fm,
                        @NonNull TopTabFragment.TabProvider tabPageListener) {
            super(fm);
            this.provider = tabPageListener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull final Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return provider.getCount();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return provider.getTabTitle(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return provider.getTabFragment(position);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys give 0 for the ids. The trace is then rebuilt by StatisticsManager
            // using this classify id.
            classifyId = getArguments().getInt("classifyID");
            rankId = getArguments().getInt("rankId");
            trace = getArguments().getString("sourceId");
            trace = StatisticsManager.getInstance().buildTrace(trace, "44-1-2", classifyId+"");

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is kept when the view is recreated. If it still has a parent from before,
        // it is detached and reused rather than inflated again.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }

        // Inflated without a parent, so no layout params from the container are applied.
        rootView = inflater.inflate(getResId(), null);
        return rootView;
    }

    protected int getResId() {
        return R.layout.rank_list_fragment_tag;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        // Every hide or show change calls the cache manager's update with the activity.
        CacheManager.getInstance().update(getActivity(), 50L);
    }

    @Override
    protected void onLazyLoad() {
        //当界面被用户选中的时候，开始从服务器加载对应榜单的数据
        if (topNavList == null || topNavList.size() == 0) {
            loadRankList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new RankListPresenterImpl(this);
        // Pages left in the child manager from an earlier view are removed at once, before the
        // lists are cleared. This stops the pager adapter from finding old RankListFragment2
        // instances for the new tabs.
        FragmentTransaction staleTabs = getChildFragmentManager().beginTransaction();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof RankListFragment2) {
                staleTabs.remove(child);
            }
        }
        staleTabs.commitNowAllowingStateLoss();
        tabTitles.clear();
        tabFragments.clear();
        viewPager = rootView.findViewById(R.id.book_store_view_pager_tag);
        noContentView = rootView.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(this::onNoContentClick);
        noNetView = rootView.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(this::onNoNetClick);
        initTabs();
        // Data injected through setTabData is bound immediately; otherwise binding waits for
        // onLazyLoad and the config callback.
        if (topNavList != null && topNavList.size() > 0) {
            onTabDataReady(topNavList, bookList);
        }
    }

    /**
     * Title view whose scale moves between baseScale and 1.0 as it enters or leaves. With
     * baseScale fixed at 1.0, both formulas give 1.0, for example 1.0 + (1.0 - 1.0) * 0.5 = 1.0,
     * so titles keep their size.
     */
    private static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
        private final float baseScale;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
            baseScale = 1.0f;
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            float scale = baseScale + (1.0f - baseScale) * enterPercent;
            setScaleX(scale);
            setScaleY(scale);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            float scale = 1.0f + (baseScale - 1.0f) * leavePercent;
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    /**
     * 解析了数据完成
     */
    @Override
    public void onSecondPageLoaded(ClassifyTagBean tagBean) {
    }

    /**
     * Second-page results are ignored here as well.
     */
    @Override
    public void onSecondPageError(boolean isConnection, int code, String msg) {
    }
}

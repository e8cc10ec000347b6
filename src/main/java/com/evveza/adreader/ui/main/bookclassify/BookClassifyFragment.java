/*
 * Shows book classifies as swipeable tabs, with one BookClassifyPageFragment per classify. When
 * its view is created it reads its arguments, builds the tab indicator and the pager, shows the
 * loading image and asks the presenter to load. The presenter's callbacks hop to the UI thread and
 * then either bind the list or show the no-network layout. The titles and fragments lists are read
 * by the indicator adapter, the pager adapter and the page listener, so index i must mean the same
 * classify in both. Channel and page exposure stats are reported when the first page is bound, on
 * resume and when the fragment is unhidden.
 */
package com.evveza.adreader.ui.main.bookclassify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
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
import android.widget.RelativeLayout;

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
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.bean.ClassifyResultBean;
import com.evveza.adreader.ui.main.rankList.contract.widget.SelectableTitleView;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.util.AppConfigHolder;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.ClassifyIconTitleView;
import com.evveza.common.ui.YYImageView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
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

public class BookClassifyFragment extends YYBasePageFragment implements BookClassifyContract.BookListView {
    private static final String CLASSIFY_ID_KEY = "CLASSIFY_ID";
    private static final String SUPPORT_BACK_KEY = "SUPPORT_BACK";
    private static final String TRACE_KEY = "CLASSIFY_TRACE";
    /**
     * Once the user closes the floating icon this stays true, so showFloatingIcon never shows it
     * again for this instance.
     */
    private boolean floatingClosed;
    private ImageView loadingImage;
    /**
     * Milliseconds the loading image was last on screen, measured when it is hidden;
     * showLoadFailure also uses it to pace the no-network layout.
     */
    long loadingDuration;
    private BookClassifyContract.Presenter presenter;
    private AutoViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private YYImageView searchIcon;
    /**
     * SystemClock.elapsedRealtime() at the moment the loading image was last shown.
     */
    private long loadingStartTime;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    private View noContentLayout;
    private View noNetLayout;
    private LoginStateListener loginListener;
    private boolean supportBack;
    /**
     * Makes sure the floating image is loaded and made visible at most once, even though
     * showFloatingIcon runs on every resume and unhide.
     */
    private boolean welfareShown;
    /**
     * Becomes "43", or the caller's trace followed by "_43", in onViewCreated; it is passed to
     * each page and to the stats.
     */
    private String trace = "";
    private String classifyId = "";
    private CommonNavigatorAdapter titleAdapter = null;
    /**
     * Kept index-aligned with titles: fragments.get(i) is the page for titles.get(i).
     */
    private final List<BookClassifyPageFragment> fragments = new ArrayList();
    private final List<String> titles = new ArrayList();
    /**
     * normalIcons.get(i) and selectedIcons.get(i) are the drawables for tab i in icon style; tabs
     * beyond their size fall back to text titles.
     */
    private final List<Integer> normalIcons = new ArrayList();
    private final List<Integer> selectedIcons = new ArrayList();
    private int currentPosition = 0;
    /**
     * -1 means no preferred classify, so bindClassifyList opens the first classify whose type is
     * 1.
     */
    private int defaultClassifyId = -1;
    /**
     * Stays -1 until a page is first chosen; only that first assignment triggers
     * reportChannelShow, and later changes only update it for the next resume or unhide.
     */
    private int reportedChannelId = -1;

    private void initFloatingIcon() {

        floatingIconGroup = (ViewGroup) mRootView.findViewById(R.id.book_classify_floating_icon_group);
        floatingIcon = (YYImageView) mRootView.findViewById(R.id.book_classify_floating_icon);
        // Every click listener below reads its stat parameter back from the view, so the stat must
        // be set before any click.
        floatingIcon.setStat("30-7-1", 3, "", new HashMap<>());

        floatingIcon.setOnClickListener(view -> onFloatingIconClick(view));

        YYImageView closeIcon = (YYImageView) mRootView.findViewById(R.id.book_classify_floating_close);
        closeIcon.setStat("30-7-2", 3, "", new HashMap<>());
        // The close button is passed in as the first argument, so inside onFloatingCloseClick the
        // name floatingIcon refers to it and not to the field.
        closeIcon.setOnClickListener(view -> onFloatingCloseClick(closeIcon, view));

    }

    private void initTabIcons() {
        normalIcons.clear();
        selectedIcons.clear();
        normalIcons.add(R.drawable.tab_img_men_nor);
        normalIcons.add(R.drawable.tab_img_wom_nor);
        normalIcons.add(R.drawable.tab_img_cb_nor);
        selectedIcons.add(R.drawable.tab_img_men_sel);
        selectedIcons.add(R.drawable.tab_img_wom_sel);
        selectedIcons.add(R.drawable.tab_img_cb_sel);
    }

    private void hideLoadingImage() {
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the host activity and a config with a floatingIcon entry both exist; it
     * opens that entry's jumpUrl with the icon's stat parameter.
     */
    private void onFloatingIconClick(View view) {
        if (getActivity() == null || AppConfigHolder.getInstance().config == null || AppConfigHolder.getInstance().config.floatingIcon == null) {
            return;
        }
        String value = floatingIcon.getStatParam();
        AppUtils.openJumpUrl(getActivity(), AppConfigHolder.getInstance().config.floatingIcon.jumpUrl, "", value);
    }

    private void onFloatingCloseClick(YYImageView floatingIcon, View v) {
        floatingClosed = true;
        floatingIcon.getStatParam();
        // Hides the whole group, which contains both the icon and its close button.
        floatingIconGroup.setVisibility(View.GONE);
    }

    private void showNoNetLayout() {
        noNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must call setLoadingVisible(false) first, because that call refreshes loadingDuration. The
     * no-network layout appears only if no tabs were bound, and never sooner than 500 ms after
     * loading began. For example, with 200 ms elapsed the layout is posted 300 ms later, while
     * with 700 ms elapsed it shows at once. When tabs already exist, a failure only hides the
     * loading image.
     */
    private void showLoadFailure() {
        setLoadingVisible(false);
        if (titles.size() <= 0) {
            long delayTime = loadingDuration;
            if (delayTime > 500) {
                noNetLayout.setVisibility(View.VISIBLE);
            } else {
                delayTime = 500 - delayTime;
                noNetLayout.postDelayed(() -> showNoNetLayout(), delayTime);
            }
        }
    }

    private void handleClassifyBean(ClassifyResultBean bean) {
        List<BookClassifyBean> list = bean.getClassifyList();
        postClassifyList(list);
    }

    /**
     * statParam is supplied by YYImageView's two-argument click listener; it is the stat set on
     * the search icon in onViewCreated.
     */
    private void onSearchClick(View v, String statParam) {
        if (getActivity() == null) {
            return;
        }
        String link = "evveza://bookStore/search/";
        AppUtils.openJumpUrl(getActivity(), link, "", statParam);
    }

    /**
     * Retry path: hide the empty layout, show loading again and reload the same classifyId. The
     * same steps run for the no-network layout.
     */
    private void onNoContentClick(View view) {
        if (getActivity() == null) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        setLoadingVisible(true);
        presenter.loadClassify(classifyId);
    }

    private void onNoNetClick(View view) {
        if (getActivity() == null) {
            return;
        }
        noNetLayout.setVisibility(View.GONE);
        setLoadingVisible(true);
        presenter.loadClassify(classifyId);
    }

    /**
     * Page fragments ask this to decide whether they are on screen. It returns false when the
     * fragment is detached or hidden. For a BaseActivity host it also returns false when that
     * activity's isRunning is false; any other host counts as running.
     */
    private boolean isVisibleAndRunning(){
        if(getActivity() == null){
            return false;
        }
        boolean isRunning = true;
        if(getActivity() instanceof BaseActivity){
            isRunning = ((BaseActivity) getActivity()).isRunning;
        }
        return !isHidden() && isRunning;
    }

    /**
     * Runs on the UI thread. It stops silently if the fragment is detached or the list is null, so
     * no layout changes in those cases.
     */
    private void bindClassifyList(List<BookClassifyBean> list) {
        int defaultItem;
        if (getActivity() == null) {
            return;
        }
        if (!isAttached) {
            return;
        }
        if (list == null) {
            return;
        }
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        // Titles are rebuilt from scratch on every bind, while page fragments are appended to the
        // fragments list.
        if (titles.size() > 0) {
            titles.clear();
        }

        BookClassifyBean firstClassify = null;
        defaultItem = 0;
        // defaultItem counts the kept entries that come before the chosen classify. Skipped
        // entries are not counted, so the number stays a valid tab index. For example, with no
        // preferred id and kept types [0, 1, 1], the first entry raises defaultItem to 1 and the
        // second becomes firstClassify, so tab 1 opens.
        for (BookClassifyBean bean : list) {
            // Entries with exactly this title get no tab and no page.
            if ("图书".equals(bean.title)) {
                continue;
            }

            titles.add(bean.title);
            BookClassifyPageFragment page = BookClassifyPageFragment.newInstance(bean.id, bean.title, trace);
            // Each page is given lambdas that call back into this fragment, so pages share its
            // loading image and its visibility check.
            page.setFragmentStateListener(() -> isVisibleAndRunning());
            page.setProgressDialogListener(new ProDialogListener() {
                @Override
                public void showProDialog() {
                    setLoadingVisible(true);
                }

                @Override
                public void hideProDialog() {
                    setLoadingVisible(false);
                }
            });
            fragments.add(page);

            if (defaultClassifyId == -1) {
                if (bean.type == 1 && firstClassify == null) {
                    firstClassify = bean;
                } else if (firstClassify == null) {
                    defaultItem++;
                }
            } else if (bean.id == defaultClassifyId) {
                firstClassify = bean;
            } else if (firstClassify == null) {
                defaultItem++;
            }

        }

        // If nothing matched, defaultItem would equal the kept count, so it is reset to the first
        // tab.
        if (firstClassify == null) {
            defaultItem = 0;
        }
        // Both adapters must see the new counts before the pager and the indicator are moved to
        // defaultItem.
        titleAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setDefaultItem(defaultItem);
        magicIndicator.onPageSelected(defaultItem);
        // Moves without smooth scrolling, so the pager does not scroll through the earlier pages
        // on first bind.
        viewPager.setCurrentItem(defaultItem, false);
        currentPosition = defaultItem;
        // Nothing is reported if every entry was skipped and no pages exist.
        if (fragments.size() <= defaultItem) {
            return;
        }
        BookClassifyPageFragment page = fragments.get(defaultItem);
        page.reportPageShow();
        // The first bound page sets the channel for the one-time channel show event; later binds
        // leave it alone.
        if(reportedChannelId == -1){
            reportedChannelId = page.channelId;
            reportChannelShow();
        }
    }

    /**
     * The arguments are only read back in onViewCreated, so changing them after the view exists
     * has no effect.
     */
    public static BookClassifyFragment newInstance(String classifyId, String trace, boolean supportBack) {
        BookClassifyFragment pageFragment = new BookClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CLASSIFY_ID_KEY, classifyId);
        bundle.putString(TRACE_KEY, trace);
        bundle.putBoolean(SUPPORT_BACK_KEY, supportBack);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * Does nothing until a channel is known. supportBack is reported as "1" when true and "2" when
     * false, along with the channel id.
     */
    private void reportChannelShow(){
        if(reportedChannelId == -1){
            return;
        }
        HashMap<String, String> statParam = new HashMap<>();
        statParam.put("channelId", ""+ reportedChannelId);
        if(supportBack){
            statParam.put("supportBack", "1");
        }else{
            statParam.put("supportBack", "2");
        }
        StatisticsManager.getInstance().addEvent("30-2-8", "show", StatisticsManager.getInstance().buildParams(0, "", statParam));
    }

    private void postClassifyList(List<BookClassifyBean> listBean) {
        if (getActivity() == null) {
            return;
        }
        // Binding always happens in a separately posted task, even when this is already called on
        // the UI thread.
        YYHandler.getInstance().runOnUi(() -> bindClassifyList(listBean));
    }

    private void reportSearchShow() {
        // searchIcon stays null until onViewCreated has run.
        if (null != searchIcon) {
            searchIcon.setStatWithTrace("33-10-1", 0, trace, new HashMap<String, String>());
        }
    }

    /**
     * Only acts while the fragment is not hidden. Besides a light status bar, it sends the user to
     * login when the built-in-book flag is set, a login listener exists and reports logged out,
     * and FeatureGate allows gate 2. The host activity is cast to BaseActivity for that check.
     */
    private void applyStatusBarStyle() {
        if (getActivity() == null) {
            return;
        }

        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }

        if (!isHidden() && AppPrefs.isObtainBuiltinBook() && null != loginListener && !loginListener.isLoggedIn() && FeatureGate.isAllowed((BaseActivity) getActivity(), 2)) {
            loginListener.goLogin();
        }
    }

    private void initTabs() {
        if (getActivity() == null) {
            return;
        }

        magicIndicator = (MagicIndicator) mRootView.findViewById(R.id.book_classify_magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs keep their own widths instead of being stretched to fill the
        // indicator.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(titleAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        try {
                            // mLineRect and mPaint are private to LinePagerIndicator, so they are
                            // read by reflection. If either cannot be read, the error is printed
                            // and drawing is left to super.onDraw.
                            Field fRect = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            fRect.setAccessible(true);
                            Field fPaint = LinePagerIndicator.class.getDeclaredField("mPaint");
                            fPaint.setAccessible(true);

                            RectF rectF = (RectF) fRect.get(this);
                            Paint paint = (Paint) fPaint.get(this);

                            if (rectF != null && paint != null) {
                                // Both gradient stops use the same theme color, so the line is
                                // drawn as a rounded bar in that color.
                                LinearGradient linea = new LinearGradient(rectF.left, rectF.top,
                                        rectF.right, rectF.bottom,
                                        new int[]{getResources().getColor(R.color.color_theme_dark),
                                                getResources().getColor(R.color.color_theme_dark)},
                                        null, Shader.TileMode.CLAMP);

                                paint.setShader(linea);

                                canvas.drawRoundRect(rectF, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }

                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();

                        }

                        super.onDraw(canvas);
                    }
                };

                // MODE_EXACTLY uses the fixed line width, so the line is 12 dp wide and 4 dp tall
                // with 2 dp corners, and it is offset by 3 px from the bottom.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(3.0f);
                indicator.setLineWidth(AppUtils.dpToPx(12));
                indicator.setLineHeight(AppUtils.dpToPx(4));
                indicator.setRoundRadius(AppUtils.dpToPx(2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            // Logs the tab click with that page's channel id, then switches pages with the pager's
            // default smooth scroll; the icon-style title switches without animation.
            private void onTitleClick(int index, View v) {
                BookClassifyPageFragment page = fragments.get(index);
                StatisticsManager.getInstance().addEvent("43-1-1", "click", StatisticsManager.getInstance().buildChannelParams(page.channelId, trace, ""));
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Icon tabs are used only when the config asks for icon style and both icon lists
                // have an entry for this index; otherwise a bold 18sp text title is built.
                if (AppConfigManager.getInstance().isIconTabStyle() && index < normalIcons.size() && index < selectedIcons.size()) {
                    ClassifyIconTitleView titleView = new ClassifyIconTitleView(context, resUrl(context, normalIcons.get(index)), resUrl(context, selectedIcons.get(index)));
                    titleView.setOnClickListener(view -> {
                        BookClassifyPageFragment page = fragments.get(index);
                        StatisticsManager.getInstance().addEvent("43-1-1", "click", StatisticsManager.getInstance().buildChannelParams(page.channelId, trace, ""));
                        viewPager.setCurrentItem(index, false);
                    });
                    return titleView;

                } else {
                    SelectableTitleView colorTransitionPagerTitleView = new SelectableTitleView(context, 0.9f);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_222222));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_theme_dark));
                    colorTransitionPagerTitleView.setTextSize(18);
                    colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    colorTransitionPagerTitleView.setText(LanguageUtil.getRealStr(titles.get(index)));
                    colorTransitionPagerTitleView.setGravity(Gravity.TOP);
                    colorTransitionPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                    return colorTransitionPagerTitleView;
                }

            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Backed by the same titles and fragments lists, so its count always matches the
        // indicator's count.
        pagerAdapter = new BookClassifyFragment.TabPagerAdapter(getChildFragmentManager(), new TabProvider() {

            @Override
            public String getTitle(int pos) {
                return titles.get(pos);
            }

            @Override
            public Fragment getFragment(int pos) {
                return fragments.get(pos);
            }


            @Override
            public int getCount() {
                return titles.size();
            }
        });

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int scrollState = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps currentPosition in step with the pager for onResume and onHiddenChanged. The
            // channel show is reported only if no channel had been reported yet.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                BookClassifyPageFragment page = fragments.get(currentPosition);
                if(reportedChannelId == -1){
                    reportedChannelId = page.channelId;
                    reportChannelShow();
                }else{
                    reportedChannelId = page.channelId;
                }
                if(fragments.size() >= position){
                    // Pages whose navigation count is positive get a 20 dp bottom margin under the
                    // indicator; the others get 0.
                    int navCount = fragments.get(position).getNavigationCount();
                    //动态设置Indicator底部的边距
                    setIndicatorBottomMargin(navCount > 0 ? Util.Size.dp2px(20) : 0);
                }
            }

        });

        // Links pager scroll and selection events to the indicator, so the line and titles follow
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Shown only while the fragment is visible, a config floatingIcon exists, the host exists and
     * the user has not closed it. The icon's stat is reset on each such call, but the image is
     * loaded only once.
     */
    private void showFloatingIcon() {
        if (isHidden()) {
            return;
        }
        if (AppConfigHolder.getInstance().config == null || AppConfigHolder.getInstance().config.floatingIcon == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (floatingClosed) {
            return;
        }
        floatingIcon.resetStat();
        if (!welfareShown) {
            ImageLoader.loadImage(getActivity(), AppConfigHolder.getInstance().config.floatingIcon.imageUrl, floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            welfareShown = true;
        }
    }

    /**
     * Keeps the loading image visible at least 500 ms; for example, hiding after 120 ms is delayed
     * by 380 ms. This uses elapsed wall time.
     */
    public void setLoadingVisible(boolean isShow) {
        // Before onViewCreated finds the loading image this is a no-op, and loadingDuration is not
        // updated.
        if (loadingImage != null) {
            if (isShow) {
                loadingStartTime = SystemClock.elapsedRealtime();
                loadingImage.setVisibility(View.VISIBLE);
            } else {
                long loadingEndTime = SystemClock.elapsedRealtime();
                // loadingDuration is also read by showLoadFailure right after this call.
                loadingDuration = loadingEndTime - loadingStartTime;
                if(loadingDuration > 500){
                    loadingImage.setVisibility(View.GONE);
                }else{
                    long delayTime = 500 - loadingDuration;
                    loadingImage.postDelayed(() -> hideLoadingImage(), delayTime);
                }
            }
        }
    }

    /**
     * Assumes the indicator's parent is a RelativeLayout, because its layout params are cast to
     * that type.
     */
    public void setIndicatorBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        magicIndicator.setLayoutParams(layoutParams);
    }

    /**
     * May be called off the UI thread, so the work is posted through YYHandler; nothing is bound
     * if the fragment is detached.
     */
    @Override
    public void onClassifyLoaded(ClassifyResultBean classifyBeans) {
        if (getActivity() == null) {
            return;
        }

        if (!isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> handleClassifyBean(classifyBeans));
    }


    /**
     * The error code and message are not used; every failure takes the same path through
     * showLoadFailure.
     */
    @Override
    public void loadError(int code, String message) {
        if (getActivity() == null) {
            return;

        }
        YYHandler.getInstance().runOnUi(() -> showLoadFailure());
    }


    /**
     * When shown, it re-reports the channel and the current page's exposure and page show. It also
     * reloads if the no-network layout is up and the network is now connected. When hidden, it
     * clears the current page's exposure records so the next show reports them again.
     * showFloatingIcon returns at once if the fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBarStyle();
            reportChannelShow();
            if(fragments.size() > currentPosition){
                BookClassifyPageFragment page = fragments.get(currentPosition);
                page.exposeVisibleHolders();
                page.reportPageShow();
            }
            if (noNetLayout != null && noNetLayout.getVisibility() == View.VISIBLE && Util.Network.isConnected()) {
                noNetLayout.setVisibility(View.GONE);
                setLoadingVisible(true);
                presenter.loadClassify(classifyId);
            }
        }else{
            if(fragments.size() > currentPosition){
                BookClassifyPageFragment page = fragments.get(currentPosition);
                page.clearExposureRecords();
            }
        }
        showFloatingIcon();
    }


    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle();
        showFloatingIcon();
        // The channel show is skipped while hidden, yet the current page's exposure below runs
        // either way.
        if(!isHidden()){
            reportChannelShow();
        }
        if(fragments.size() > currentPosition){
            BookClassifyPageFragment page = fragments.get(currentPosition);
            page.exposeVisibleHolders();
            page.reportPageShow();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Stops early without a host activity, which leaves every view field null.
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // presenter is assigned only through setPresenter; the loadClassify call below needs it to
        // be set by this point.
        new ClassifyPresenter(this);

        trace = "43";
        Bundle bundle = getArguments();
        if(null != bundle){
            String referTrace = bundle.getString(TRACE_KEY);
            if(!TextUtils.isEmpty(referTrace)){
                trace = referTrace + "_43";
            }
            // Becomes null if the caller passed no id, and that value is sent to the presenter as
            // is.
            classifyId = bundle.getString(CLASSIFY_ID_KEY);
            supportBack = bundle.getBoolean(SUPPORT_BACK_KEY);
        }

        // Clearing both lists keeps them aligned when the view is created again for the same
        // fragment instance.
        titles.clear();
        fragments.clear();
        initTabIcons();
        loadingImage = (ImageView) mRootView.findViewById(R.id.loading_img);
        ImageLoader.loadResource(getActivity(), R.drawable.page_loading, loadingImage);
        viewPager = (AutoViewPager) mRootView.findViewById(R.id.book_classify_view_pager);
        searchIcon = (YYImageView) mRootView.findViewById(R.id.book_classify_search);
        searchIcon.setStatWithTrace("43-1-2", 0, trace, new HashMap<>());
        searchIcon.setOnClickListener((view1,s) -> onSearchClick(view1,s));
        // 空内容布局
        noContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(view1 -> onNoContentClick(view1));

        // 无网络布局
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(view1->onNoNetClick(view1));
        // Adapters must exist before loadClassify, because the bind callback notifies them.
        initTabs();
        setLoadingVisible(true);
        presenter.loadClassify(classifyId);
        initFloatingIcon();
    }

    public void setLoginListener(LoginStateListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void setPresenter(BookClassifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_book_classify_new;
    }

    @Override
    protected void onLazyLoad() {

    }


    /**
     * Title view
     */
    private static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
        private final float baseScale = 1;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // With baseScale 1 the scale is 1 + 0 × enterPercent, which is 1 for any percent;
            // onLeave uses the same formula.
            float scale = baseScale + ((float) 1 - baseScale) * enterPercent;
            setScaleX(scale);
            setScaleY(scale);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            float scale = baseScale + ((float) 1 - baseScale) * leavePercent;
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    /**
     * Everything is read through the TabProvider lists. FragmentPagerAdapter only calls getItem
     * when its FragmentManager has no fragment for that position yet, so positions created earlier
     * keep their first fragment after notifyDataSetChanged.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private final TabProvider tabListener;

        TabPagerAdapter(FragmentManager fm, @NonNull TabProvider tabPageListener) {
            super(fm);
            tabListener = tabPageListener;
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
            return tabListener.getTitle(position);
        }

        @Override
        @NonNull
        public Fragment getItem(int i) {
            return tabListener.getFragment(i);
        }
    }

    private interface TabProvider {
        int getCount();

        String getTitle(int pos);

        Fragment getFragment(int pos);
    }

    /** The icon's resource as a url the image loader takes. */
    private static String resUrl(Context context, int resId) {
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }
}

/*
 * Displays a tabbed set of channel pages. The fragment asks a presenter for the channel list: a
 * filtered list when the arguments carry channel, choice or block filters, otherwise the full
 * list. It then builds one child page fragment per channel and binds MagicIndicator tab titles to
 * a ViewPager. The lists channels and fragments are index-aligned, and both the tab adapter and
 * the pager adapter read them live, so they are always rebuilt together in onChannelsLoaded2
 * before either adapter is notified. The loading image and the no-net view are kept on screen for
 * at least 500 ms. Statistics events track page show, tab exposure and clicks, and a floating icon
 * and a recent-read bar are driven by app config and the global last-book state.
 */
package com.evveza.adreader.ui.main.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.LoginStateListener;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreAds;
import com.evveza.adreader.ui.main.bookstore.page.BookStorePageFragment;
import com.evveza.adreader.ui.main.bookstore.page.LoadCallback;
import com.evveza.adreader.ui.main.bookstore.page.assemble.AssembleFragment2;
import com.evveza.adreader.ui.main.rankList.contract.widget.SelectableTitleView;
import com.evveza.adreader.ui.main.channel.model.BookListItem;
import com.evveza.adreader.ui.splash.bean.AdTabTypeBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.DeviceInfoHelper;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.util.GlobalState;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.ClassifyIconTitleView;
import com.evveza.common.ui.YYImageView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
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
 * Acts as the ChannelContract view that receives channel results from the presenter. It is also
 * passed to each BookStorePageFragment as its page listener, which reads pageData and pageLevel
 * from it. Its BookStoreAds ad hooks are no-ops here.
 */
public class BookStoreFragment extends YYBasePageFragment implements BookStoreAds, ChannelContract.View {
    private MagicIndicator magicIndicator;
    private AutoViewPager viewPager;
    private View noContentView;
    private View noNetView;
    private LinearLayout searchContainer;
    private RelativeLayout historyReadLayout;
    private ImageView loadingImage;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    /**
     * Set after the floating image has been loaded once, so later showFloatingIcon calls only
     * reset the animation.
     */
    private boolean floatingIconShown;
    /**
     * Once the user closes the floating icon, showFloatingIcon returns early for the rest of this
     * fragment instance's life.
     */
    private boolean floatingIconClosed;

    public static final String CHANNEL_IDS_KEY = "KEY_CHANNEL_IDS";
    public static final String CHOICE_ID_KEY = "KEY_CHOICE_ID";
    public static final String BLOCK_PREFER_KEY = "KEY_BLOCK_PREFER";
    public static final String TRACE_KEY = "KEY_TRACE";
    public static final String LEVEL_KEY = "KEY_LEVEL";

    private ChannelContract.Presenter presenter;
    /**
     * True when any one of the three filter arguments is non-empty. It switches on the back
     * button, adjust-mode tabs, the cap of two tabs with titles cut to four characters, and
     * presenter.loadFiltered instead of loadAll.
     */
    private boolean hasFilterArgs = false;
    private String channelIds = "";
    private String choiceId = "";
    private String blockPrefer = "";
    private int level = 0;
    /**
     * Default trace, replaced by the TRACE_KEY argument when present, or by setTrace.
     */
    private String trace = "33";

    private CommonNavigatorAdapter navigatorAdapter = null;
    private final List<Fragment> fragments = new ArrayList<>();

    private List<ChannelModel.ChannelBean> channels = new ArrayList<>();

    private int currentPosition = 0;
    /**
     * Set by showLoading(true) and read by showLoading(false) to enforce the 500 ms minimum
     * display time.
     */
    private long loadingStartTime;
    /**
     * Elapsed time of the last loading display, recorded by showLoading(false) and reused by
     * showNoNetView to apply the same minimum.
     */
    long loadingDuration;
    private LoginStateListener taskListener;

    /**
     * Channel id requested through selectChannel. The next onChannelsLoaded2 selects it instead of
     * the defaultSelect channel and then resets it to -1.
     */
    private int pendingChannelId = -1;
    /**
     * -1 means no page-show event has been sent yet. The first selected channel triggers
     * reportPageShow, and later selections only update the id used by subsequent reports.
     */
    private int firstChannelId = -1;

    /**
     * Id of the channel picked on the last load whose bundled book list is cached in channelItems
     * and served by pageData.
     */
    private int selectedChannelId = -1;
    private final List<BookListItem> channelItems = new ArrayList<>();

    /**
     * Filled by getTitleView for text tabs only, since icon-mode tabs are never added. It is used
     * to measure which tabs are on screen for exposure events, and entries are added on every
     * getTitleView call and not removed here.
     */
    private Map<SelectableTitleView, ChannelModel.ChannelBean> titleViewMap = new HashMap<>();
    /**
     * Scratch rectangle reused by every getLocalVisibleRect call to avoid allocating during
     * exposure checks.
     */
    private Rect visibleRect = new Rect();

    /**
     * Given to every child page so that their progress callbacks drive this fragment's single
     * loading image.
     */
    ProDialogListener progressListener = new ProDialogListener() {
        @Override
        public void hideProDialog() {
            showLoading(false);
        }

        @Override
        public void showProDialog() {
            showLoading(true);
        }
    };


    /**
     * Empty arguments leave every filter key absent, so hasFilterArgs stays false and the full
     * channel list is loaded.
     */
    public static BookStoreFragment newInstance() {
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle is read in onViewCreated through the KEY_ constants above.
     */
    public static BookStoreFragment newInstance(Bundle args) {
        BookStoreFragment fragment = new BookStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_store;
    }

    /**
     * Shows the loading image, or hides it while keeping it visible for at least 500 ms. For
     * example, if it is shown at t=1000 and hidden at t=1200, duration is 200 and the image
     * disappears 300 ms later. If hidden at t=1700, duration is 700 and it is hidden at once. The
     * measured duration is also stored in loadingDuration for showNoNetView.
     */
    public void showLoading(boolean isShow) {
        if (loadingImage == null) {
            return;
        }
        if (isShow) {
            loadingStartTime = SystemClock.elapsedRealtime();
            loadingImage.setVisibility(View.VISIBLE);
        } else {
            long duration = SystemClock.elapsedRealtime() - loadingStartTime;
            loadingDuration = duration;
            if (duration > 500) {
                loadingImage.setVisibility(View.GONE);
            } else {
                // Posting on the view itself ties the delayed hide to the view's message queue, so
                // it runs on the UI thread.
                loadingImage.postDelayed(() -> {
                    hideLoading();
                }, 500 - duration);
            }
        }
    }

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }


    /**
     * Only BookStorePageFragment pages can be refreshed, and AssembleFragment2 pages are left as
     * they are. currentPosition must be a valid index into fragments, which onPageSelected and
     * onChannelsLoaded2 keep true.
     */
    public void refreshCurrentPage() {
        if (fragments.size() > 0) {
            Fragment f = fragments.get(currentPosition);
            if (f instanceof BookStorePageFragment) {
                ((BookStorePageFragment) f).refreshPageItemFragment();
            }
        }
    }

    /**
     * Binds the floating chest icon and its close button, each with its own statistics id. The
     * close button instance is passed along so that its own click is tracked.
     */
    private void bindFloatingViews() {
        floatingIconGroup = mRootView.findViewById(R.id.book_store_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_store_floating_icon);
        floatingIcon.bindStat("30-7-1", 1, "", new HashMap<>());
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        final YYImageView closeView = mRootView.findViewById(R.id.book_store_floating_close);
        closeView.bindStat("30-7-2", 1, "", new HashMap<>());
        closeView.setOnClickListener((v) -> onFloatingCloseClick(closeView, v));
    }

    /**
     * Needs an activity and a chest config. actionType 1 opens the read-time task sheet as a child
     * dialog, and any other value opens the configured jumpUrl using the trace returned by
     * trackClick.
     */
    private void onFloatingIconClick(View v) {
        if (getActivity() == null || DeviceInfoHelper.AppConfigHolder.getInstance().config == null || DeviceInfoHelper.AppConfigHolder.getInstance().config.chestConfig == null) {
            return;
        }

        String trace = floatingIcon.trackClick();
        AdTabTypeBean.ChestConfig config = DeviceInfoHelper.AppConfigHolder.getInstance().config.chestConfig;
        if (config.actionType == 1) {
            ReadTimeTaskSheet.newInstance("").show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
        } else {
            AppUtils.openJumpUrl(getActivity(), config.jumpUrl, "", trace);
        }
    }

    /**
     * Closing is sticky: the flag blocks every later showFloatingIcon call for this instance.
     */
    private void onFloatingCloseClick(YYImageView view, View v) {
        floatingIconClosed = true;
        view.trackClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * Called on resume and on each visibility change. It restarts the icon animation every time,
     * but loads the image and reveals the group only on the first successful call.
     */
    private void showFloatingIcon() {
        if (isHidden() || DeviceInfoHelper.AppConfigHolder.getInstance().config == null || DeviceInfoHelper.AppConfigHolder.getInstance().config.chestConfig == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (floatingIconClosed) {
            return;
        }
        floatingIcon.resetAnimation();
        if (!floatingIconShown) {
            ImageLoaderUtils.ImageLoader.loadInto(getActivity(), DeviceInfoHelper.AppConfigHolder.getInstance().config.chestConfig.imageUrl, floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            floatingIconShown = true;
        }
    }

    /**
     * Created once in setupTabs and notified whenever the channel list is rebuilt.
     */
    private TabPagerAdapter tabPagerAdapter;

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Missing string keys come back as null, and TextUtils.isEmpty treats null as empty, so
        // absent filters do not set hasFilterArgs. trace keeps its default when TRACE_KEY is
        // absent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelIds = arguments.getString(CHANNEL_IDS_KEY);
            choiceId = arguments.getString(CHOICE_ID_KEY);
            blockPrefer = arguments.getString(BLOCK_PREFER_KEY);
            trace = arguments.getString(TRACE_KEY, trace);
            level = arguments.getInt(LEVEL_KEY, 0);

            // Filter mode is on when at least one of channelIds, choiceId or blockPrefer is
            // non-empty, for example when only choiceId is set.
            if (!(TextUtils.isEmpty(channelIds) && TextUtils.isEmpty(choiceId) && TextUtils.isEmpty(blockPrefer))) {
                hasFilterArgs = true;
            }
        }

        // 1. 初始化 Presenter
        new ChannelPresenter(this);

        // 2. 绑定基础 View
        loadingImage = view.findViewById(R.id.loading_img);
        // The animated loading drawable is loaded once here, and showLoading then only toggles its
        // visibility.
        ImageLoaderUtils.ImageLoader.loadResourceInto(getActivity(), R.drawable.page_loading, loadingImage);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.book_store_view_pager);

        searchContainer = view.findViewById(R.id.ll_search_container);
        searchContainer.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // The search page is opened one level deeper than this page.
                AppUtils.handleEvvezaScheme(getActivity(), "evveza://bookStore/search/", "", "", level + 1, "");
            }
        });
        // In filter mode this page acts as a sub-page. A back arrow replaces the search box, and
        // the indicator's left margin is removed so the tabs start at the edge.
        if (hasFilterArgs) {
            ImageView backView = view.findViewById(R.id.book_store_back);
            backView.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            backView.setImageResource(R.drawable.vector_back_white);
            backView.setOnClickListener((v) -> onBackClick(v));
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) magicIndicator.getLayoutParams();
            constraintLayoutParams.leftMargin = 0;
            magicIndicator.setLayoutParams(constraintLayoutParams);
        }
        // Clearing both lists before setupTabs makes the adapters start empty and ensures the
        // early return in loadChannels does not skip loading when the view is recreated.
        channels.clear();
        fragments.clear();
        // 3. 空页/无网页 & 重试
        noContentView = view.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener((v) -> onNoContentRetry(v));
        noNetView = view.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener((v) -> onNoNetRetry(v));

        // 4. 渲染 tab
        setupTabs();

        // 5. 历史阅读入口
        historyReadLayout = view.findViewById(R.id.book_store_history_read);
        ImageView cover = view.findViewById(R.id.book_store_history_read_icon);
        TextView title = view.findViewById(R.id.book_store_history_read_title);
        TextView subtitle = view.findViewById(R.id.book_store_history_read_progress);
        historyReadLayout.setVisibility(View.GONE);
        bindFloatingViews();
        // The last book id is read before loadChannels, and the recent-read bar below is shown
        // only when this id is a non-empty digit string.
        String lastBookId = GlobalState.getInstance().getLastBookId();
        // Starts the channel request now, so the bar setup below runs while the presenter works.
        loadChannels();

        // 6. 仅在风格 2 且有历史记录时展示最近阅读条
        if (DeviceInfoHelper.AppConfigManager.getInstance().getStyle() == 2 && !TextUtils.isEmpty(lastBookId)
                && TextUtils.isDigitsOnly(lastBookId) && Util.Network.isConnected() && !hasFilterArgs) {
            // The same parameter map is reused for the show event here and for the later click
            // event in onHistoryReadClick.
            HashMap<String, String> map = new HashMap<>();
            map.put("plv", String.valueOf(level));
            StatisticsManager.getInstance().trackEvent("33-11-1", "show",
                    StatisticsManager.getInstance().buildParams(0, trace, map));
            final BookShelfItem shelfItem;
            final String isTmpBook;
            // A book that is on the shelf is looked up in the shelf manager by its numeric id.
            // Otherwise the temporary book is read from the JSON saved under shortcut_last_book,
            // and isTmpBook records which source was used.
            if (GlobalState.getInstance().isLastBookOnShelf()) {
                shelfItem = BookShelfManager.getInstance().getShelfItem(Integer.parseInt(lastBookId));
                isTmpBook = "false";
            } else {
                shelfItem = Util.Gson.fromJson(AppUtils.getString2("shortcut_last_book", ""), BookShelfItem.class);
                isTmpBook = "true";
            }
            // If no item is found, onViewCreated returns here and the bar stays GONE, because this
            // block is the last step of setup.
            if (shelfItem == null) {
                return;
            }
            ImageLoaderUtils.ImageLoader.loadRoundedInto(cover, shelfItem.getBookCover(), 2);
            title.setText(shelfItem.getBookName());
            subtitle.setText("上次阅读到" + (shelfItem.getChapterIndex() - shelfItem.getBookId()) + "章");

            // The bar hides itself after 7 seconds. A Handler created here posts to the thread
            // that runs onViewCreated.
            new Handler().postDelayed(() -> hideHistoryReadDelayed(), 7000L);

            historyReadLayout.setVisibility(View.VISIBLE);
            // The click captures the item, the parameters, the activity and the temporary-book
            // flag so the reader can be opened with the right extras.
            historyReadLayout.setOnClickListener((v) -> onHistoryReadClick(shelfItem, map, activity, isTmpBook, v));
            view.findViewById(R.id.book_store_history_read_close).setOnClickListener((v) -> onHistoryCloseClick(v));
        }
    }

    /**
     * Does nothing once channels are loaded, so the retry and visibility paths reload only after
     * an empty or failed load. It hides both error views and shows loading before asking the
     * presenter.
     */
    private void loadChannels() {
        if (channels.size() > 0){
            return;
        }
        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        showLoading(true);
        // 数据请求统一交由 presenter 处理，fragment 仅负责展示
        if (hasFilterArgs) {
            presenter.loadFiltered(channelIds, choiceId, blockPrefer);
        } else {
            presenter.loadAll();
        }
    }


    @Override
    protected void onLazyLoad() {

    }


    /**
     * Builds the tab navigator and the pager adapter once. Both read the channels and fragments
     * lists live, so onChannelsLoaded2 only needs to refill them and notify. Adjust mode spreads
     * the capped filter tabs across the width.
     */
    private void setupTabs() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        if (hasFilterArgs) {
            commonNavigator.setAdjustMode(true);
        }else {
            commonNavigator.setAdjustMode(false);
        }
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Filter mode shows at most two tabs: three channels give 2, and one channel gives
                // 1. This cap matches TabPagerAdapter.getCount so tabs and pages stay in step.
                if (hasFilterArgs) {
                    return channels.size() > 2 ? 2 : channels.size();
                }
                return channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Reads LinePagerIndicator's private mLineRect and mPaint fields by reflection so
                // it can set a gradient shader on the line. With one channel or none, both
                // gradient colours are fully transparent, which hides the indicator. Otherwise
                // both ends use the dark theme colour.
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        Field rectF = null;
                        Field paintF = null;
                        try {
                            rectF = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            rectF.setAccessible(true);

                            paintF = LinePagerIndicator.class.getDeclaredField("mPaint");
                            paintF.setAccessible(true);

                            RectF _rect = (RectF) rectF.get(this);
                            Paint _paint = (Paint) paintF.get(this);
                            if ((_rect != null) && (_paint != null)) {
                                if (channels.size() <= 1) {
                                    _paint.setShader(new LinearGradient(_rect.left, _rect.top, _rect.right, _rect.bottom, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")}, null, Shader.TileMode.CLAMP));
                                } else {
                                    _paint.setShader(new LinearGradient(_rect.left, _rect.top, _rect.right, _rect.bottom, new int[]{getResources().getColor(R.color.color_theme_dark), getResources().getColor(R.color.color_theme_dark)}, null, Shader.TileMode.CLAMP));
                                }
                                canvas.drawRoundRect(_rect,
                                        getRoundRadius(), getRoundRadius(), _paint);
                            } else {
                                // 兜底：rect 或 paint 反射取值失败时走系统默认绘制
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                indicator.setMode(2);
                indicator.setYOffset(5);
                // The line is 12 dp wide, 4 dp tall and has a 2 dp corner radius, all converted to
                // pixels for the current density.
                indicator.setLineWidth(AppUtils.dpToPx(12.0f));
                indicator.setLineHeight(AppUtils.dpToPx(4.0f));
                indicator.setRoundRadius(AppUtils.dpToPx(2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                // Icon mode returns an icon tab that switches pages with smooth scrolling. These
                // tabs are not added to titleViewMap, so only text tabs produce exposure events.
                ChannelModel.ChannelBean channelBean = channels.get(position);
                if (DeviceInfoHelper.AppConfigManager.getInstance().isIconMode()) {
                    ClassifyIconTitleView titleView = new ClassifyIconTitleView(context, channelBean.iconUrl, channelBean.selectedIconUrl);
                    titleView.setOnClickListener(v1 -> onTabClick(position, channelBean, v1));
                    return titleView;
                }
                SelectableTitleView simplePagerTitleView = new SelectableTitleView(context, 0.9f);
                simplePagerTitleView.setNormalColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_222222));//绘制未选中的字体为黑色
                simplePagerTitleView.setSelectedColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_theme_dark));//绘制选中的字体为主题色
                simplePagerTitleView.setTextSize(18);
                int P = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 12.0);
                simplePagerTitleView.setPadding(P, 0, P, 0);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // Text tabs switch pages without the scroll animation.
                simplePagerTitleView.setOnClickListener(v -> onTabClickNoSmooth(position, channelBean, v));

                String titleStr = channels.get(position).name;
                // In filter mode, titles longer than four characters are cut to their first four,
                // so a six-character name shows as its first four characters.
                simplePagerTitleView.setText((hasFilterArgs && titleStr.length() > 4 ? titleStr.substring(0, 4) : titleStr));
                titleViewMap.put(simplePagerTitleView, channels.get(position));
                return simplePagerTitleView;
            }


            // Tapping the tab that is already selected refreshes that page instead of switching.
            // Every tap logs a click event with the channel id and page level.
            private void onTabClick(int position, ChannelModel.ChannelBean channelBean, View v) {
                if (position == currentPosition) {
                    refreshCurrentPage();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("plv", String.valueOf(level));
                int channelId = channelBean.id;
                StatisticsManager.getInstance().trackEvent("33-1-1", "click",
                        StatisticsManager.getInstance().buildParams(channelId, trace, map));
                viewPager.setCurrentItem(position);
            }

            // Same as onTabClick, except the jump is made without smooth scrolling.
            private void onTabClickNoSmooth(int position, ChannelModel.ChannelBean channelBean, View v) {
                if (position == currentPosition) {
                    refreshCurrentPage();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("plv", String.valueOf(level));
                int channelId = channelBean.id;
                StatisticsManager.getInstance().trackEvent("33-1-1", "click",
                        StatisticsManager.getInstance().buildParams(channelId, trace, map));
                viewPager.setCurrentItem(position, false);
            }

        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);


        // The listener reads the fragment-owned lists, so the adapter always reflects the latest
        // loaded channels.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public Fragment getFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public String getTitle(int position) {
                return channels.get(position).name;
            }

        });
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int scrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the pager so refreshCurrentPage and the tab
                // clicks act on the visible page. Only BookStorePageFragment pages receive their
                // position and the initial progress call.
                currentPosition = position;
                if (fragments.get(currentPosition) instanceof BookStorePageFragment) {
                    BookStorePageFragment fragment = (BookStorePageFragment) fragments.get(currentPosition);
                    fragment.setPosition(currentPosition);
                    fragment.showInitialProgress();
                    // The first selection sends the page-show event once. Later selections only
                    // record the channel, which later page-show reports then use.
                    if (firstChannelId == -1) {
                        firstChannelId = fragment.channelId;
                        reportPageShow();
                    } else {
                        firstChannelId = fragment.channelId;
                    }
                 }
                // Exposure is checked 500 ms later so the tab strip has finished scrolling before
                // visibility is measured.
                scheduleReportVisibilityChanges();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        // Links indicator and pager so swipes move the indicator and indicator events move the
        // pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Does nothing until a channel has been selected. It is also called from onResume and
     * onHiddenChanged, so it reports again each time the page becomes visible.
     */
    private void reportPageShow() {
        if (firstChannelId == -1) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", firstChannelId + "");
        params.put("plv", String.valueOf(level));
        StatisticsManager.getInstance().trackEvent("30-2-2", "show",
                StatisticsManager.getInstance().buildParams(0, "", params));
    }

    /**
     * Callbacks that arrive after the fragment has lost its activity or detached are dropped.
     * Otherwise the rebuild is posted to the UI thread because it touches views and adapters.
     */
    @Override
    public void onChannelsLoaded(List<ChannelModel.ChannelBean> pageBeanList) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> onChannelsLoaded2(pageBeanList));
    }

    /**
     * Replaces both index-aligned lists. Type 2 channels become AssembleFragment2 pages, using
     * trace or "33" when trace is empty, and every other type becomes a BookStorePageFragment that
     * uses this fragment as its page listener.
     */
    private void onChannelsLoaded2(List<ChannelModel.ChannelBean> pageBeanList) {
        noContentView.setVisibility(View.GONE);
        if (fragments != null) {
            fragments.clear();
        }

        if (channels == null) {
            channels = new ArrayList<>();
        } else {
            channels.clear();
        }

        channels.addAll(pageBeanList);
        // position counts the channels before the chosen one. With no pending id and defaultSelect
        // values 0,0,1,1, the third channel is chosen at position 2, and the fourth is ignored.
        // With pending id 7 and ids 3,7,9, position is 1. If nothing matches, position counts
        // every channel and is reset to 0 below.
        int position = 0;
        ChannelModel.ChannelBean selectedChannel = null;
        for (ChannelModel.ChannelBean bean : pageBeanList) {
            if (bean.type == 2) {
                AssembleFragment2 fragment = AssembleFragment2.Factory.create(bean.id,
                        TextUtils.isEmpty(trace) ? "33" : trace,  pageLevel());
                fragment.setProgressListener(progressListener);
                fragments.add(fragment);
            } else {
                BookStorePageFragment bookStorePageFragment = BookStorePageFragment.newInstanceWithPrefer(trace, bean.id, bean.type, "0");
                bookStorePageFragment.setPageListener(this);
                bookStorePageFragment.setProgressListener(progressListener);
                fragments.add(bookStorePageFragment);
            }
            if (pendingChannelId == -1) {
                // 非外部指定时，按 defaultSelect=1 定位默认频道
                if (bean.defaultSelect == 1 && selectedChannel == null) {
                    selectedChannel = bean;
                } else if (selectedChannel == null) {
                    position++;
                }
            } else if (bean.id == pendingChannelId) {
                selectedChannel = bean;
            } else if (selectedChannel == null) {
                position++;
            }
        }
        // A pending selection applies to only one load.
        pendingChannelId = -1;
        channelItems.clear();
        // If no channel is marked default or requested, the first tab is used and no book list is
        // cached. Otherwise the chosen channel's bundled books are cached for pageData.
        if (selectedChannel == null) {
            position = 0;
        } else {
            // 缓存默认频道自带的书单
            selectedChannelId = selectedChannel.id;
            if (selectedChannel.bookList != null) {
                channelItems.addAll(selectedChannel.bookList);
            }
        }
        // Both adapters are notified only after both lists are complete, so getTitleView and
        // getItem never see mismatched sizes.
        navigatorAdapter.notifyDataSetChanged();

        tabPagerAdapter.notifyDataSetChanged();
        viewPager.setDefaultItem(position);
        magicIndicator.onPageSelected(position);
        // pageBeanList is expected to hold at least one channel, which makes position a valid
        // index into both lists.
        ChannelModel.ChannelBean channel = channels.get(position);
        Fragment f = fragments.get(position);
        if (f instanceof BookStorePageFragment) {
            BookStorePageFragment fragment = (BookStorePageFragment) f;
            fragment.setPosition(position);
        }
        viewPager.setCurrentItem(position, false);
        currentPosition = position;

        // Only the first load sends the page-show event and the initial tab exposure report.
        if (firstChannelId == -1) {
            firstChannelId = channel.id;
            reportPageShow();
            scheduleReportVisibleItems();
        }
    }

    /**
     * The delay lets the freshly notified tab strip lay out before tab visibility is measured.
     */
    private void scheduleReportVisibleItems() {
        magicIndicator.postDelayed(this::reportVisibleItems, 500);
    }

    /**
     * Reports every text tab currently on screen and records each tab's exposed state, which
     * reportVisibilityChanges later compares against.
     */
    private void reportVisibleItems() {
        for (Map.Entry<SelectableTitleView, ChannelModel.ChannelBean> entry :
                titleViewMap.entrySet()) {
            boolean visible = entry.getKey().getLocalVisibleRect(visibleRect);
            ChannelModel.ChannelBean channel = entry.getValue();
            channel.exposed = visible;
            if (visible) {
                reportChannelShow(channel.id);
            }
        }
    }

    private void scheduleReportVisibilityChanges() {
        magicIndicator.postDelayed(this::reportVisibilityChanges, 500);
    }

    /**
     * Reports only tabs that have just become visible. A tab that scrolls out only clears its
     * flag, so it reports again when it returns.
     */
    private void reportVisibilityChanges() {
        for (Map.Entry<SelectableTitleView, ChannelModel.ChannelBean> entry :
                titleViewMap.entrySet()) {
            ChannelModel.ChannelBean channel = entry.getValue();
            boolean visible = entry.getKey().getLocalVisibleRect(visibleRect);
            if (visible == channel.exposed) {
                continue;
            }
            channel.exposed = visible;
            if (visible) {
                reportChannelShow(channel.id);
            }
        }
    }

    /**
     * Back finishes the whole host activity, since in filter mode this page fills it.
     */
    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Retry reloads only if no channels are loaded; see loadChannels.
     */
    private void onNoContentRetry(View v) {
        loadChannels();
    }

    private void onNoNetRetry(View v) {
        loadChannels();
    }

    private void onHistoryCloseClick(View v) {
        historyReadLayout.setVisibility(View.GONE);
    }

    /**
     * Runs from the 7-second timer set in onViewCreated.
     */
    private void hideHistoryReadDelayed() {
        historyReadLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a BookInfo from the saved item and adds it to the shelf at the stored chapter and
     * offset before opening the reader. A temporary book also passes the globally saved offset.
     * REORDER_TO_FRONT brings a running ReadActivity forward, and the result for request code 24
     * goes to the host activity.
     */
    private void onHistoryReadClick(BookShelfItem shelfItem, HashMap<String, String> map, Activity activity, String isTmpBook, View v) {
        hideHistoryRead();
        String newTrace = StatisticsManager.getInstance().buildTrace(trace, "33-11-1", shelfItem.getBookId() + "");
        StatisticsManager.getInstance().trackEvent("33-11-1", "click",
                StatisticsManager.getInstance().buildParams(0, trace, map));

        BookInfo bookInfo = new BookInfo();
        bookInfo.setName(shelfItem.getBookName());
        bookInfo.setSiteBookID(shelfItem.getBookId());
        bookInfo.setImageUrl(shelfItem.getBookCover());
        bookInfo.setCopyrightName(shelfItem.getCopyrightName());
        bookInfo.setAuthor(shelfItem.getAuthor());
        bookInfo.setSource(shelfItem.getSource());
        bookInfo.setTips(shelfItem.getTips());
        BookShelfManager.getInstance().addBookToShelf(bookInfo, shelfItem.getChapterIndex(),
                shelfItem.getDisplayOffset(), true, false, false);

        Intent intent = new Intent(activity, ReadActivity.class);
        intent.putExtra("keyBookId", shelfItem.getBookId() + "");
        intent.putExtra("keyIsTmpBook", isTmpBook);
        intent.putExtra("plv", String.valueOf(this.level));
        intent.putExtra("keyIsTmpBookTrace", newTrace);
        intent.putExtra("shortcut_bundle_type", 6);
        if ("true".equals(isTmpBook)) {
            intent.putExtra("shortcut_last_book_Offset", GlobalState.getInstance().getLastBookOffset());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 24);
    }

    /**
     * Exposure events always use the fixed "33" trace, not the trace field.
     */
    public void reportChannelShow(int channelId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("plv", String.valueOf(level));
        StatisticsManager.getInstance().trackEvent("33-1-2", "show",
                StatisticsManager.getInstance().buildParams(channelId, "33", map));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }

        // A cache trim is scheduled on every show or hide.
        CacheManager.getInstance().scheduleTrim(this.getActivity(), 50);
        // When the page becomes visible while the no-net view is up and the network is back,
        // loading is retried.
        if (!hidden) {
            if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
                if (Util.Network.isConnected()) {
                    loadChannels();
                }
             }
        }
        // Every BookStorePageFragment child is told about the visibility change, whether or not it
        // is the current page.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BookStorePageFragment) {
                    ((BookStorePageFragment) fragment).onVisibilityChanged(hidden);
                 }
            }
        }
        showFloatingIcon();
        if (!isHidden()) {
            reportPageShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login is requested only when this page is visible, the built-in book flag is set, a
        // listener is attached that reports logged out, and feature gate 2 is enabled.
        if (!isHidden() && AppPrefs.isObtainBuiltinBook() && taskListener != null && !taskListener.isLoggedIn()) {
            if (FeatureGate.isEnabled((BaseActivity)getActivity(), 2)){
                // 拉起登录
                taskListener.goLogin();
            }
        }
        showFloatingIcon();
        if (!isHidden()) {
            reportPageShow();
        }
    }

    /**
     * Detaching drops the navigator and pager adapter and cancels the presenter. onChannelsLoaded
     * and onLoadFailed also check isAttached, so late results are ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (magicIndicator != null) {
            magicIndicator.setNavigator(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }

        if (presenter != null) {
            presenter.cancel();
        }
        releaseResources();
    }

    @Override
    public boolean isShow() {
        if (getActivity() == null){
            return false;
        }
        return !this.isHidden()&& ((BaseActivity) getActivity()).isRunning;
    }

    @Override
    public void pauseAd() {

    }

    @Override
    public void resumeAd() {

    }

    public void setTaskListener(LoginStateListener taskListener) {
        this.taskListener = taskListener;
    }

    @Override
    public void loadBigImg(ViewGroup bigImageGroup, LoadCallback callback) {

    }

    @Override
    public void loadThreeImg(ViewGroup bigImageGroup, LoadCallback callback) {

    }

    @Override
    public void loadRightImg(ViewGroup bigImageGroup, LoadCallback callback) {

    }

    @Override
    public void closeRightImg() {

    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void closeBigImg() {

    }

    @Override
    public void closeThreeImg() {

    }

    /**
     * A failed load switches to the no-net view on the UI thread, unless the fragment is already
     * gone.
     */
    @Override
    public void onLoadFailed(int status, String statusDesc) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::showNoNetView);
    }


    /**
     * Safe to call before the view exists, since it returns when the layout is still null.
     */
    public void hideHistoryRead() {
        if (historyReadLayout == null) {
            return;
        }
        historyReadLayout.setVisibility(View.GONE);
    }

    /**
     * Records the id for the next load and, if channels are already present, jumps now without
     * animation. If no channel matches, position ends at channels.size().
     */
    public void selectChannel(int channelId) {
        pendingChannelId = channelId;
        int position = 0;
        for (ChannelModel.ChannelBean channelBean : channels) {
            if (channelBean.id == channelId) {
                break;
            }
            position++;
        }
        // viewPager 尚未初始化时直接返回
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void setPresenter(ChannelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    // 拉取失败时隐藏加载图并展示无网视图；重试复用 loadChannels
    private void showNoNetView() {
        // showLoading(false) runs first so that loadingDuration holds the current measurement. The
        // no-net view then waits out the rest of the 500 ms: after 200 ms of loading, it appears
        // 300 ms later.
        showLoading(false);
        long finalD = loadingDuration;
        if (finalD > 500) {
            noNetView.setVisibility(View.VISIBLE);
         }
        else {
            noNetView.postDelayed( () -> {
                showNoNetLayout();
            }, 500 - loadingDuration);
        }
    }

    private void showNoNetLayout(){
        noNetView.setVisibility(View.VISIBLE);
    }

    /**
     * An empty trace is ignored. This fragment stores the trace with _33 appended, so "abc"
     * becomes "abc_33", while each BookStorePageFragment child receives the unsuffixed value.
     */
    public void setTrace(String trace) {
        if (TextUtils.isEmpty(trace)) {
            return;
        }

        this.trace = trace + "_33";
        for (Fragment fragment : fragments) {
            if (fragment instanceof BookStorePageFragment) {
                ((BookStorePageFragment) fragment).updateTrace(trace);
            }
        }
    }

    /**
     * Lets the pager adapter read the outer fragment's lists without holding them itself.
     */
    private interface TabPageListener {
        int getCount();
        Fragment getFragment(int position);
        String getTitle(int position);
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child FragmentManager and calls getItem only
     * for positions it has not created yet.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabPageListener listener;

        TabPagerAdapter(FragmentManager fragmentManager, @NonNull TabPageListener listener) {
            super(fragmentManager);
            this.listener = listener;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return listener.getFragment(position);
        }

        @Override
        public int getCount() {
            // Applies the same two-page cap in filter mode as the tab navigator, so pages and tabs
            // stay aligned.
            if (BookStoreFragment.this.hasFilterArgs) {
                return  listener.getCount() > 2 ? 2 : listener.getCount();
            }
            return listener.getCount();
        }

        @androidx.annotation.Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return listener.getTitle(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
            super.destroyItem(container, position, obj);
        }
    }

    /**
     * Returns the live cached list, which is cleared and refilled on every load, rather than a
     * copy.
     */
    @Override
    public List<BookListItem> pageData(int pageId) {
        // 仅默认频道的书单由 fragment 缓存，其它频道返回空列表
        if (selectedChannelId == pageId && selectedChannelId != -1) {
            return channelItems;
        }
        return new ArrayList<>();
    }

    /**
     * Used as the page level for AssembleFragment2 pages and is also read by child pages through
     * the page listener.
     */
    @Override
    public int pageLevel() {
        return  level;
    }

    /**
     * Called from onDetach after the presenter has been cancelled.
     */
    private void releaseResources() {

    }
}

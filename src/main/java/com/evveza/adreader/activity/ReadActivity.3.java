package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.core.mark.MarkEngine;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.settings.ChapterCallbacks;
import com.evveza.adreader.ui.read.settings.ReadSettingsHelper;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ChapterCache;
import com.evveza.adreader.util.DrawableUtil;
import com.evveza.adreader.util.ModeDialogUtils;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ViewPager.ViewListPagerAdapter;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.adreader.view.dlg.AlertDialog;
import com.evveza.adreader.view.dlg.UnlockAutoPageDialog;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.adreader.view.read.ReadViewListener;
import com.evveza.common.TimeTaskLoop;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.conf.ReadConfig;
import org.greenrobot.eventbus.EventBus;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ReadActivity extends BaseActivity implements
        ReadMenu.MenuCallback,
        PagingListener,
        ReadViewListener.BottomDialogListener,
        CoverView.CoverListener,
        BookDetailCallback.BookDetailViewCallback,
        ReadDialogListener.ReadEventCallback,
        QuitDialog.QuitListener,
        ChapterCallbacks.ChapterListener,
        GoldExchangeDialogFragment.GoldExchangeListener,
        BookDetailListener.BookDetailCallback,
        AuthListener.AuthCallback,
        IgnoreAdDialog.AdActionListener,
        ShareDialog.ShareListener,
        RechargeVipDialog.RechargeVipListener {
    private static final String TAG = "ReadActivity";
    Timer readTimer;
    private String cachePath;
    private String coinTaskName;
    private String eventName;
    private PageView pageView;
    private PageHelper pageAdapter;
    private DLBookService.DownloadBinder downloadService;
    private PagingController pageController;
    private ReadSettingsHelper readSettings;
    private boolean isLoaded = false;

    private RelativeLayout rootLayout;
    private ContainerView containerView;
    private ReadMenu readMenu;
    private GuideView guideView;
    private CatalogGestureLayout catalogLayout;
    private ConstraintLayout errorLayout;
    AppCompatImageButton backButton;//返回按钮
    private AppCompatTextView titleView; //标题
    private View bottomMenuView;
    ImageView coverImage;
    private View anchorView;
    private YYViewPager viewPager;
    private TextView leftTabText;
    private TextView rightTabText;
    private MarkView markView;
    private ChapterManager chapterAdapter;
    private AutoPageView autoPageView;
    private View bottomDivider;
    private ImageView backImage;
    private AppCompatImageView backImage2;
    private BookShelfItem bookShelfItem;
    private int readMode;
    public boolean mIsTmpBook;                //是否临时书籍
    private ImageView ignoreAdCloseIcon;
    private TextView ignoreAdTitleText;
    private TextView ignoreAdTextView;
    private TextView noNetTextView;
    private ImageView coverImage2;
    private FrameLayout noNetLayout;
    /* 退出书籍列表*/
    private List<NewUserExitCfg.ListBeanX.ListBean> exitBookList;
    private boolean hasShownSignFlow;
    private long intentTime = 0L;
    private int newUserReportNum = 0;
    public int mThisReadTime = 0;

    private int skinTheme = 2;
    private int bookSourceType;
    private boolean isClosing = false;
    ReadTaskBean.ReadAgeBean readAge;
    private int lastTaskAge;
    private boolean isCoinUnlocked;
    private CloudyBookProgress cloudyProgress;
    private ImageView bottomIcon;
    private long autoCloseTime;
    private boolean adolescentMode;
    private TimeTaskLoop.TaskListener adolescentListener;
    boolean firstScroll = true;

    private void applyImmersiveBar() {
        // Skins 5 and 6 take light status-bar text; every other skin value, including ones not
        // listed, gets dark text. The same rule is repeated in applyNormalBar, so the two must be
        // changed together.
        boolean darkFont = skinTheme != 5 && skinTheme != 6;
        // readMenu is dereferenced here before the null check below, so this method must not run
        // before initViews has bound readMenu.
        if (readMenu.isShown()) {
            // With the menu shown, the bars stay visible over a full-screen layout and the menu is
            // told to reserve room for the navigation bar.
            ImmersionBar.with(this)
                    .reset()
                    .fullScreen(true)
                    .statusBarDarkFont(darkFont)
                    .navigationBarDarkIcon(darkFont)
                    .navigationBarColor(getSkinColorRes(skinTheme), 0)
                    .init();
            if (readMenu != null) {
                readMenu.adjustNavBarHeight(true);
            }
        } else {
            // With the menu hidden, both system bars are hidden so the page fills the screen;
            // adjustNavBarHeight is not called on this path.
            ImmersionBar.with(this)
                    .reset()
                    .fullScreen(true)
                    .statusBarDarkFont(darkFont)
                    .navigationBarColor(getSkinColorRes(skinTheme), 0)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        }
    }

    private void applyNormalBar() {
        boolean darkFont = skinTheme != 5 && skinTheme != 6;
        // Leaves full-screen mode so content is laid out below the system bars, and tells the menu
        // not to pad for the navigation bar.
        ImmersionBar.with(this)
                .reset()
                .fullScreen(false)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .navigationBarColor(getSkinColorRes(skinTheme), 0)
                .init();
        if (readMenu != null) {
            readMenu.adjustNavBarHeight(false);
        }
    }

    /**
     * Fetches the coin exchange settings. Results are cached in ReadSettingManager and DefaultKV;
     * a non-zero code, an unparsable body or a failure leaves the earlier values in place.
     */
    private void fetchUserReadConfig() {
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                Type type = new TypeToken<UserReadCfg>() {
                }.getType();
                UserReadCfg cfg = (UserReadCfg) AppUtils.convertObjectWithType(response.getData(), type);
                if (cfg == null) {
                    return;
                }
                // This runs before the null checks below, so a missing coin exchange block is
                // stored as null.
                ReadSettingManager.getInstance().setCoinExchange(cfg.getCoinExchange());
                if (cfg.getCoinExchange() != null && cfg.getCoinExchange().getExchangeFreeAds() != null) {
                    // The daily exchange count and the coin balance are each written only when
                    // their own sub-object is present, so a partial response updates only part of
                    // the cache.
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", cfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }
                if (cfg.getAcct() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", cfg.getAcct().getCoins());
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    /**
     * 确定解锁模式
     */
    private int getUnlockSourceType() {
        // The order sets the priority: mode 1 wins over the app config switch (2), which wins over
        // the coin unlock (3); 4 is the fallback.
        if (adolescentMode) {
            return 1;
        }
        if (AppConfigManager.getInstance().isEnabled()) {
            return 2;
        }
        if (isCoinUnlocked) {
            return 3;
        }
        return 4;
    }

    private void dismissUnlockAutoPageDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("UnlockAutoPageDlg");
        // The tag lookup can return another fragment or one that is no longer attached, and only
        // an added UnlockAutoPageDialog is dismissed.
        if (fragment instanceof UnlockAutoPageDialog && fragment.isAdded()) {
            ((UnlockAutoPageDialog) fragment).dismissSafely();
        }
    }

    private void updateIgnoreAdWidgetTheme(int themeType) {
        // The theme is only applied while the widget is visible; setIgnoreAdWidgetVisible
        // reapplies it each time the widget is shown.
        if (bottomMenuView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any theme not listed below keeps the normal coin icon but leaves the background and
        // close icon unchanged.
        int coinDrawableRes = R.drawable.icon_read_widget_coin_normal;
        switch (themeType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                bottomMenuView.setBackgroundResource(R.drawable.icon_read_widget_bg_normal);
                ignoreAdCloseIcon.setImageResource(R.drawable.icon_read_widget_close_normal);
                coinDrawableRes = R.drawable.icon_read_widget_coin_normal;
                break;
            case 5:
                bottomMenuView.setBackgroundResource(R.drawable.icon_read_widget_bg_brown);
                ignoreAdCloseIcon.setImageResource(R.drawable.icon_read_widget_close_brown);
                coinDrawableRes = R.drawable.icon_read_widget_coin_brown;
                break;
            case 6:
                bottomMenuView.setBackgroundResource(R.drawable.icon_read_widget_bg_night);
                ignoreAdCloseIcon.setImageResource(R.drawable.icon_read_widget_close_night);
                coinDrawableRes = R.drawable.icon_read_widget_coin_night;
                break;
            default:
                break;
        }
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), coinDrawableRes, null);
        if (drawable != null) {
            // setCompoundDrawables needs explicit bounds, so the intrinsic size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ignoreAdTitleText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 处理退出
     *
     * @param meetSave 是否达到保存到书架
     */
    @SuppressLint("WrongConstant")
    private void handleExitRequest(boolean meetSave) {
        // An exit request that arrives after the activity has stopped running is ignored.
        if (!isRunning) return;

        // The exit list depends on this session's read time. A non-empty list always takes
        // priority over closing the catalog or finishing.
        exitBookList = readSettings.getExitList(mThisReadTime);
        if (exitBookList != null && !exitBookList.isEmpty()) {
            showExitDialog();
        } else if (catalogLayout.isShown()) {
            catalogLayout.hideCatalog();
        } else {
            // A temporary book that does not meet the save condition asks whether to shelve it
            // before leaving. Auto paging is paused so it does not turn pages behind the dialog.
            if (mIsTmpBook) {
                if (meetSave) {
                    finish();
                } else {
                    if (autoPageView != null) {
                        autoPageView.pause();
                    }
                    DialogManager.getInstance().showExitReadNewDialog(getSupportFragmentManager(), "\u662f\u5426\u5c06\u300a" + bookShelfItem.getBookName() + "\u300b\u52a0\u5165\u4e66\u67b6\uff1f", "", "", 0, new AlertDialog.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            StatisticsManager.getInstance().report("12-22-2", "click", new HashMap<>());
                            addToBookShelf(false);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            StatisticsManager.getInstance().report("12-22-3", "click", new HashMap<>());
                            //删除数据库和程序中保存
                            if (bookShelfItem != null) {
                                // Cancelling removes the temporary book from the shelf and
                                // broadcasts the deletion. A failure while posting is only logged,
                                // so finish() still runs.
                                BookShelfManager.getInstance().removeFromShelf(bookShelfItem.getBookId(), false);
                                try {
                                    EventBus.getDefault().post(new ChapterOpenEvent("deleteBook", 0, bookShelfItem.getBookId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            finish();
                        }

                        @Override
                        public void onClose() {
                            StatisticsManager.getInstance().report("12-22-4", "click", new HashMap<>());
                        }

                        @Override
                        public void onViewCreate() {
                            StatisticsManager.getInstance().report("12-22-1", "show", new HashMap<>());
                        }
                    });
                }

                // Return here so the activity is not finished while the dialog is waiting for a
                // choice.
                return;
            }
            finish();
        }
    }


    /**
     * 初始化书籍列表跟书籍标记页面。提供给用户，显示书本各个章节的目录，以及已经标记过的书签，让用户根据自己的选择进行对应章节阅读
     */
    private void initChapterTabs() {
        viewPager = (YYViewPager) findViewById(R.id.chapter_view_pager);

        leftTabText.setOnClickListener(v -> switchToFirstPage(v));
        rightTabText.setOnClickListener(v -> switchToSecondPage(v));

        ChapterManager.CatalogListener catalogListener = new ChapterManager.CatalogListener() {
            @Override
            public void toBookDetailPage() {
                // Book details cannot be opened from the catalog in read modes 2 and 3, or while
                // closing.
                if (readMode == 2 || readMode == 3) {
                    return;
                }
                if (isClosing) {
                    return;
                }
                catalogLayout.hideCatalog();
                openBookDetailOrShelf();
                StatisticsManager.getInstance().report("12-46-3", "click", new HashMap<>());
            }

            @Override
            public void gotoChapter(int chapterId) {
                // Auto paging in state 2 is stopped before any jump, so it does not turn pages
                // from the old position.
                if (autoPageView.getState() == 2) {
                    autoPageView.stop();
                }
                // 阅读页跳转章节
                if (!isCanFlipChapter(bookShelfItem.getBookId(), chapterId, bookShelfItem.getFeeState())) {
                    ToastUtil.show(ReadActivity.this, "\u53ea\u6709\u4f1a\u5458\u624d\u53ef\u4ee5\u79bb\u7ebf\u770b\u4e66", 0);
                    return;
                }
                boolean jumpSucceeded = pageController.jumpToChapter(chapterId, true);
                if (jumpSucceeded) {
                    // The catalog stays open if the jump fails. The menu index, the chapter cache
                    // and the read state below are still updated either way.
                    catalogLayout.hideCatalog();
                }
                if (readMenu != null) {
                    // The index is derived from the id. For example, with book id 1000 and chapter
                    // id 1005 the index is 4, so chapter ids are assumed to start at bookId + 1.
                    readMenu.setCurChapterIndex(chapterId - bookShelfItem.getBookId() - 1);
                }
                ChapterCache.instance.writeChapterCache(viewPager.getContext(), AppPrefs.getUserId(), String.valueOf(bookShelfItem.getBookId()), String.valueOf(chapterId));
                updateChapterReadState(chapterId);
            }


            @Override
            public void gotoMark(BookMarkItem item) {
                // 阅读页跳转标记
                catalogLayout.hideCatalog();
                pageController.jumpToMark(item);
            }


            @Override
            public int getDLCurrentChapterId() {
                if (downloadService != null) {
                    return downloadService.getCurrentChapterId(bookShelfItem.getBookId());
                }
                // 0 means there is no download service to ask.
                return 0;
            }

            @Override
            public void setChapterCount(int bookChapterNum) {
                if (pageController != null) {
                    pageController.setChapterTotal(bookChapterNum);
                }
                if (readMenu != null) {
                    readMenu.updateChapterMax();
                }
            }

            @Override
            public boolean isFinished() {
                return bookShelfItem.isFinished();
            }

            @Override
            public void setMarkState(String chapterName, int index, int chapterNum) {
                if (markView != null) {
                    markView.setLatestChapter(chapterName, index, chapterNum);
                }
            }


            @Override
            public MarkEngine getMarkEngine() {
                return pageController.getMarkEngine();
            }

            @Override
            public void changePushState() {
                String tips = "";
                if (ReadSettingManager.getInstance().pushState == 1) {
                    tips = "\u5df2\u5f00\u542f\u66f4\u65b0\u901a\u77e5";
                } else {
                    tips = "\u5df2\u5173\u95ed\u66f4\u65b0\u901a\u77e5";
                }
                ToastUtil.show(ReadActivity.this, tips, 0);
                if (chapterAdapter != null) {
                    chapterAdapter.refresh();
                }
                if (markView != null) {
                    markView.syncPushState();
                }
            }

            @Override
            public void checkTopMark() {
                onScrollAnimFinish();
            }


        };
        chapterAdapter.setBookData(bookShelfItem);
        chapterAdapter.setCatalogListener(catalogListener);
        markView.setBookData(bookShelfItem);
        markView.setCatalogListener(catalogListener);

        ArrayList<View> views = new ArrayList<>();
        views.add(chapterAdapter);
        views.add(markView);

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // Both pages are kept alive so switching between the catalog and bookmarks does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(views.size());
        // Swiping is turned off; the tabs are the only way to switch pages.
        viewPager.setDisableScroll(true);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The current item is read instead of position, so the manual call below with 0
                // still reflects the real page.
                if (viewPager.getCurrentItem() == 0) {
                    leftTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rightTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                } else {
                    rightTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    leftTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                leftTabText.setSelected(viewPager.getCurrentItem() == 0);
                rightTabText.setSelected(viewPager.getCurrentItem() == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(listener);
        // The listener does not fire for the first page, so it is called once by hand to style the
        // tabs.
        listener.onPageSelected(0);//初始化
    }


    private void setIgnoreAdWidgetVisible(int visibility) {
        bottomMenuView.setVisibility(visibility);
        ignoreAdCloseIcon.setVisibility(visibility);
        ignoreAdTitleText.setVisibility(visibility);
        ignoreAdTextView.setVisibility(visibility);
        // The theme is applied only on show, because updateIgnoreAdWidgetTheme returns early when
        // the widget is hidden.
        if (visibility == View.VISIBLE) {
            updateIgnoreAdWidgetTheme(skinTheme);
        }
    }

    /**
     * 上报新书ID
     */
    private void uploadNewBookId() {
        ReadApi.instance().UploadNewBookId(bookShelfItem.getBookId(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() != 0) {
                    return;
                }
                // Only a successful upload clears the flag; failures leave it as it was.
                hasShownSignFlow = false;
            }

            @Override
            public void onFailure(int errCode, String fault) {
            }
        });
    }

    private void initTimerListener() {
        adolescentListener = () -> {
            runReadTimerTask();
        };
    }

    private void updateNoNetTheme(int type) {
        // The theme is only applied while the error layout is visible, so it must be called again
        // after the layout is shown.
        if (noNetLayout != null && noNetLayout.getVisibility() == View.VISIBLE) {
            int mipmap;
            Drawable drawable;
            switch (type) {
                case 5:
                    mipmap = R.drawable.vector_back_brown;
                    drawable = DrawableUtil.getDrawable(EvveZaApplication.getContext(), R.drawable.icon_no_net_brown);
                    noNetTextView.setTextColor(getResources().getColor(R.color.color_B4A79F));
                    break;
                case 6:
                    mipmap = R.drawable.vector_back_night;
                    drawable = DrawableUtil.getDrawable(EvveZaApplication.getContext(), R.drawable.icon_no_net_night);
                    noNetTextView.setTextColor(getResources().getColor(R.color.color_707070));
                    break;
                default:
                    mipmap = R.drawable.vector_back_parchment;
                    drawable = DrawableUtil.getDrawable(EvveZaApplication.getContext(), R.drawable.icon_no_net_normal);
                    noNetTextView.setTextColor(getResources().getColor(R.color.color_666666));
                    break;
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                noNetTextView.setCompoundDrawables(null, drawable, null, null);
            }
            // 皮肤2、7使用图片背景，其余使用纯色背景
            if (type == 2 || type == 7) {
                // Skins 2 and 7 use an image background; all other skins, including unknown ones,
                // take the current background colour.
                noNetLayout.setBackgroundResource(R.mipmap.yy_read_skin);
            } else {
                noNetLayout.setBackgroundColor(ReadSettingManager.getInstance().getSettingInfo().getBgColor());
            }
            coverImage2.setImageResource(mipmap);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {

        rootLayout = (RelativeLayout) findViewById(R.id.content_layout);
        readMenu = (ReadMenu) findViewById(R.id.read_menu);
        guideView = (GuideView) findViewById(R.id.read_guide);
        catalogLayout = (CatalogGestureLayout) findViewById(R.id.catalog_root);
        errorLayout = (ConstraintLayout) findViewById(R.id.tips_layout);
        backButton = (AppCompatImageButton) findViewById(R.id.back_btn);
        titleView = (AppCompatTextView) findViewById(R.id.title_tv);
        anchorView = (View) findViewById(R.id.footer_bg_v);
        bottomDivider = (View) findViewById(R.id.view_chapter_holder);
        leftTabText = (TextView) findViewById(R.id.chapter_tab);
        rightTabText = (TextView) findViewById(R.id.mark_tab);
        backImage2 = (AppCompatImageView) findViewById(R.id.added_mark_iv);
        bottomMenuView = findViewById(R.id.ignore_ad_widget_bg);
        ignoreAdCloseIcon = findViewById(R.id.iv_ignore_ad_close);
        ignoreAdTitleText = findViewById(R.id.tv_ignore_ad_widget_title);
        ignoreAdTextView = findViewById(R.id.tv_ignore_ad_widget_content);
        autoPageView = findViewById(R.id.view_auto_page);
        noNetLayout = findViewById(R.id.fl_load_error_container);
        noNetTextView = findViewById(R.id.tv_load_error);
        coverImage2 = findViewById(R.id.iv_load_error_back);
        int maxAutoSec = com.lrz.multi.b_2.a.b(ReadConfig.class).getAutoPageTime();
        // A configured time of 0 or less keeps the view's default duration.
        if (maxAutoSec > 0) {
            autoPageView.setDuration(maxAutoSec);
        }

        noNetLayout.setOnClickListener(v -> onErrorContainerClick(v));
        coverImage2.setOnClickListener(v -> onCloseClick(v));
        // An empty handler consumes taps so they do not reach the page underneath.
        bottomMenuView.setOnClickListener(v -> {

        });
        backButton.setOnClickListener(v -> onCloseButtonClick(v));
        ignoreAdCloseIcon.setOnClickListener(v -> onDismissClick(v));

        autoPageView.setOnNextPageListener(new AutoPageView.OnNextPageListener() {
            @Override
            public boolean onNext() {
                // An id of 0 means there is no next chapter. If the next chapter cannot be opened,
                // paging still goes on unless this is the last chapter; returning false ends auto
                // paging.
                int nextChapterId = pageController.getNextChapterId();
                if (nextChapterId != 0 && pageController.canOpenChapter(nextChapterId)) {
                    pageView.startNextPage();
                    return true;
                }
                if (!pageController.isLastChapter()) {
                    pageView.startNextPage();
                    return true;
                }
                return false;
            }
        });
    }

    private boolean handleModeDialogBack() {
        // Only read mode 2 takes over the back key to show the mode dialog; true means the key was
        // handled.
        if (readMode == 2) {
            ModeDialogUtils.showModeDialog(getSupportFragmentManager());
            return true;
        }

        return false;
    }

    private void updateLoadingImage() {
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getSettingInfo();
        // Missing settings fall back to the day loading image.
        if (settingInfo == null || !settingInfo.isNight()) {
            ImageLoaderUtils.load(this, R.drawable.read_page_loading, bottomIcon);
        } else {
            ImageLoaderUtils.load(this, R.drawable.read_page_loading_night, bottomIcon);
        }

    }


}

package com.evveza.adreader.activity;

import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.evveza.adreader.AppGlobals;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.manager.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.config.ReadSettingsContract;
import com.evveza.adreader.ui.read.config.ReadSettingsHelper;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.ChapterInfo2;
import com.evveza.adreader.ui.read.readPage.paging.FloatCoinView;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PageViewBundle;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.readPage.paging.PayingView;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.BundleClassLoaderFix;
import com.evveza.adreader.util.GlobalState;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ReadCopySelectView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.observer.AdDispatcher;
import com.evveza.adreader.view.observer.ReadViewListener;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.widget.dialog.BaseDialogFragment2;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.conf.FirstBookUtil;
import java.util.HashMap;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener, ReadViewListener.BottomDialogListener,
        CoverView.CoverListener, BookDetailCallback.BookDetailViewCallback, ReadDialogListener.ReadEventCallback,
        QuitDialog.QuitListener, ReadSettingsContract.ChapterListener, GoldExchangeDialogFragment.GoldExchangeListener,
        BookDetailListener.BookDetailCallback, AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener,
        ShareDialog.ShareListener, RechargeVipDialog.RechargeVipListener {

    private static final String TAG = "ReadActivity";
    private static final String SIGN_TAG = "read_sign_tag";
    private static boolean pendingReset;

    private RelativeLayout rootLayout;
    private AppCompatTextView titleView;
    private ReadMenu readMenu;
    private FloatCoinView floatCoinView;
    private AdFloatCoinView adFloatCoinView;
    private TextView tipTextView;
    private ReadSettingsHelper readSettings;
    private ContainerView containerView;
    private ChapterManager chapterAdapter;
    private PageView pageView;
    private PayingView payingView;
    private RecomView recomView;
    private int chapterIndex;
    private String currentFrom = "";
    private GuideView guideView;
    private AppCompatImageView backImage2;
    private BookShelfItem bookShelfItem;
    private int activityHash;
    private boolean detailShown;
    private AutoPageView autoPageView;
    private ImageView backImage;
    private CatalogGestureLayout catalogLayout;
    private BookDetailView bookDetailView;
    private String coinTaskName;
    private CoverView coverView;
    private View anchorView;
    private View bottomDivider;
    private MarkView markView;
    private TextView rightTabText;
    private ReadCopySelectView copySelectView;

    private PagingController pageController;
    private PageHelper pageAdapter;

    private int pendingChapter;
    private boolean isClosing = false;
    private BookReadWordsEngine readWordsEngine;
    private ImageView adIcon;

    private String traceId;
    private String lastChapterTitle;
    public boolean mIsTmpBook;
    private int chapterNoOffset;
    private boolean isCoinUnlocked;
    private boolean fullScreenRead;
    private int readTimeInTeen;
    private String openType;
    private boolean isBookFeeFree;
    private int chapterProgress;
    public int mBookReadWords;
    ImageView bottomImage;
    ImageView coverImage;
    private ImageView bottomIcon;
    private boolean hasShownSignFlow;
    private boolean configLoading;
    private boolean stateFlag;

    private int readMode;
    ReadTaskBean.ReadAgeBean readAge;
    private long onCreateTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved-state bundle's class loader is adjusted before super.onCreate restores
        // fragments and view state from it; calling it afterwards would be too late for that
        // restore.
        BundleClassLoaderFix.fixClassLoader(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        AppBasicInfo info = com.evveza.adreader.util.DeviceInfoHelper.AppConfigManager.getInstance().getAppBasicInfo();
        // Behaviour reporting is switched off for this screen when the app config forbids
        // "bookRead"; a missing config or missing behaviorConf leaves it allowed.
        setBehaviorForbidden(info != null && info.behaviorConf != null && info.behaviorConf.isForbid("bookRead"));

        readMode = AppState.instance.getRunningMode();
        onCreateTime = System.currentTimeMillis();
        SignUtils.onActivityCreate(this);
        // Display-cutout mode only exists from Android P onward, so older devices keep the default
        // layout and text may sit below the cutout there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the reading page draw into the cutout area along the short edges in
            // portrait.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setStatusNavBarColor(this, 0, 0);
        setContentView(R.layout.activity_read);
        // initViews runs before any findViewById-based field is used below, and readMenu,
        // anchorView and bottomDivider are touched later in onCreate without being looked up here,
        // so this call must stay ahead of the mode checks.
        initViews();

        readSettings = new ReadSettingsHelper(this);
        // With no recorded entry source, the entry trace is cleared so a stale trace from an
        // earlier entry is not attributed to this open.
        if (TextUtils.isEmpty(AppGlobals.entryFrom)) {
            AppGlobals.entryTrace = "";
        }

        BiReporter.sendLeadScheme(this);

        String bookId = getIntent().getStringExtra("keyBookId");
        String from = getIntent().getStringExtra("keyFrom");
        traceId = getIntent().getStringExtra("keyIsTmpBookTrace");
        lastChapterTitle = getIntent().getStringExtra("keyOpenBookAnim");
        ReadSettingManager.getInstance().trace = traceId;
        String freeState = getIntent().getStringExtra("keyBookFreeState");
        String showCover = getIntent().getStringExtra("showCover");
        boolean isAutoOpenBook = "TRUE".equals(getIntent().getStringExtra("keyAutoOpenBook"));

        adIcon = findViewById(R.id.image_sign);
        adIcon.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                loadSevenSignConfig(true, 2002);
            }
        });

        String isTmpBookStr = getIntent().getStringExtra("keyIsTmpBook");
        openType = getIntent().getStringExtra("openType");
        //如果有tmpbook的字段，就说明是临时书籍，
        mIsTmpBook = !TextUtils.isEmpty(isTmpBookStr) && "true".equals(isTmpBookStr);
        // Like the temporary-book flag, only the exact string "true" turns on the fee-free cover
        // display; it may still be forced off later by running mode or book limits.
        isBookFeeFree = (!TextUtils.isEmpty(showCover)) && "true".equals(showCover);

        // -1 means the activity was not launched from a shortcut; the value 3 is reported as a
        // shortcut open further down.
        pendingChapter = getIntent().getIntExtra("shortcut_bundle_type",-1);

        int id = 0;
        // A null or non-numeric bookId throws here and is swallowed, leaving id at 0 and
        // bookShelfItem null, which ends the activity just below.
        try {
            id = Integer.parseInt(bookId);
            bookShelfItem = BookShelfManager.getInstance().getBookById(id);
            // The read flag is written to the database only when it changes, so reopening an
            // already-read book causes no extra update.
            if (bookShelfItem != null && bookShelfItem.isRead() != 1) {
                bookShelfItem.setRead(1);
                BookShelfDao.getInstance(this).update(bookShelfItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Everything after this point dereferences bookShelfItem, so the activity closes
        // immediately when the book is not on the shelf or the id could not be parsed.
        if (bookShelfItem == null) {
            finish();
            return;
        }
        initReadData();
        ReadSettingManager.getInstance().setBookId(id);

        activityHash = hashCode();
        // Running mode 2 disables the fee-free cover; mode 3 additionally hides TTS, reward and
        // share entries, suppresses the detail page and loads the accumulated reading time stored
        // for that mode, defaulting to 0.
        if (readMode == 2) {
            isBookFeeFree = false;
        } else if (readMode == 3) {
            isBookFeeFree = false;
            detailShown = true;
            readMenu.hideTtsEntry();
            readMenu.hideRewardEntry();
            readMenu.hideShareEntry();
            anchorView.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            readTimeInTeen = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_read_time_in_teen", 0);
        }

        // A limited book gets the same restrictions as mode 3 for TTS, reward and detail, and is
        // flagged as closing; this check runs after the mode branch so it can only add
        // restrictions, never lift them.
        if (com.evveza.adreader.ui.main.bookshelf.BookLimitChecker.isLimited(id)) {
            isClosing = true;
            detailShown = true;
            readMenu.hideTtsEntry();
            readMenu.hideRewardEntry();
            isBookFeeFree = false;
        }

        readWordsEngine = new BookReadWordsEngine(this);
        mBookReadWords = readWordsEngine.getReadWords(id);

        //加入小部件
        AppUtils.putBoolean("shortcut_last_book_is_in_book_shelf", mIsTmpBook);
        // Only a temporary book opened from a shortcut takes its display offset from the intent; 0
        // is used when the extra is absent.
        if (mIsTmpBook && pendingChapter != -1) {
            bookShelfItem.setDisplayOffset(getIntent().getIntExtra("shortcut_last_book_Offset", 0));
        }

        GlobalState.getInstance().currentBookId = bookId;
        AppUtils.putString("shortcut_last_book_id", bookId);
        GlobalState.getInstance().currentBookName = bookShelfItem.getBookName();
        AppUtils.putString("shortcut_last_book_name", bookShelfItem.getBookName());
        // The whole item is serialized only for temporary books, since they cannot be reloaded
        // from the shelf by id the next time.
        if (mIsTmpBook) {
            AppUtils.putString("shortcut_last_book", Util.Gson.toJson(bookShelfItem));
        }
        // App shortcuts need API 25 (N_MR1) and are added only when the global shortcut switch is
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && GlobalState.getInstance().shortcutEnabled) {
            addShortcut();
        }
        if (pendingChapter == 3){
            HashMap<String, String> value = new HashMap<>();
            value.put("bookId", bookId);
            StatisticsManager.getInstance().report("53-3-2", "show",
                    StatisticsManager.getInstance().buildParams(0, traceId, value));
        }

        ChapterUnlockManager.getInstance().init(bookShelfItem.getBookId());
        StatisticsManager.getInstance().reportOpenBook(bookShelfItem.getBookId(), isAutoOpenBook, traceId);
        AdSdkStarter.onBookOpen(bookShelfItem.getBookId() + "", bookShelfItem.getChapterIndex() + "");
        // The open event is reported when the cover is shown, the reader has an offset, the
        // chapter index is more than one past the book id, or the book was auto-opened. For
        // example, bookId 1000 with chapterIndex 1002 gives 2, which qualifies.
        if (isBookFeeFree || bookShelfItem.getDisplayOffset() > 0 || bookShelfItem.getChapterIndex() - bookShelfItem.getBookId() > 1
                || isAutoOpenBook) {
            // parseInt cannot fail here because bookId already parsed above; the catch keeps a
            // reporting error from aborting onCreate.
            try {
                StatisticsManager.getInstance().report("12-1-1", "show",
                        StatisticsManager.getInstance().buildTraceParams(Integer.parseInt(bookId), traceId, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        bottomIcon = findViewById(R.id.loading_img);
        // Loading is shown before content is fetched, and chapterIndex is captured from the shelf
        // item at open time, so later progress changes do not move it.
        showLoading();
        chapterIndex = bookShelfItem.getChapterIndex();

        BookApi.instance().setFirstBook(this, "" + bookId);
        FirstBookUtil.save("" + bookId);

        String str = AppPrefs.getValueByKey("" + bookId);
        // A stored value starting with "1" is reported once and then overwritten with "2", so the
        // shelf-top event fires only on the first open after it was set.
        if (str != null && str.startsWith("1")){
            BiReporter.reportShelfTop(this, "102", "reader", bookShelfItem.getBookId(), "0");
            AppPrefs.saveIconUrl("" + bookId, "2", "");
        }

        // The book's tip toast appears once per book; the per-book flag is set right after showing
        // it.
        if (bookShelfItem.getTips() != null && bookShelfItem.getTips().length() > 0 && !AppUtils.getBoolean("had_show_tips" + bookId, false)) {
            ToastUtil.show(this, bookShelfItem.getTips(), 1);
            AppUtils.putBoolean("had_show_tips" + bookId, true);
        }

        coverView = findViewById(R.id.book_cover);
        coverView.setTrace(traceId);

        containerView = findViewById(R.id.read_dl_slide);
        // Both rectangles are empty, so the container is given no banner or screen area to work
        // with.
        containerView.setListener(new ContainerView.RectProvider() {
            @Override
            public RectF bannerRect() {
                return new RectF();
            }
            @Override
            public RectF screenRect() {
                return new RectF();
            }
        });

        readMenu.setTrace(traceId);
        autoPageView.setTrace(traceId);
        autoPageView.setBookId(bookShelfItem.getBookId());

        readMenu.setVisibility(View.GONE);

        guideView.setGuidViewListener(() -> {});


        bottomImage = findViewById(R.id.header_bg);
        coverImage = findViewById(R.id.tail_bg);


        floatCoinView = findViewById(R.id.coins_view);
        floatCoinView.setCoinsPrompt(findViewById(R.id.coins_prompt));
        floatCoinView.setViewListener(() -> onFloatCoinClick());
        adFloatCoinView = findViewById(R.id.ad_float_coin_view);
        tipTextView = findViewById(R.id.tv_menu_icon);
        backImage = findViewById(R.id.image_back);
        pageView = findViewById(R.id.read_view);
        payingView = findViewById(R.id.chapter_paying);
        recomView = findViewById(R.id.chapter_end_recommend);
        bookDetailView = findViewById(R.id.book_detail);

        recomView.init(this, bookShelfItem.getBookId());

        copySelectView = findViewById(R.id.view_read_copy_select);
        copySelectView.setClickListener(new ReadCopySelectView.CopyActionListener() {
            @Override
            public void onClickCopy() {
                if (pageController != null) {
                    // The guard avoids a null controller before the presenter is created below;
                    // after copying, the page is put back through enterCopyMode.
                    setContentToClipboard(pageController.getSelectedText());
                    pageView.enterCopyMode();
                    ToastUtil.show(ReadActivity.this, "复制成功", 0);
                    StatisticsManager.getInstance()
                            .report("12-59-2", "click",
                                    StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), "", new HashMap<>()));
                }
            }

            @Override
            public void onClickShare() {
                if (pageController != null) {
                    showShareWithQr(pageController.getSelectedText(), pageController.getSelectedInfo());
                    pageView.enterCopyMode();
                    StatisticsManager.getInstance()
                            .report("12-59-3", "click",
                                    StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), "", new HashMap<>()));
                }
            }
        });

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) findViewById(R.id.ll_menu).getLayoutParams();
        // The menu and back button are pushed down by the same extra top margin so they stay
        // aligned with each other.
        p.topMargin += AppConstants.retryCountY;
        findViewById(R.id.ll_menu).setLayoutParams(p);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
        params.topMargin += AppConstants.retryCountY;
        backImage.setLayoutParams(params);
        backImage.setOnClickListener(view -> onBackButtonClick(view));

        // The helper is built only once; a non-null pageAdapter is kept as is.
        if (pageAdapter == null) {
            PageHelper.ReadTaskCallback readTaskCallback = new PageHelper.ReadTaskCallback() {
                @Override
                public int bookId() {
                    // The callbacks may outlive a valid book item, so a missing item reports 0 for
                    // both ids instead of throwing.
                    return bookShelfItem != null ? bookShelfItem.getBookId() : 0;
                }

                @Override
                public int chapterId() {
                    return bookShelfItem != null ? bookShelfItem.getChapterIndex() : 0;
                }

                @Override
                public void onStart() {
                    floatCoinView.onTaskStart(coinTaskName);
                    HashMap<String, String> value = new HashMap<>();
                    value.put("name", coinTaskName);
                    value.put("type", "0");
                    StatisticsManager.getInstance()
                            .report("12-31-1", "show", StatisticsManager.getInstance().buildParams(0, traceId, value));
                }

                @Override
                public void onTick(int progress, int coins, int mTickInterval) {
                    floatCoinView.updateProgress(progress, coins);
                }

                @Override
                public void onFinish() {
                    floatCoinView.onTaskFinish();
                }

                @Override
                public void onTickForReadTask(int mTickInterval) {
                    onReadTaskTick(mTickInterval);
                }

                @Override
                public void onConfigLoaded(ReadTaskConf taskConfig) {
                }
            };
            pageAdapter = new PageHelper(this, readTaskCallback);
        }
        bookDetailView.bind(bookShelfItem, traceId);
        bookDetailView.setDetailInterface(new BookDetailView.DetailInterface() {
            @Override
            public void loadBookDetailError() {
            }

            @Override
            public void clickBookDetailListenButton() {
                clickTtsButton(1);
            }

            @Override
            public void detailMoreClick(BookDetailFull bookDetail, int skinTheme) {
                // Detail dialogs are not shown once the activity has stopped running, and a second
                // one is skipped when a fragment with the same tag already exists.
                if (!isRunning) return;
                BaseDialogFragment2 bookDetailFragment2 = BookDetailCallback.newInstance("tag_book_detail", bookDetail.getBook().getIntro(), skinTheme);
                BookDetailCallback preAd = (BookDetailCallback) getSupportFragmentManager().findFragmentByTag("tag_book_detail");
                if (preAd == null) {
                    bookDetailFragment2.show(getSupportFragmentManager(), "tag_book_detail");
                }
            }

            @Override
            public void rankClick(BookDetailFull bookDetail, String bookDetaiTrance) {
                AppUtils.openJumpUrl(ReadActivity.this, bookDetail.bookRank.jumpUrl, "", bookDetaiTrance);
            }

            @Override
            public void setChapterCount(int count) {
                if (pageController != null)
                    pageController.setChapterCount(count);
            }
        });


        PageViewBundle bundle = new PageViewBundle();
        bundle.container = findViewById(R.id.read_container);
        bundle.coverView = coverView;
        bundle.bookDetailView = bookDetailView;
        bundle.payingView = payingView;
        bundle.recomView = recomView;
        bundle.floatCoinView = floatCoinView;
        bundle.headerBg = bottomImage;
        bundle.tailBg = coverImage;
        bundle.rootLayout = rootLayout;
        bundle.bannerContainer = findViewById(R.id.view_banner);
        pageController = pageView.createPresenter(bookShelfItem, isAutoOpenBook,
                readWordsEngine, bundle);
        pageController.setShowCover(isBookFeeFree);
        pageController.setTrace(traceId);
        pageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public void prePage() {
                if (readMenu != null) {
                    readMenu.hideMenu();
                }
                if (pageAdapter != null) {
                    pageAdapter.onPageTurned();
                }
            }

            @Override
            public void nextPage() {
                if (pageAdapter != null) {
                    pageAdapter.onPageTurned();
                }
            }

            @Override
            public void center() {
                // State 1 means auto page turning is active; a center tap then opens the auto-page
                // menu instead of the normal reading menu.
                if (autoPageView.getState() == 1) {
                    if (bookShelfItem != null){
                        HashMap<String, String> value = new HashMap<>();
                        value.put("bookId", bookShelfItem.getBookId() + "");
                        StatisticsManager.getInstance().report("12-53-3", "show",
                                StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), traceId, value));
                    }
                    autoPageView.showAutoMenu();
                } else {
                    toggleMenu();
                }
            }

            @Override
            public void cancel() {

            }

            @Override
            public boolean isMenuShow() {
                return readMenu.getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean onTouch() {
                // Any touch restarts the screen-off timer before the menu is dismissed, so reading
                // activity keeps the screen on.
                applyCloseScreenTime();
                return hideReadMenu();
            }

            @Override
            public boolean onTouchPage() {
                if (autoPageView.getState() == 1) {
                    autoPageView.handlePageTouch();
                    return false;
                }
                return false;
            }

            @Override
            public void showCopySelectView(ReadCopyCoordBean coordBean) {
                if (copySelectView != null && coordBean != null && bookShelfItem != null) {
                    copySelectView.show(coordBean, pageView, bookShelfItem.getBookId());
                }
            }

            @Override
            public void hideCopySelectView() {
                if (copySelectView != null) {
                    copySelectView.hide();
                }
            }

            @Override
            public void copyModeOpenListener(boolean isOpen) {

            }

            @Override
            public boolean canEnterCopyMode() {
                // Copy mode is refused in modes 2 and 3, during auto paging and while the load
                // state is 4; otherwise it is allowed only on chapters of type 1, 4 or 5.
                if (readMode != 3 && readMode != 2) {
                    if (autoPageView.getState() == 1) {
                        return false;
                    }
                    if (pageController != null && pageController.getLoadState() == 4) {
                        return false;
                    }
                    if (pageController != null) {
                        ChapterInfo2 curChapterInfo = pageController.getCurrentChapter();
                        if (curChapterInfo != null) {
                            if (curChapterInfo.chapterType == 1 ||
                                    curChapterInfo.chapterType == 4 ||
                                    curChapterInfo.chapterType == 5) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void hideMenu() {
                if (readMenu != null) {
                    readMenu.hideMenu();
                }
            }
        });

        loadReadTaskConfig(1);

        if (AppState.instance.getRunningMode() == 3 && readMenu != null) {
            readMenu.applyYouthMode();
        }

        ReadApi.instance().getUserReadConfig(this, bookShelfItem.getBookId(), (code, message) -> {
            onUserReadCfgLoaded(code, message);
        });

        // 电量变化的广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens for battery changes and minute ticks together, so one registration
        // serves both updates.
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        //添加时间广播
        intentFilter.addAction("android.intent.action.TIME_TICK");
        registerReceiver(batteryReceiver, intentFilter);

        chapterAdapter = new ChapterManager(this, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex());
        chapterAdapter.setTrace(traceId);
        markView = new MarkView(this);
        markView.setTrace(traceId);

        int freeStateInt = 0;

        // With no fee state in the intent, the shelf item's value is used; a non-numeric value
        // from the intent falls back to 0.
        if (freeState == null) {
            freeStateInt = bookShelfItem.getFeeState();
            freeState = "" + freeStateInt;
        }

        try {
            freeStateInt = Integer.parseInt(freeState);
            readMenu.setFeeState(freeStateInt);
        } catch (Exception e) {
            e.printStackTrace();
            readMenu.setFeeState(0);
        }

        postReadSync(from);
        AdDispatcher.getInstance().register(this);
        checkCloudyProgress();
        startAutoCloseTimer();
        applyCloseScreenTime();

        isCoinUnlocked = AppPrefs.isCoinUnlocked();
        fullScreenRead = AppPrefs.isFullScreenRead();
        chapterNoOffset = AppPrefs.getReadChapterCount();
        String isNewBook = getIntent().getStringExtra("isNewBook");
        // Only the exact string "true" marks a new book, which skips the shelf check and counts
        // the sign flow as already shown.
        if (!TextUtils.isEmpty(isNewBook) && "true".equals(isNewBook)) {
            hasShownSignFlow = true;
        } else {
            checkTmpBookInShelf();
        }
        tipTextView.setOnClickListener(view -> onMenuClick(view));
        HashMap<String, String> value = new HashMap<>();
        StatisticsManager.getInstance().report("12-39-1", "show",
                StatisticsManager.getInstance().buildParams(0, "", value));
        readSettings.loadConfig(bookShelfItem.getBookId());
        // currentFrom holds today's date as yyyyMMdd, for example 20240105 style, not the entry
        // source.
        currentFrom = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        loadBookDetailPage();
        updateReadViews();

        // chapterProgress is loaded from the theme index, not from reading progress.
        chapterProgress = ReadSettingManager.getInstance().getThemeIndex();
        setEyeshieldOverlay(ReadSettingManager.getInstance().getConfig().isOpenEye());
        ReadSettingManager.getInstance().setReading(true);
        getRechargeConfig(this);
        ReadSettingManager.getInstance().setOpenMode(0);
    }

}

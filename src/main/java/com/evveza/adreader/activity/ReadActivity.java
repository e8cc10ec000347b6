/*
 * Runs the book reading screen. onCreate resolves the book from the intent's string id and
 * finishes when none is found; otherwise it binds the views, builds the paging controller from
 * PageView and a bundle of child views, and posts the first book load. Server configs arrive
 * through ApiListener callbacks and fill shared fields such as dailyReadAge, ttsConfig and
 * ReadSettingManager's coin-exchange data, which later gate the VIP, coin, sign and exit dialogs.
 * Menu, catalog, dialog and EventBus callbacks all act on the same bookShelfItem, mIsTmpBook flag
 * and pageController. onPause saves progress, and onDestroy unregisters, unbinds and releases.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.AppGlobals;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.PullActBean;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.CoinExcIgnoreAdBean;
import com.evveza.adreader.bean.read.CoinVipBean;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.bean.read.ReadTaskNewBookBean;
import com.evveza.adreader.bean.read.UserAcctBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.core.mark.MarkEngine;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.model.UserVipInfo;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.MainApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.AutoSignEvent;
import com.evveza.adreader.service.event.BookEvent;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.BuyVipEvent;
import com.evveza.adreader.service.event.ChapterContentEvent;
import com.evveza.adreader.service.event.ChapterEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.service.event.ChapterVersionEvent;
import com.evveza.adreader.service.event.CoinExcResultEvent;
import com.evveza.adreader.service.event.FontDialogDismissEvent;
import com.evveza.adreader.service.event.FontSwitchEvent;
import com.evveza.adreader.service.event.ForceDeleteBookEvent;
import com.evveza.adreader.service.event.HashCodeEvent;
import com.evveza.adreader.service.event.ReadStatusEvent;
import com.evveza.adreader.service.event.ShelfEvent;
import com.evveza.adreader.service.event.SpeechBookShelfEvent;
import com.evveza.adreader.service.event.SpeechPermissionEvent;
import com.evveza.adreader.service.event.SpeechStateEvent;
import com.evveza.adreader.service.event.SpeechStateEvent2;
import com.evveza.adreader.service.event.StateEvent;
import com.evveza.adreader.service.event.TaskEvent;
import com.evveza.adreader.service.event.VipStateEvent;
import com.evveza.adreader.service.event.YYVipInfoEvent;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.share.ShareBookInfo;
import com.evveza.adreader.share.ShareDetailActivity;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.BookDetailActionListener;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.main.HintRotationStore;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.ContractWebDialogFragment;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.RechargeWealDialog;
import com.evveza.adreader.ui.read.SignRewardDialog;
import com.evveza.adreader.ui.read.coinexc.CoinExcHelper;
import com.evveza.adreader.ui.read.exit.ExitConfigManager;
import com.evveza.adreader.ui.read.nextpage.NextPageContentBean;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.auto.AutoReadManager;
import com.evveza.adreader.ui.read.readPage.manager.ReadPageManager;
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
import com.evveza.adreader.ui.read.settings.ChapterCallbacks;
import com.evveza.adreader.ui.read.settings.ReadSettingsHelper;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.BundleClassLoaderFix;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.ChapterCache;
import com.evveza.adreader.util.CommonUtil;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.DeviceInfoHelper;
import com.evveza.adreader.util.DrawableUtil;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.util.GlobalState;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.util.ModeDialogUtils;
import com.evveza.adreader.util.SearchStatCache;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.SpeechManager;
import com.evveza.adreader.util.TimeUtils;
import com.evveza.adreader.util.prompt.ReadPromptManager;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ReadCopySelectView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ViewPager.ViewListPagerAdapter;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.dlg.AlertDialog;
import com.evveza.adreader.view.dlg.BookVipDialog;
import com.evveza.adreader.view.dlg.CloudyProgressDialog;
import com.evveza.adreader.view.dlg.DownloadDialog;
import com.evveza.adreader.view.dlg.ExitPopupDialog;
import com.evveza.adreader.view.dlg.GoldVipDialog;
import com.evveza.adreader.view.dlg.LoginDialog;
import com.evveza.adreader.view.dlg.NetErrorDialog;
import com.evveza.adreader.view.dlg.TipDialog;
import com.evveza.adreader.view.dlg.UnlockAutoPageDialog;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.common.ClickUtil;
import com.evveza.common.TimeTaskLoop;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.AppState;
import com.evveza.data.conf.FirstBookUtil;
import com.evveza.data.conf.ReadConfig;
import com.evveza.data.conf.ReadSettingConf;
import com.evveza.data.conf.ShowNumLimiter;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.flow.Task;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.multi.MultiProcessStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity itself is the listener for the read menu, paging, dialogs, book detail, login, ad,
 * share and recharge callbacks. Those components call back into the shared state below instead of
 * holding their own copy of the book or of the VIP state.
 */
public class ReadActivity extends BaseActivity implements ReadMenu.CallBack, PagingListener,
        ReadViewListener.BottomDialogListener, CoverView.CoverListener, BookDetailCallback.BookDetailViewCallback,
        ReadDialogListener.ReadEventCallback, QuitDialog.QuitListener, ChapterCallbacks.ChapterListener,
        GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.BookDetailCallback,
        AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener,
        RechargeVipDialog.RechargeVipListener {

    /**
     * The only message uiHandler acts on. showIgnoreAdTips posts it, as the literal 11, eight
     * seconds after showing the ignore-ad widget. onDismissClick removes it when the widget is
     * closed by hand, so a manual close cancels the pending auto-hide.
     */
    private static final int MSG_HIDE_BOTTOM_MENU = 11;
    /**
     * Created once in onCreate by pageView.createPresenter and set to null in onDestroy after
     * destroy(). Most callbacks null-check it because bus events and network responses can still
     * arrive after the screen is destroyed.
     */
    private PagingController pageController;
    private long startReadTime;
    /**
     * Successive-read task from the read task config. Its levelId is a 1-based position in its
     * list. requestSuccessiveReadReward sets it to -1 after a claim, which makes tryShowReadTask
     * return early for the rest of the screen.
     */
    private UserReadCfg.GoingReadConfigBean goingRead;
    /**
     * Cloud-shelf reading position waiting to be offered. It is set only when it differs from the
     * local position, and showCloudyProgressDialog clears it before showing, so the jump dialog is
     * offered at most once.
     */
    private CloudyBookProgress cloudyProgress;
    private String noticeText;
    private AdFloatCoinView adFloatCoinView;
    private int savedPosition;
    private boolean isMenuShown;
    private int menuState;
    private ImageView backImage;
    /**
     * Tinted full-screen view that setEyeshieldOverlay lays over the window's decor view; null
     * while the eye shield is off.
     */
    private View contentView;
    private PopupWindow popupWindow;
    private String traceInfo;
    private String pushContent;
    UserReadCfg.SevenSignLayer sevenSignLayer;
    private TextView tipTextView;
    private ImageView adIcon;
    // mIsTmpBook 是否临时存在的 book
    public boolean mIsTmpBook;
    /**
     * Binder of the book download service, set in onServiceConnected. It stays null until binding
     * finishes, so download actions return early and status queries report 0 or 100 before then.
     */
    private DLBookService.DownloadBinder downloadService;
    private ContainerView containerView;
    /**
     * Listening dialog from showVipUnlockDialog. Its dismiss listener nulls it, so a non-null
     * value means it is still open; dismissPendingDialogs and the VIP handlers rely on that.
     */
    private GoldVipDialog vipDialog;
    private RelativeLayout rootLayout;
    /**
     * Book VIP dialog from showListenPermissionDialog. Its dismiss listener also nulls it, which
     * is what lets the next permission request open a new one.
     */
    private BookVipDialog bookVipDialog;
    private BookDetailActionListener bookDetailRequest;
    private BookShelfItem bookShelfItem;      //记录书籍信息
    private int lastChapterId;
    private ReadMenu readMenu;
    TtsConfigBean ttsConfig;
    private GuideView guideView;
    /**
     * Copied from AppState's running mode in onCreate and kept for the screen's life. Mode 1 is
     * the full reader. Modes 2 and 3 leave out the detail page, copy mode and the end-page
     * recommendation, and mode 2 answers page and chapter actions with the mode dialog.
     */
    private int readMode;//更改阅读模式
    /**
     * 自定义翻页
     */
    private PageView pageView;
    /**
     * Chapter id the book was opened at. checkCloudyProgress offers the cloud position only when
     * it differs from this and from the shelf record.
     */
    private int chapterIndex;
    /**
     * One-shot requests that dismissPendingDialogs consumes on resume. Each is cleared and then
     * triggers a VIP info request: needVipInfo through handleVipInfoResult, autoTurnEnabled
     * through handleBookVipResult.
     */
    private boolean needVipInfo = false;
    private boolean autoTurnEnabled = false;
    private boolean needSignDialogClose = false;
    /**
     * One-shot flag consumed on resume by posting a rewardSuccess ChapterOpenEvent.
     */
    private boolean isLoaded = false;
    private int readPageCount = 0;
    /**
     * dailyReadAge is today's reading time. It is filled from the read task config and advanced by
     * each read-task timer tick in seconds. checkReadTask compares it with tier durations times
     * 60, while the sign layer, the coin dialogs and the menu tip compare it with their readAge
     * thresholds. newUserReportNum holds the server's page-turn count, and latestChapterCount the
     * newest known chapter count used by refreshChapterCount.
     */
    private int newUserReportNum = 0, latestChapterCount = 0, dailyReadAge = 0;
    public boolean isCloudyBookProgress = false; // Book progress synced from cloud shelf
    /**
     * Set true only in onCreate, for a book that LocalBookHelper reports as local. isLocalBook
     * returns it, and it blocks the detail page, sharing, the end-page recommendation and push
     * reporting.
     */
    private boolean isClosing = false;
    /**
     * Set when a coin exchange of type 4 succeeds. dismissPendingDialogs then closes the gold VIP
     * dialog and opens the listening page.
     */
    private boolean coinFlagB = false;
    /**
     * Stays false until the cloud progress check has settled one way or the other.
     * showAwardDialogIfNeeded does nothing while it is false, so the award and guide flow waits
     * for that check.
     */
    private boolean canShowAward = false;
    /**
     * 0-based position of the next unclaimed read-time tier in readAge's list, or -1 when none is
     * pending. requestReadTimeReward sends it to the server plus one, so tier 0 is claimed as "1".
     */
    private int currentReadTaskIndex = -1;
    /**
     * Guards against overlapping read-time claims. requestReadTimeReward clears it before the
     * request and sets it again only on a successful response, and checkReadTask does nothing
     * while it is false.
     */
    private boolean isFirstLoad = true;
    /**
     * Date of onCreate in yyyyMMdd form.
     */
    private String currentFrom = "";
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // message 11 hides the bottom menu
            if (msg.what == 11) {
                if (bottomMenuView != null) {
                    setIgnoreAdWidgetVisible(View.GONE);
                }
            }
        }
    };
    private static boolean hasShowMoneyActivity;
    /**
     * Read-task timer and page-turn helper. It is created once in onCreate with a callback that
     * feeds the floating coin view and onReadTaskTick, is paused in onPause and is destroyed in
     * onDestroy.
     */
    private PageHelper pageAdapter;
    /**
     * Catalog view and the source of the chapter list. It is created in onCreate after the
     * controller, so code that can run earlier, such as openSpeechPage or getReadBookChapterCount,
     * null-checks it.
     */
    private ChapterManager chapterAdapter;
    ReadTaskNewBookBean newBookTask;
    ReadTaskBean.ReadAgeBean readAge;
    ReadTaskBean readTask;
    /**
     * Duration of the new-book task converted from minutes to seconds, e.g. 5 minutes gives 300.
     */
    private int newBookTaskSeconds;
    /**
     * True while refreshReadConfigIfNeeded has a config request in flight; onReadCfgResult clears
     * it on any result code.
     */
    private boolean configLoading;
    UserAcctBean userAcct;
    /**
     * Coin-exchange helper made lazily by showCoinExcDialog. It is dismissed when the user turns
     * out to be VIP, told about each resume, and nulled in onDestroy.
     */
    CoinExcHelper chapterListener;
    /**
     * Last date and unlock type reported by reportReadTimeShow. They are kept in memory, so repeat
     * calls on the same day with the same type return before the stored record is read.
     */
    private String eventName;
    private int lastTaskAge;
    /**
     * When the read config was last applied. Together with configPullInterval, in hours, it
     * throttles refreshReadConfigIfNeeded.
     */
    private long lastConfigPullTime;
    /**
     * Summary of the cheapest VIP coin-exchange tier, built by loadReadTaskConfig from a sorted
     * copy of the tiers.
     */
    CoinVipBean coinVip;
    /**
     * First-login button text from the task config; the floating coin view shows it.
     */
    private String coinTaskName;
    /**
     * True when the intent's showCover extra is "true"; forced false in modes 2 and 3 and for
     * local books. It turns on the cover page, stops the award flow, and changes the paid-book
     * branch of the exit and detail paths.
     */
    private boolean isBookFeeFree;
    /**
     * Wall-clock time at which the auto-close timer closes the reader, or 0 for none.
     * applyScreenLockMode sets it and the timer clears it after firing.
     */
    private long autoCloseTime;
    /**
     * bookIsFree and bookVipFree come from the VIP info: the book costs nothing, or is free for
     * book VIPs. isDLBookMenuCanShow is true when either holds; both false hides the download
     * status.
     */
    private boolean bookIsFree = true;
    private boolean bookVipFree = false;
    /**
     * Seven-day sign text from the read task config. While it is empty the sign icon stays hidden.
     */
    private String coinTipText ;
    /**
     * Holds the keyOpenBookAnim extra. finish() skips the exit animation when it is "true".
     */
    private String lastChapterTitle;
    ImageView bottomImage;
    private ImageView bottomIcon;
    private View bottomDivider;
    private MarkView markView;
    private FloatCoinView floatCoinView ;
    private RecomView recomView;
    private static final String TAG = "ReadActivity";
    /**
     * Auto-close poll timer from startAutoCloseTimer; cancelled in onDestroy.
     */
    Timer readTimer;
    /**
     * Date string of the day coin or voice paging was unlocked. handleVolumeKey clears
     * isCoinUnlocked once the current date no longer matches it.
     */
    private String cachePath;
    /**
     * Settings helper built in onCreate. It supplies the exit recommendation list for the
     * session's read time and is told when a recommended book is added.
     */
    private ReadSettingsHelper readSettings;
    /**
     * Catalog panel. handleExitRequest closes it instead of finishing when it is open.
     */
    private CatalogGestureLayout catalogLayout;
    //错误显示
    private ConstraintLayout errorLayout;
    AppCompatImageButton backButton;//返回按钮
    /**
     * 标题
     */
    private AppCompatTextView titleView;
    private View bottomMenuView;
    ImageView coverImage;
    private View anchorView;
    private YYViewPager viewPager;
    private TextView leftTabText;
    private TextView rightTabText;
    /**
     * 自动翻页
     */
    private AutoPageView autoPageView;
    private AppCompatImageView backImage2;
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
    /**
     * 阅读时长
     */
    public int mThisReadTime = 0;
    /**
     * Current skin position, default 2. Positions 5 and 6 are the dark skins, for which the system
     * bars get light icons.
     */
    private int skinTheme = 2;
    private int bookSourceType;
    /**
     * Whether page turning was unlocked by coins or voice today. It feeds getUnlockSourceType and
     * shouldShowVipGuide, and a new day clears it in handleVolumeKey.
     */
    private boolean isCoinUnlocked;
    /**
     * Refreshed on each resume from AppPrefs.isFeatureDisabled. When true, getUnlockSourceType
     * reports type 1.
     */
    private boolean adolescentMode;
    /**
     * Adds one second of teen reading time per tick. It is registered with TimeTaskLoop on resume
     * in mode 3 and removed on pause.
     */
    private TimeTaskLoop.TaskListener adolescentListener;
    boolean firstScroll = true;
    private static final String SIGN_TAG = "read_sign_tag";
    /**
     * Process-wide flag checked on resume. When set, the download dialog closes, the book download
     * starts and the flag is cleared.
     */
    private static boolean pendingReset = false;
    /**
     * Open cloud-progress jump dialog; null once either button is pressed. getCloudyProgressDlg
     * exposes it.
     */
    private CloudyProgressDialog chapterJumpDialog;
    QuitDialog quitDialog;
    /**
     * Makes checkReadState choose applyImmersiveBar over applyNormalBar. It is read from prefs in
     * onCreate and changed by changeFullScreenReadState.
     */
    private boolean fullScreenRead;
    /**
     * Exit popup of dialog type 3; dismissed in onDestroy.
     */
    private ExitPopupDialog confirmDialog;
    private boolean firstLoad = true;
    private boolean isPaused;
    /**
     * Set when the book is shown as taken down. handleExit then goes straight to the default back
     * handling, skipping every exit dialog.
     */
    private boolean exitConfirmed = false;
    private BookDetailView bookDetailView;
    private CoverView coverView;
    private String traceId;//唯一标识
    /**
     * Chooses the exit dialog type and supplies its recommendations and show config.
     */
    private ExitConfigManager exitConfig;
    /**
     * Chapter-read counter at onCreate. The counter minus this base is the number of chapters read
     * on this screen; five or more makes exiting or opening the detail page keep the book on the
     * shelf.
     */
    private int chapterNoOffset;
    private TtsBtnConfigBean ttsBtnConfig;
    private TipDialog tipDialog;
    /**
     * shortcut_bundle_type extra, -1 for a normal open. Any other value is passed to the
     * controller's load as a flag, and 3, the value addShortcut puts in its bundle, also reports a
     * shortcut open.
     */
    private int pendingChapter;
    /**
     * Paywall view. applyUserReadConfig tells it whether video unlocking is closed.
     */
    private PayingView payingView;
    // 待处理的听书权限请求码
    private long lastDialogTime;
    /**
     * Config pull interval in hours, from the read config. 0 turns the periodic refresh off.
     */
    private int configPullInterval;
    private boolean autoReadingFlag = false;
    /**
     * This instance's hashCode. A HashCodeEvent carrying the same value resets teen reading time
     * for this screen only.
     */
    private int activityHash;
    /**
     * Set to 1 when the free-ad exchange dialog is shown; the value 2 blocks the dialog.
     */
    private int freeAdDialogState;
    private String startFrom;
    /**
     * Holds the theme index at onCreate and is set to 2 when the gold VIP dialog is shown. The
     * value 1 blocks that dialog.
     */
    private int chapterProgress;
    private TextView infoTextView;
    /**
     * Set in onCreate so that CheckReadAwardDlg runs the new-book award check at most once per
     * screen.
     */
    private boolean awardPending;
    private ImageView loadingView;
    private int bookType;
    /**
     * Non-null from the first bindDLBookService call until onDestroy. It both prevents a second
     * bind and tells onDestroy to unbind.
     */
    private ServiceConnection connection = null;
    private boolean isAutoReading = false;
    /**
     * Words read in this book, loaded from BookReadWordsEngine in onCreate and returned by
     * getReadCumulativeWords.
     */
    public int mBookReadWords;
    private ReadCopySelectView copySelectView;
    /**
     * While true, onKeyDown uses any key press to close the menu's more-option panel.
     */
    boolean moreOptionShown;
    /**
     * Which video flow bus event 1004 continues: 1 start, 2 result. dismiss() resets it to 0.
     */
    private int dialogState;
    /**
     * jumpOnNewIntentTime is only read through its getter; onCreateTime is stamped at the start of
     * onCreate.
     */
    private long jumpOnNewIntentTime = 0, onCreateTime = 0;
    private static final String READ_SIGN_TAG = "read_sign_tag";
    private DownloadDialog downloadDialog;
    /**
     * Set by login() so that loginSuccess reports that login once and clears it.
     */
    private boolean isLoggingIn;
    /**
     * Whether the book detail page has been shown on this screen. It is preset true in mode 3 and
     * for local books, so showReadMenuForDetail never opens the page for them.
     */
    private boolean detailShown;
    private BookReadWordsEngine readWordsEngine;
    /**
     * Teen-mode reading seconds. In mode 3 it is loaded from DefaultKV, counted up by the timer
     * listener and written back in onPause.
     */
    private int readTimeInTeen;
    private String openType;
    private boolean stateFlag;
    private int startChapterId;
    private int pageTurnCount;
    private int videoRewardState;
    private View tipsView;

    /**
     * Shows the seven-day sign layer when the daily, total and interval limits allow it.
     */
    private boolean tryShowSignLayer() {
        // The null checks read this local copy and the rest reads the field; nothing in this
        // method reassigns the field, so both name the same object.
        UserReadCfg.SevenSignLayer layer = sevenSignLayer;
        if (layer != null && layer.getPrize() != null) {
            // Already signed today per the local sign record for this user: no layer.
            if (Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                    .equals(SignManager.getUserSign(AppPrefs.getUserId()).signDate)) {
                YYLog.logE("read_sign", "\u7b7e\u5230\u6d6e\u5c42 \u4eca\u65e5\u5df2\u7b7e\u5230 == ");
                return false;
            }
            // Today's reading time must reach the layer's readeAge threshold first.
            if (dailyReadAge < sevenSignLayer.getReadeAge()) {
                YYLog.logE("read_sign",
                        "\u7b7e\u5230\u6d6e\u5c42 \u5f53\u65e5\u9605\u8bfb\u65f6\u95f4\u4e0d\u6ee1\u8db3 \u5f53\u524d\u9605\u8bfb\u65f6\u95f4 == "
                        + dailyReadAge + "    \u914d\u7f6e\u9605\u8bfb\u65f6\u95f4 == " + sevenSignLayer.getReadeAge());
                return false;
            }
            // A total limit of -1 means unlimited. Otherwise the layer stops once the stored total
            // reaches it, e.g. limit 5 with 5 shows recorded.
            int totalShowCount = AppPrefs.getSignLayerShowCount();
            if (sevenSignLayer.getShowTotalCnt() != -1 && totalShowCount >= sevenSignLayer.getShowTotalCnt()) {
                YYLog.logE("read_sign",
                        "\u7b7e\u5230\u6d6e\u5c42 \u8fbe\u5230\u6700\u5927\u5c55\u793a\u6b21\u6570 \u5f53\u524d\u6b21\u6570 == "
                        + totalShowCount + "    \u914d\u7f6e\u603b\u6b21\u6570 == " + sevenSignLayer.getShowTotalCnt());
                return false;
            }
            // Per-user keys for the day's show count and the time of the last show.
            int dayShowCount = DefaultKV.getInstance(this)
                    .getValue("key_read_sign_every_day_count" + AppPrefs.getUserId(), 0);
            long lastShowTime = DefaultKV.getInstance(this)
                    .getValue("key_read_sign_every_day_date" + AppPrefs.getUserId(), 0L);
            long currentTimeMillis = System.currentTimeMillis();
            String today = Util.Time.millis2String(currentTimeMillis, "yyyyMMdd");
            // The stored count applies only when the last show fell on today, e.g. curDayShowCnt 2
            // with one show today passes and a third attempt after two shows fails.
            if (!TextUtils.isEmpty(today) && today.equals(Util.Time.millis2String(lastShowTime, "yyyyMMdd"))) {
                if (dayShowCount >= sevenSignLayer.getCurDayShowCnt() && sevenSignLayer.getCurDayShowCnt() != -1) {
                    YYLog.logE("read_sign",
                            "\u7b7e\u5230\u6d6e\u5c42 \u5355\u65e5\u5f39\u51fa\u6b21\u6570\u8d85\u8fc7\u9650\u5236 == ");
                    return false;
                }
            } else {
                // On a new day the count restarts at 0. A daily limit of 0, or below 0 other than
                // -1, means no show at all.
                if (sevenSignLayer.getCurDayShowCnt() <= 0 && sevenSignLayer.getCurDayShowCnt() != -1) {
                    YYLog.logE("read_sign", "\u7b7e\u5230\u6d6e\u5c42 \u540e\u53f0\u914d\u7f6e\u6ca1\u6b21\u6570 == ");
                    return false;
                }
                dayShowCount = 0;
            }
            // Interval since the last show, in minutes
            if ((currentTimeMillis - lastShowTime) / 1000L / 60L < sevenSignLayer.getInterval()) {
                YYLog.logE("read_sign", "\u7b7e\u5230\u6d6e\u5c42 \u95f4\u9694\u65f6\u957f\u4e0d\u6ee1\u8db3 == ");
                return false;
            }
            // The show is recorded before the dialog opens, so an immediate second call fails the
            // interval and count checks.
            DefaultKV.getInstance(this).putValue("key_read_sign_max_count" + AppPrefs.getUserId(), totalShowCount + 1);
            DefaultKV.getInstance(this)
                    .putValue("key_read_sign_every_day_count" + AppPrefs.getUserId(), dayShowCount + 1);
            DefaultKV.getInstance(this)
                    .putValue("key_read_sign_every_day_date" + AppPrefs.getUserId(), currentTimeMillis);
            // Shown under the same tag as SIGN_TAG.
            SignRewardDialog.newInstance(sevenSignLayer.getPrize(), sevenSignLayer.getBtnText(), "" + sevenSignLayer.id,
                            sevenSignLayer.getNextDrawBntText())
                    .show(getSupportFragmentManager(), "read_sign_tag");
            return true;
        }
        YYLog.logE("read_sign", "\u7b7e\u5230\u6d6e\u5c42 \u65e0\u914d\u7f6e == ");
        return false;
    }

    /**
     * Opens the listening page for the current chapter with the current TTS config.
     * applyUserReadConfig runs it after closing the listening dialog when features are disabled.
     */
    private void reopenBook() {
        openSpeechPage(this,
                bookShelfItem.getBookId(),
                bookShelfItem.getChapterIndex(),
                bookShelfItem.getBookName(),
                ReadActivity.class.getSimpleName(),
                ttsConfig);
    }

    private void tryShowReadTask() {
        // levelId is 1-based: e.g. levelId 3 with three levels picks index 2. A levelId of 0 or
        // below, or beyond the list size, stops here, as does the -1 set after a claim.
        if (goingRead == null || goingRead.getLevelId() <= 0 || goingRead.getList() == null
                || goingRead.getList().isEmpty() || goingRead.getLevelId() > goingRead.getList().size()) {
            return;
        }
        List<UserReadCfg.ReadTaskLevelBean> readTaskLevelBeans = goingRead.getList();
        int index = goingRead.getLevelId() - 1;
        UserReadCfg.ReadTaskLevelBean taskLevelBean = readTaskLevelBeans.get(index);
        //Has today's reading time reached the task duration?
        if (dailyReadAge < goingRead.getDuration()) return;
        //Has the reward been claimed?
        if (taskLevelBean.getIsRewared() == 2) return;
        // Reading is paused before the claim, and the claim runs 600 ms later on the UI thread.
        AutoReadManager.getInstance().pause();
        YYHandler.getInstance().runOnUiDelayed(() -> handleReadTaskLevel(index, readTaskLevelBeans, taskLevelBean), 600);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private boolean isVipOrRewarded() {
        // True for a VIP user or inside the free-time window that isFreeTimeActive checks.
        boolean isVip = AppPrefs.isVip();
        boolean isFreeTimeActive = isFreeTimeActive();
        isVip = isVip || isFreeTimeActive;
        return isVip;
    }

    private void applyReadShowVipList(UserReadCfg cfg) {
        readMenu.setReadShowVipList(cfg.readShowVipList);
    }

    /**
     * Called on every resume. It drains one-shot flags set while another screen or a dialog was on
     * top; exceptions are only logged, so resume continues.
     */
    private void dismissPendingDialogs() {
        try {
            if (needVipInfo) {
                needVipInfo = false;
                requestUserVipInfo();
            }
            if (autoTurnEnabled) {
                autoTurnEnabled = false;
                requestVipInfoForDialog();
            }

            if (isLoaded) {
                isLoaded = false;
                //Notify that a reward was received
                EventBus.getDefault().post(new ChapterOpenEvent("rewardSuccess", 0));
            }

            // Close the gold VIP dialog and open the listening page
            if (coinFlagB || needSignDialogClose) {
                // Both flags are cleared only when the dialog still exists; otherwise they stay
                // set for the next resume.
                if (vipDialog != null) {
                    vipDialog.dismiss();
                    openSpeechPage(this,
                            bookShelfItem.getBookId(),
                            bookShelfItem.getChapterIndex(),
                            bookShelfItem.getBookName(),
                            "ReadActivity",
                            ttsConfig);
                    needSignDialogClose = false;
                    coinFlagB = false;
                }
            }

            // Close the book VIP dialog once VIP or free time is active
            if (isVipOrRewarded()) {
                if (bookVipDialog != null) {
                    bookVipDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the seven-day sign state and may show the sign prize dialog. from tags the caller in
     * the dialog data: 2001 automatic check, 2002 sign icon, 2003 and 2004 the two AutoSignEvent
     * types. Without network a toast is shown, but the request is still sent.
     */
    private void loadSevenSignConfig(boolean isForce, int from) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
        }
        HashMap<String, String> m2 = new HashMap<>();
        // The click is reported with the current sign config id before the request.
        m2.put("id", MultiProcessStore.instance.get(SignConf.class).getConfigId());
        StatisticsManager.getInstance().reportEvent("12-71-1", "click",
                StatisticsManager.getInstance().buildParams(0, "", m2));

        new MainApi().getSevenSignConf(new ApiListener() {
            @Override
            public void onResponse(ApiResponse data) {
                if (data.getCode() == 0) {
                    SignData signData = (SignData) AppUtils.convertObject(data.getData(), SignData.class);
                    // The response is parsed on the callback's thread and the UI work posted to
                    // the main thread, where it is dropped if the screen is no longer running.
                    YYHandler.getInstance().runOnUi(() -> {
                        if (!isRunning) return;
                        if (signData == null) return;
                        SignConf.UserSign userSign = SignManager.getUserSign(AppPrefs.getUserId());
                        // When the server says today is signed, the local record is brought in
                        // line: icon hidden, pages redrawn, level stored, today's date stored when
                        // a video was watched, and today marked signed.
                        if (signData.getIsTodaySign() == 1) {
                            adIcon.setVisibility(View.GONE);
                            if (pageController != null) {
                                pageController.refreshSignState();
                            }
                            userSign.signCount = signData.getLevelId();
                            if (signData.getIsTodayWatchTV() == 1) {
                                userSign.extra = (Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
                            }
                            SignManager.markSignedToday(AppPrefs.getUserId());
                        }
                        // A non-forced check stops once today is signed; a forced one from the
                        // icon or an AutoSignEvent still shows the dialog.
                        if (!isForce) {
                            if (signData.getIsTodaySign() == 1) {
                                return;
                            }
                        }
                        signData.source = from;
                        showSignPrizeDialog(signData, isForce);
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void onCloseButtonClick(View view) {
        finish();
    }

    private void requestUserVipInfo() {
        // Result goes to handleVipInfoResult, which also closes VIP-gated dialogs once the user is
        // VIP.
        UserApi.instance().getUserVipInfo(this, bookShelfItem.getBookId(),
                (resultCode, data) -> handleVipInfoResult(resultCode, data));
    }

    /**
     * Eye shield mode.
     */
    private void setEyeshieldOverlay(boolean isOn) {
        // The overlay is a plain tinted view over the whole decor view, so it tints page, menu and
        // views drawn in this window. Its strength is fixed at 30 in getEyeshieldColor.
        if (getWindow().getDecorView() instanceof FrameLayout) {
            FrameLayout fl = (FrameLayout) getWindow().getDecorView();
            if (isOn) {
                contentView = new View(getActivity());
                contentView.setBackgroundColor(getEyeshieldColor(30));

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );

                fl.addView(contentView, params);
            } else {
                // Only the overlay view this method tracks is removed, and only when it is
                // attached.
                if (contentView != null && contentView.getParent() != null) {
                    fl.removeView(contentView);
                    contentView = null;
                }
            }
        }

    }

    private void requestVipInfoForDialog() {
        // Result goes to handleBookVipResult, which closes the book VIP dialog for a VIP user.
        UserApi.instance().getUserVipInfo(this, bookShelfItem.getBookId(),
                (resultCode, data) -> handleBookVipResult(resultCode, data));
    }

    /**
     * Download this book.
     */
    private void downloadBook() {
        // Needs the bound download service and network. The book becomes a shelf book (flag
        // cleared, BookshelfAddEvent posted) before the download starts.
        if (downloadService == null) {
            return;
        }
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
            return;
        }
        mIsTmpBook = false;
        EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
        downloadService.startDownload(bookShelfItem.getBookId(), bookShelfItem.getBookName(), bookShelfItem.getChapterCount(), txtPageType());
    }

    private void onDismissClick(View view) {
        // Hides the ignore-ad widget and cancels its pending eight-second auto-hide.
        setIgnoreAdWidgetVisible(View.GONE);
        uiHandler.removeMessages(MSG_HIDE_BOTTOM_MENU);
    }

    private boolean shouldHideTtsVipEntry(TtsBtnConfigBean ttsConfig) {
        // Decides whether the TTS button should be hidden. VIP or free-time users always keep it;
        // otherwise the coin-for-listening offer counts as an entry when its popup is on and it
        // has tiers.
        if (AppPrefs.isVip()) return false;
        if (isFreeTimeActive()) return false;
        CoinExcChangeBean coinExcChangeBean = ReadSettingManager.getInstance().getCoinExchange();
        boolean showListenBkImg = (coinExcChangeBean != null && coinExcChangeBean.getExchangeListenBk() != null
                && coinExcChangeBean.getExchangeListenBk().getListenBkPopupSw() == 1
                && coinExcChangeBean.getExchangeListenBk().getLevelList() != null
                && coinExcChangeBean.getExchangeListenBk().getLevelList().size() > 0);

        // Hidden when no entry exists at all, or when the reward-video button is the only entry
        // and rewards are limited or no ad can be shown.
        if (!ttsConfig.ttsVipBtnOpen() && !ttsConfig.ttsRewardVideoBtnOpen() && !showListenBkImg)
            return true;
        if (!showListenBkImg && ttsConfig.ttsRewardVideoBtnOpen() && !ttsConfig.ttsVipBtnOpen()
                && DeviceInfoHelper.AppConfigManager.getInstance().isRewardLimited())
            return true;
        if (!showListenBkImg && ttsConfig.ttsRewardVideoBtnOpen() && !ttsConfig.ttsVipBtnOpen() && !AppUtils.isAdAvailable())
            return true;
        return false;
    }

    /**
     * Request the detail page of the current book.
     */
    private void openBookShelfDetail() {
        // Asks BookDetailActionListener for the book detail; the result arrives in
        // loadDetailSuccess or loadErrorPage. Local books skip it.
        if (isClosing) {
            return;
        }
        if (bookDetailRequest == null) {
            bookDetailRequest = new BookDetailActionListener(ReadActivity.this);
        }
        try {
            getIntent().getStringExtra("keyBookId");
            String isTmpBookTrace = getIntent().getStringExtra("keyIsTmpBookTrace");
            // The detail request carries the raw book id and the URL-encoded trace extra from the
            // intent.
            String params = BookDetailActivity.KEY_BOOK_ID_RAW + "=" + bookShelfItem.getBookId()
                    + "&" + BookDetailActivity.KEY_TRACE + "=" + AppUtils.encodeParam(isTmpBookTrace);
            bookDetailRequest.requestDetail(params, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postLoadBookChapter(String from) {
        // Queued on the page view's message queue, so the load runs after the current main-thread
        // work, such as the rest of onCreate that creates the catalog, has finished.
        pageView.post(() -> loadBook(from));
    }

    private void checkCloudyProgress() {
        // Decides whether to offer the cloud-shelf reading position. Every path ends with
        // canShowAward set, so the award flow is unblocked: at once when cloud sync is off, or
        // after the response, a parse error or a failure.
        if (!AppPrefs.isCloudShelfEnabled()) {
            canShowAward = true;
            showAwardDialogIfNeeded();
            return;
        }
        CloudyBookShelfApi.instance().getCloudyBookProgress(bookShelfItem.getBookId(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse bookshelf) {
                if (bookshelf.getCode() == 0) {
                    try {
                        CloudyBookProgress progress = (CloudyBookProgress)
                                AppUtils.convertObject(bookshelf.getData(), CloudyBookProgress.class);
                        // A cloud chapter id of 0 means the cloud holds no position.
                        isCloudyBookProgress = progress == null ? false : progress.getChapterId() != 0;

                        // Offered only when the cloud chapter differs from both the shelf record
                        // and the chapter the screen opened at, and prefs allow syncing this book;
                        // e.g. cloud 1012 against shelf and opening chapter 1005 offers a jump.
                        if (isCloudyBookProgress && (progress.getChapterId() != bookShelfItem.getChapterIndex()
                                && progress.getChapterId() != chapterIndex) && AppPrefs.shouldSyncProgress(bookShelfItem.getBookId())) {
                            YYHandler.getInstance().runOnUi(() -> {
                                // The guide is marked finished and hidden first, because
                                // showCloudyProgressDialog returns early while the app's guide
                                // step is below 4.
                                AppPrefs.setGuideStep(4);
                                guideView.hide();
                                cloudyProgress = progress;
                                canShowAward = true;
                                showCloudyProgressDialog();
                            });

                        } else {
                            canShowAward = true;
                            showAwardDialogIfNeeded();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        canShowAward = true;
                        showAwardDialogIfNeeded();
                    }
                } else {
                    canShowAward = true;
                    showAwardDialogIfNeeded();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                canShowAward = true;
                showAwardDialogIfNeeded();
            }
        });
    }

    private void handleSpecialErrorCode(int code) {
        // 113008 is the only code that switches to the taken-down state; other load errors are
        // ignored here.
        if (code == 113008) {
            showBookOffState();
        }
    }

    private void reportPushState(boolean isFromPause) {
        // Reports the current reading position to BI, only in mode 1 and not for local books.
        // onPause calls it with true and onDestroy with false, before the controller is destroyed.
        if (readMode != 1) {
            return;
        }
        if (isClosing) {
            return;
        }
        NextPageContentBean nextPageContentBean = getCurrentPageReader();
        if (nextPageContentBean != null) {
            // Nothing is reported without page content and a next chapter id.
            if (TextUtils.isEmpty(nextPageContentBean.getContentValue())
                    || TextUtils.isEmpty(nextPageContentBean.getNextChapterIdValue())) {
                return;
            }
            boolean isPushOpen = AppUtils.isNotificationEnabled(EvveZaApplication.getContext());
            boolean userAgreePush = DefaultKV.getInstance(EvveZaApplication.getContext()).
                    getValue("key_user_agree_push", Boolean.FALSE);
            //1 when push is switched on, allowed by the system and the user, and the book is on the shelf
            int pushState = 0;
            if (ReadSettingManager.getInstance().pushState == 1 && isPushOpen && userAgreePush && !mIsTmpBook) {
                pushState = 1;
            }
            nextPageContentBean.setPushState(pushState);

            YYLog.logE("pushState", "readActivity BI\u4e0a\u62a5 \u901a\u77e5\u72b6\u6001 == " + pushState);

            // On pause below 80% of the page only a chapter change is reported, e.g. a last report
            // for chapter 105 and a pause in chapter 105 at 60% sends nothing. Otherwise a change
            // of chapter or percent is reported, e.g. a destroy at 60% after a report at 40%.
            if (isFromPause && nextPageContentBean.getCurPagePercentValue() < 80) {
                String lastPushChapterId = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_lase_push_read_content_chapter_id", "0");
                if (!TextUtils.isEmpty(nextPageContentBean.getCurChapterIdValue()) && !nextPageContentBean.getCurChapterIdValue().equals(lastPushChapterId)) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_lase_push_read_content_chapter_id", nextPageContentBean.getCurChapterIdValue());
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_lase_push_read_content_page_percent", nextPageContentBean.getCurPagePercentValue());
                    BiReporter.reportReadChapter(getActivity(), nextPageContentBean);
                }
            } else {
                String lastPushChapterId = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_lase_push_read_content_chapter_id", "0");
                int lase_push_read_content_page_percent = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_lase_push_read_content_page_percent", 0);
                String curChapterIdValue = nextPageContentBean.getCurChapterIdValue();
                int curPagePercentValue = nextPageContentBean.getCurPagePercentValue();
                if (!curChapterIdValue.equals(lastPushChapterId) || lase_push_read_content_page_percent != curPagePercentValue) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_lase_push_read_content_chapter_id", nextPageContentBean.getCurChapterIdValue());
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_lase_push_read_content_page_percent", nextPageContentBean.getCurPagePercentValue());
                    BiReporter.reportReadChapter(getActivity(), nextPageContentBean);
                }
            }
        }

    }

    private int getSkinColorRes(int skin) {
        // Maps a skin position to the navigation bar colour; 0 means the saved skin. Skins 2 and
        // 7, and 4 and 8, share colours, and 6 or any unknown value falls to black.
        if (skin == 0) {
            skin = ReadSettingManager.getInstance().getReadSettingInfo().getSkin();
        }
        if (skin == 1) {
            return R.color.color_E0EDD3;
        }
        if (skin == 2 || skin == 7) {
            return R.color.color_FCF1D8;
        }
        if (skin == 3) {
            return R.color.color_FFFFFF;
        }
        if (skin == 4 || skin == 8) {
            return R.color.color_FFEFED;
        }
        if (skin == 5) {
            return R.color.color_2B2623;
        }
        return R.color.color_000000;
    }

    private void reportReadTimeShow() {

        // Reports the unlock type shown (12-41-1) at most once per day per type. The in-memory
        // pair is checked first, then the stored [date, type] record; a stored record not of
        // length 2 suppresses reporting.
        int readType = getUnlockSourceType();
        String today = SignUtils.DateFormatter.getToday();
        if (today.equals(eventName) && readType == lastTaskAge) {
            return;
        }
        // 记录格式为 [日期, 类型]
        String[] data = AppPrefs.getReadTimeShowRecord();
        if (data != null && data.length != 2) {
            return;
        }

        // e.g. a stored [today, 4] with current type 3 reports again and stores type 3.
        if (data == null || !today.equals(data[0]) || !("" + readType).equals(data[1])) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", readType + "");
            StatisticsManager.getInstance().onEvent("12-41-1", "show",
                    StatisticsManager.getInstance().buildParams(0, "", map));
            AppPrefs.saveReadTimeShowType(readType);
            eventName = today;
            lastTaskAge = readType;
        }
    }

    private void startTtsPlayback() {
        openSpeechPage(ReadActivity.this, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), bookShelfItem.getBookName(), "ReadActivity",ttsConfig);
    }

    private void applyCloseScreenTime() {
        // Restarts the screen-off countdown from now with the saved setting; the page touch
        // listener calls this on each touch.
        int screenModel = ReadSettingManager.getInstance().getReadSettingInfo().getCloseScreenTime();
        applyScreenLockMode(screenModel);
    }

    private NextPageContentBean getCurrentPageReader() {
        return pageController != null ? pageController.getPageReader() : null;
    }

    private void applyScreenLockMode(int model) {
        // Compares the chosen timeout with the system sleep time, both used as milliseconds. Mode
        // 0 yields 0, so the system setting always wins there.
        long sysScreenOn = Util.Device.getSleepDuration();
        long screenOnTime;
        switch (model) {
            case 1://五分钟
                screenOnTime = 5 * 60 * 1000;
                break;
            case 2://15分钟
                screenOnTime = 15 * 60 * 1000;
                break;
            case 3://30分钟
                screenOnTime = 30 * 60 * 1000;
                break;
            case 4://不锁屏
                SignUtils.keepScreenOn(ReadActivity.this);
                autoCloseTime = 0;
                return;
            case 0://系统设置
            default:
                screenOnTime = 0;
                break;
        }
        // If the system would sleep no sooner, keep-screen-on is cleared and no timer is set.
        // Otherwise the screen is kept on and the timer calls closeOnTimeout later, e.g. system 60
        // s with mode 1 (300 s) sets autoCloseTime to now plus 240 s.
        if (sysScreenOn >= screenOnTime) {
            SignUtils.clearScreenOn(ReadActivity.this);
            autoCloseTime = 0;
        } else {
            long time = System.currentTimeMillis();
            autoCloseTime = time + (screenOnTime - sysScreenOn);
            //根据用户设置，唤醒页面也要保持常亮
            SignUtils.keepScreenOn(ReadActivity.this);
        }
    }

    /**
     * 获取阅读任务的配置
     *
     */
    private void loadReadTaskConfig(final int reload) {

        // Fetches the read task config and fans it out into the task fields, ReadSettingManager
        // and DefaultKV. reload 1, from onCreate, also starts the task timer and takes the
        // first-login text; 2, after login or a return from the welfare page, only updates the
        // timer.
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            private void updateSevenSignButton() {
                // The sign icon shows only in mode 1, when today is unsigned and sign text exists.
                boolean b =SignManager.isSigned(AppPrefs.getUserId());
                if(b || TextUtils.isEmpty(coinTipText) || readMode != 1){
                    adIcon.setVisibility(View.GONE);
                }else{
                    adIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if( response.getCode() != 0){
                    return;
                }
                UserReadCfg cfg = (UserReadCfg) AppUtils.convertObjectWithType(response.getData(),new TypeToken<UserReadCfg>() {}.getType());
                if (cfg == null ) {
                    return;
                }
                // The top-level read age is taken first and replaced below when readAge is
                // present.
                dailyReadAge = cfg.getDailyReadAge();

                coinTipText = cfg.sevenSignText;

                // The icon update is posted to the main thread; the rest of this callback only
                // changes fields and storage.
                CoroutineLauncher.launch(Dispatcher.MAIN,()->{
                    updateSevenSignButton();
                });

                if(reload == 1){
                    coinTaskName = cfg.getFirstLoginButtonDesc();
                    if(cfg.getTaskTimer() != null && pageAdapter != null){
                        pageAdapter.initTaskTimer(cfg.getTaskTimer());
                    }
                }else {
                    if(cfg.getTaskTimer() != null && pageAdapter != null){
                        pageAdapter.updateTaskTimer(cfg.getTaskTimer());
                    }
                }
                if(cfg.getTaskReadAge() != null){
                    readTask = cfg.getTaskReadAge();
                }
                if(cfg.getTaskNewBook() != null){
                    newBookTask = cfg.getTaskNewBook();
                    newBookTaskSeconds = cfg.getTaskNewBook().getDuration()*60;
                }
                goingRead = cfg.getOnGoingRead();
                ReadSettingManager.getInstance().setCoinExchange(cfg.getCoinExchange());
                ReadSettingManager.getInstance().setSevenSignAdFeePopText(cfg.getSevenSignAdFeePopText());

                MultiProcessStore.instance.get(SignConf.class).setCfgId(String.valueOf(cfg.getSevenSignCfgId()));

                // The daily free-ad exchange count and the coin balance are cached for the dialogs
                // that read them later.
                if(cfg.getCoinExchange() != null && cfg.getCoinExchange().getExchangeFreeAds() != null ){
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count",cfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }

                if(cfg.getAcct() != null){
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", cfg.getAcct().getCoins());
                }

                // The VIP summary uses the cheapest tier: a sorted copy of the tiers, e.g. coins
                // 300, 100, 200 sort to 100, 200, 300, and the 100 tier supplies amount and name.
                if(cfg.getCoinExchange() != null && cfg.getCoinExchange().getExchangeVip() != null &&
                        cfg.getCoinExchange().getExchangeVip().getReadPopupSw() != null && cfg.getCoinExchange().getExchangeVip().getLevelList() != null
                        && cfg.getCoinExchange().getExchangeVip().getLevelList().size() > 0){

                    List<CoinExcChangeBean.LevelListBean> levelList = new ArrayList<>();
                    levelList.addAll(cfg.getCoinExchange().getExchangeVip().getLevelList());
                    Collections.sort(levelList, (o1, o2) -> o1.getCoins() - o2.getCoins());
                    CoinExcChangeBean.ExchangeVipBean.ReadPopupSwBean swBean = cfg.getCoinExchange().getExchangeVip().getReadPopupSw();
                    coinVip = new CoinVipBean();
                    coinVip.readTime = swBean.getReadAge();
                    coinVip.showInRead = swBean.getStatus() == 1 ? true : false;
                    coinVip.amount = levelList.get(0).getAmount();
                    coinVip.name = levelList.get(0).getName();

                    userAcct = cfg.getAcct();

                }

                if(cfg.getReadAge() != null){
                    // refreshReadAge picks the next unclaimed read-time tier and may claim it at
                    // once.
                    readAge = cfg.getReadAge();
                    dailyReadAge = readAge.getDailyReadAge();
                    refreshReadAge();
                }

                if(cfg.getSevenSignLayer()!=null){
                    sevenSignLayer = cfg.getSevenSignLayer();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void handleVipInfoResult(int code, Object data) {

        // Applies a VIP info response: book fee flags and download status. For a VIP user it also
        // closes the listening, coin-exchange and ignore-ad dialogs, reopening listening where the
        // listening dialog was open.
        if( code != 0){
            return;
        }
        try {
            VipInfo info = (VipInfo) AppUtils.convertObjectWithType(data,new TypeToken<VipInfo>() {}.getType());
            if (info == null) {
                return;
            }
            bookIsFree = info.getBookIsFee() == 0;//0免费 1收费
            bookVipFree = info.getBookVipFree() == 1;//是否book vip免费
            if(!bookIsFree && !bookVipFree){
                readMenu.hideDownloadStatus();
            }

            if(AppPrefs.isVip()){
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                    YYHandler.getInstance().runOnUi(() -> {
                        startTtsPlayback();
                    });
                }
                if (chapterListener != null && chapterListener.isShowing())
                    chapterListener.dismiss();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("dlg_coin_exc");
                if (fragment instanceof CoinExchangeWebDialog) {
                    if (fragment.isAdded()) {
                        CoinExchangeWebDialog exchangeWebDialog = (CoinExchangeWebDialog) fragment;
                        exchangeWebDialog.dismissAllowingStateLoss();
                    }
                }

                Fragment fragment3 = getSupportFragmentManager().findFragmentByTag("goldignoread");
                if (fragment3 instanceof IgnoreAdDialog) {
                    if (fragment3.isAdded()) {
                        IgnoreAdDialog ignoreAdDialog = (IgnoreAdDialog) fragment3;
                        ignoreAdDialog.dismissAllowingStateLoss();
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendUpdateBroadcasts() {
        // Two broadcasts limited to this app's package by setPackage; onPause sends them on every
        // pause.
        Intent intent =new Intent("action_update");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        Intent intent2 =new Intent("action_benefit_update");
        intent2.setPackage(getPackageName());
        sendBroadcast(intent2);
    }

    /**
     * currentReadTaskIndex is the tier being claimed (0-based), so the server gets it as a 1-based
     * number. isFirstLoad stays false while a claim is pending.
     */
    private void requestReadTimeReward(List<ReadTaskBean.ReadAgeBean.ListBean> list, ReadTaskBean.ReadAgeBean.ListBean listBean) {

        // Blocks further claims while this one is in flight. Only a successful response sets it
        // back, so a failed claim stops tick-driven claims on this screen.
        isFirstLoad = false;
        ReadApi.instance().requestDailyReadTimeTask(getActivity(), String.valueOf(currentReadTaskIndex+1), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                YYLog.logE("readTimeTask","readActivity领取回调 领取失败 code== "+code+"    message == "+msg);

            }

            @Override
            public void onResponse(ApiResponse response) {
                if(response != null){
                    if( response.getCode() != 0){
                        //领取失败全部reset到第一个任务
                        currentReadTaskIndex = -1;
                        YYLog.logE("readTimeTask","阅读时长任务领取回调  接口异常停止调用 code == "+response.getCode()+"    message == "+response.getMsg());
                        return;
                    }
                    isFirstLoad = true;
                    // The flag is already restored when a stopped screen returns here.
                    if (!isRunning) {
                        return;
                    }

                    String contentStr = "";
                    //判断如果当前任务为最后一个任务，则重置
                    if(currentReadTaskIndex >= list.size()-1){
                        contentStr = getResources().getString(R.string.toast_read_time,String.valueOf(listBean.getDuration()));
                        currentReadTaskIndex =-1;
                    }else{
                        // Otherwise the toast names the next tier: coins for type 1, and cash for
                        // other types, stored in hundredths, e.g. amount 150 shows 1.50.
                        ReadTaskBean.ReadAgeBean.ListBean readAgeBean = list.get(currentReadTaskIndex + 1);
                        if(readAgeBean.getType() == 1){
                            contentStr = getResources().getString(R.string.toast_read_time_and_coin,String.valueOf(readAgeBean.getDuration()),String.valueOf(readAgeBean.getAmount()));
                        }else{
                            float amount = (float) readAgeBean.getAmount();
                            float v = amount / 100.0f;
                            String format = String.format("%.2f", v);
                            YYLog.logE("readTimeTask","readActivity领取回调  现金类型  现金 == "+readAgeBean.getAmount()+"    amount == "+v +"    cash_amount == "+ format);

                            contentStr = getResources().getString(R.string.toast_read_time_and_coin_cash,String.valueOf(readAgeBean.getDuration()),format);

                        }
                        // Moves to the next tier, which the next tick checks.
                        currentReadTaskIndex++;
                    }

                    String finalContentStr = contentStr;
                    YYHandler.getInstance().runOnUi(()->{
                        //弹toast
                        try {
                            YYLog.logE("readTimeTask","readActivity领取回调  toast提示 类型 == "+listBean.getType()+"    contentStr == "+ finalContentStr+"    response.getData == "+response.getData());
                            // The response data is the reward as a Double; its int value goes into
                            // the toast.
                            ToastUtil.showRewardToast(getActivity(), ((Double) response.getData()).intValue(), finalContentStr, listBean.getType(),1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // Status 2 marks the tier claimed, which refreshReadAge skips.
                    listBean.setStatus(2);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", AppPrefs.getUserId());
                    map.put("time", listBean.getDuration() +"");
                    map.put("amount", listBean.getAmount() +"");
                    map.put("type", listBean.getType() +"");
                    map.put("state", "1");
                    StatisticsManager.getInstance().onEvent("12-55-1", "show",
                            StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), "", map));

                }
            }
        });
    }

    /**
     * 重新加载加载中 默认页面
     * @param isNight 夜间模式
     */
    private void setPageLoadingImage(int bgCr, boolean isNight){
        if(isNight){
            if(bottomIcon != null)
                ImageLoaderUtils.ImageLoader.loadDrawable(this,R.drawable.read_page_loading_night, bottomIcon);
        }else {
            if(bottomIcon != null)
                ImageLoaderUtils.ImageLoader.loadDrawable(this,R.drawable.read_page_loading, bottomIcon);
        }
    }

    private void requestSuccessiveReadReward(int index,List<UserReadCfg.ReadTaskLevelBean> list, UserReadCfg.ReadTaskLevelBean listBean) {
        // Claims the successive-read level at a 0-based index. The toast names the next level's
        // day and coins, e.g. index 1 of three levels shows day 3 with the third level's coins;
        // the last level shows its own day number.
        ReadApi.instance().requestSuccessiveReadTimeTask(getActivity(), new ApiListener() {

            @Override
            public void onResponse(ApiResponse response) {

                if(response != null){
                    if( response.getCode() != 0){
                        return;
                    }
                    if (!isRunning) {
                        return;
                    }

                    String contentStr = null;
                    //判断如果当前任务为最后一个任务
                    if(index >= list.size()-1){
                        contentStr = getResources().getString(R.string.toast_succession_read_time, String.valueOf(index + 1));
                    }else{
                        UserReadCfg.ReadTaskLevelBean readAgeBean = list.get(index + 1);
                        contentStr = getResources().getString(R.string.toast_succession_read_time_and_coin, String.valueOf(index + 2), String.valueOf(readAgeBean.getCoins()));
                    }

                    String finalContentStr = contentStr;
                    YYHandler.getInstance().runOnUi(()->{
                        //弹toast
                        try {
                            YYLog.logE("readTimeTask","连续阅读任务 toast提示 领取回调 类型 == 1    contentStr == "+ finalContentStr);
                            ToastUtil.showRewardToast(getActivity(), ((Double) response.getData()).intValue(), finalContentStr, 1,1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    // levelId -1 keeps tryShowReadTask from offering the task again.
                    goingRead.setLevelId(-1);
                    listBean.setStatus(2);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", AppPrefs.getUserId());
                    map.put("time", (index + 1) + "");
                    map.put("coin", listBean.getCoins() + "");
                    StatisticsManager.getInstance().onEvent("12-55-2", "show",
                            StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), "", map));

                }
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void handleBookVipResult(int code, Object data) {
        // Same fee-flag handling as handleVipInfoResult, but only the book VIP dialog is closed
        // for a VIP user.
        if(code != 0){
            return;
        }
        try {
            VipInfo info = (VipInfo) AppUtils.convertObjectWithType(data,new TypeToken<VipInfo>() {}.getType());
            if (info == null) {
                return;
            }
            bookIsFree = info.getBookIsFee() == 0;//0免费 1收费
            bookVipFree = info.getBookVipFree() == 1;//是否book vip免费
            if(!bookIsFree && !bookVipFree){
                readMenu.hideDownloadStatus();
            }

            if(AppPrefs.isVip()){
                if (bookVipDialog != null && bookVipDialog.isShowing()) {
                    bookVipDialog.dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyImmersiveBar() {
        // Full-screen reading. With the menu open the bars show with the skin's nav colour and the
        // menu leaves room for the nav bar; with it closed both bars are hidden.
        boolean darkFont = skinTheme != 5 && skinTheme != 6;
        if (readMenu.isShown()) {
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
        // Bars stay visible over the page, and the menu drops its nav-bar padding.
        boolean darkFont = skinTheme != 5 && skinTheme != 6;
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

    private void fetchUserReadConfig() {
        // Refreshes only the coin-exchange config and the cached coin count from the read task
        // config; refreshUserCoin uses it after a gold exchange.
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
                ReadSettingManager.getInstance().setCoinExchange(cfg.getCoinExchange());
                if (cfg.getCoinExchange() != null && cfg.getCoinExchange().getExchangeFreeAds() != null) {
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
        // Unlock source reported by reportReadTimeShow, in priority order: teen restriction 1, app
        // config enabled 2, coin unlock 3, otherwise 4.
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
        if (fragment instanceof UnlockAutoPageDialog && fragment.isAdded()) {
            ((UnlockAutoPageDialog) fragment).dismissDialog();
        }
    }

    private void updateIgnoreAdWidgetTheme(int themeType) {
        // Recolours the ignore-ad widget for a skin, only while it is visible: 5 brown, 6 night,
        // the light skins normal. setCompoundDrawables needs explicit bounds, hence setBounds to
        // the drawable's intrinsic size.
        if (bottomMenuView.getVisibility() != View.VISIBLE) {
            return;
        }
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
        if (!isRunning) return;

        // Recommendations take precedence, then an open catalog, then the temporary-book question.
        exitBookList = readSettings.getExitList(mThisReadTime);
        if (exitBookList != null && !exitBookList.isEmpty()) {
            showExitDialog();
        } else if (catalogLayout.isShown()) {
            catalogLayout.hideCatalog();
        } else {
            // A shelf book, or a temporary one that met the save condition, simply finishes.
            if (mIsTmpBook) {
                if (meetSave) {
                    finish();
                } else {
                    if (autoPageView != null) {
                        // Auto paging is paused while the question is open; closing the dialog
                        // keeps the reader open.
                        autoPageView.pause();
                    }
                    DialogManager.getInstance().showExitReadNewDialog(getSupportFragmentManager(), "\u662f\u5426\u5c06\u300a" + bookShelfItem.getBookName() + "\u300b\u52a0\u5165\u4e66\u67b6\uff1f", "", "", 0, new AlertDialog.ActionListener() {
                        @Override
                        public void onConfirm() {
                            StatisticsManager.getInstance().report("12-22-2", "click", new HashMap<>());
                            // Confirm adds the book to the shelf and finishes; cancel removes the
                            // temporary shelf record and posts deleteBook before finishing.
                            addToBookShelf(false);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            StatisticsManager.getInstance().report("12-22-3", "click", new HashMap<>());
                            //删除数据库和程序中保存
                            if (bookShelfItem != null) {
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

        // One listener serves both catalog pages. The detail page is reachable only in mode 1, and
        // offline access is checked before a chapter opens.
        ChapterManager.CatalogListener catalogListener = new ChapterManager.CatalogListener() {
            @Override
            public void toBookDetailPage() {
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
                // Auto paging in state 2 is stopped before jumping.
                if (autoPageView.getState() == 2) {
                    autoPageView.stop();
                }
                // 阅读页跳转章节
                if (!isCanFlipChapter(bookShelfItem.getBookId(), chapterId, bookShelfItem.getFeeState())) {
                    ToastUtil.show(ReadActivity.this, "\u53ea\u6709\u4f1a\u5458\u624d\u53ef\u4ee5\u79bb\u7ebf\u770b\u4e66", 0);
                    return;
                }
                // The catalog closes only when the jump succeeded; the menu index, chapter cache
                // and read mark are updated either way.
                boolean jumpSucceeded = pageController.jumpToChapter(chapterId, true);
                if (jumpSucceeded) {
                    catalogLayout.hideCatalog();
                }
                if (readMenu != null) {
                    // The menu index is chapterId - bookId - 1, e.g. book 1000 and chapter 1005
                    // give 4.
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
            public void setMarkState(String chapterName, int chapterCount, int fullFlag) {
                if (markView != null) {
                    markView.setLatestChapter(chapterName, chapterCount, fullFlag);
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
        // Both pages need the book before the listener; onCreate builds them before calling this.
        chapterAdapter.setBookData(bookShelfItem);
        chapterAdapter.setCatalogListener(catalogListener);
        markView.setBookData(bookShelfItem);
        markView.setCatalogListener(catalogListener);

        ArrayList<View> views = new ArrayList<>();
        views.add(chapterAdapter);
        views.add(markView);

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // Both pages stay alive, and swiping is off, so only the tabs switch pages.
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.setDisableScroll(true);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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
        listener.onPageSelected(0);//初始化
    }

    private void setIgnoreAdWidgetVisible(int visibility) {
        // Shows or hides the ignore-ad widget's four views together; showing also applies the
        // current skin.
        bottomMenuView.setVisibility(visibility);
        ignoreAdCloseIcon.setVisibility(visibility);
        ignoreAdTitleText.setVisibility(visibility);
        ignoreAdTextView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            updateIgnoreAdWidgetTheme(skinTheme);
        }
    }

    /**
     * 上报新书ID
     */
    private void uploadNewBookId() {
        // Reports this book as the user's new book. On success its id is stored, which
        // checkNewBookDialog compares with the open book.
        ReadApi.instance().UploadNewBookId(bookShelfItem.getBookId(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() != 0) {
                    return;
                }
                hasShownSignFlow = false;
                // The book is the new book now; opened again it is no new book.
                MultiProcessStore.instance.get(ReadConfig.class).setNewBookId(bookShelfItem.getBookId());
            }

            @Override
            public void onFailure(int errCode, String fault) {
            }
        });
    }

    private void initTimerListener() {
        // Each TimeTaskLoop tick counts one teen reading second.
        adolescentListener = () -> {
            runReadTimerTask();
        };
    }

    private void updateNoNetTheme(int type) {
        // Re-themes the load-error layer for a skin, only while it is shown: 5 brown, 6 night,
        // others parchment. Skins 2 and 7 use the image background, the rest the saved background
        // colour.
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
                noNetLayout.setBackgroundResource(R.mipmap.yy_read_skin);
            } else {
                noNetLayout.setBackgroundColor(ReadSettingManager.getInstance().getReadSettingInfo().getBgColor());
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
        // A saved auto-page duration overrides the view's default when positive.
        int maxAutoSec = MultiProcessStore.instance.get(ReadConfig.class).getAutoPageTime();
        if (maxAutoSec > 0) {
            autoPageView.setDuration(maxAutoSec);
        }

        noNetLayout.setOnClickListener(v -> onErrorContainerClick(v));
        coverImage2.setOnClickListener(v -> onCloseClick(v));
        // An empty click listener makes the widget background consume taps, so they do not fall
        // through to the page.
        bottomMenuView.setOnClickListener(v -> {

        });
        backButton.setOnClickListener(v -> onCloseButtonClick(v));
        ignoreAdCloseIcon.setOnClickListener(v -> onDismissClick(v));

        // Called by the auto-page view for each turn. It starts a page turn and returns true when
        // the next chapter can be opened or this is not the last chapter, and returns false
        // otherwise.
        autoPageView.setOnNextPageListener(new AutoPageView.OnNextPageListener() {
            @Override
            public boolean onNext() {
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
        // Mode 2 answers with the mode dialog and reports the back as handled.
        if (readMode == 2) {
            ModeDialogUtils.showModeDialog(getSupportFragmentManager());
            return true;
        }

        return false;
    }

    private void updateLoadingImage() {
        // Day or night loading image from the saved settings; missing settings count as day.
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (settingInfo == null || !settingInfo.isNight()) {
            ImageLoaderUtils.load(this, R.drawable.read_page_loading, bottomIcon);
        } else {
            ImageLoaderUtils.load(this, R.drawable.read_page_loading_night, bottomIcon);
        }

    }

    private boolean shouldShowVipGuide() {

        // True when the VIP guide applies: not in modes 3 or 4, not ad-free, no coin unlock,
        // online, and either reading needs VIP or VIPs still see ads. Missing VIP info counts as
        // needing VIP.
        if (AppState.instance.getRunningMode() == 3) {
            return false;
        }
        if (AppState.instance.getRunningMode() == 4) {
            return false;
        }
        if (AppPrefs.isAdFree()) {
            return false;
        }

        if (isCoinUnlocked) {
            return false;
        }
        if (!Util.Network.isConnected()) {
            return false;
        }

        boolean isReadVip;
        if (DeviceInfoHelper.AppConfigManager.getInstance().getVipInfo() == null) {
            isReadVip = true;
        } else {
            isReadVip = DeviceInfoHelper.AppConfigManager.getInstance().getVipInfo().isNormalReadVip(AppPrefs.isAdFree());
        }
        boolean vipShouldShowAd = ReadSettingManager.getInstance().isVipShowAd();

        if (!isReadVip && !vipShouldShowAd) {
            return false;
        }
        if (!isReadVip && !vipShouldShowAd && DeviceInfoHelper.AppConfigManager.getInstance().isAdFreeVip()) {
            return false;
        }
        return true;
    }

    /**
     * 点击返回键
     */
    private void onBackButtonClick(View view) {
        onBackPressed();
        // The back tap is reported after the back handling has run.
        HashMap<String, String> map = new HashMap<>();
        StatisticsManager.getInstance().report("12-57-1", "click"
                , StatisticsManager.getInstance().buildParams(0, traceId, map));
    }

    private void onMenuButtonClick(View view) {
        toggleMenu();
        HashMap<String, String> map = new HashMap<>();
        StatisticsManager.getInstance().report("12-39-1", "click"
                , StatisticsManager.getInstance().buildParams(0, "", map));
    }

    private void refreshQuitDialog() {

        // Despite its name, this only reapplies the system bar style, as checkReadState does.
        if (fullScreenRead) {
            applyImmersiveBar();
        } else {
            applyNormalBar();
        }
    }

    private boolean isFreeTimeActive() {
        // Free time lasts until the stored end time, e.g. an end time in the past returns false.
        long freeTime = AppPrefs.getFreeTimeEnd();
        return System.currentTimeMillis() < freeTime;
    }

    private void applyTheme(int colorMode) {
        // Themes the catalog, mark page, floating views, error layer, auto-page panel and top
        // icons for a skin; pairs 2/7 and 4/8 share looks.
        markView.setTheme(colorMode, readMenu.isNight());
        chapterAdapter.setTheme(colorMode, readMenu.isNight());
        setFloatViewTheme(colorMode);
        updateNoNetTheme(colorMode);
        autoPageView.setTheme(colorMode);

        int textSelected = -1;
        int textNormal = -1;
        int line = -1;
        int backResId = -1;
        int markResId = -1;
        int eyeBtnBgResId = R.drawable.bg_rectangle_line_button_8_gray;

        switch (colorMode) {
            case 1:
                textSelected = ContextCompat.getColor(this, R.color.color_262C1F);
                textNormal = ContextCompat.getColor(this, R.color.color_80867A);
                line = ContextCompat.getColor(this, R.color.color_EAF4DF);
                backResId = R.drawable.vector_read_left_back_green;
                adIcon.setImageResource(R.mipmap.icon_read_top_sign_green);
                eyeBtnBgResId = R.drawable.bg_rectangle_line_button_8_green;
                markResId = R.drawable.vector_mark_green;
                break;
            case 2:
            case 7:
                textSelected = ContextCompat.getColor(this, R.color.color_462E0C);
                textNormal = ContextCompat.getColor(this, R.color.color_B9A685);
                line = ContextCompat.getColor(this, R.color.color_FFF7E6);
                backResId = R.drawable.vector_read_left_back_parchment;
                adIcon.setImageResource(R.mipmap.icon_read_top_sign_parchment);
                eyeBtnBgResId = R.drawable.bg_rectangle_line_button_8_yellow;
                markResId = R.drawable.vector_mark_parchment;
                break;
            case 3:
                textSelected = ContextCompat.getColor(this, R.color.color_222222);
                textNormal = ContextCompat.getColor(this, R.color.color_666666);
                line = ContextCompat.getColor(this, R.color.color_F6F6F6);
                markResId = R.drawable.vector_mark_gray;
                backResId = R.drawable.vector_read_left_back_gray;
                adIcon.setImageResource(R.mipmap.icon_read_top_sign_gray);
                break;
            case 4:
            case 8:
                textSelected = ContextCompat.getColor(this, R.color.color_4D1A23);
                textNormal = ContextCompat.getColor(this, R.color.color_9F5F57);
                line = ContextCompat.getColor(this, R.color.color_FFF7F6);
                backResId = R.drawable.vector_read_left_back_pink;
                adIcon.setImageResource(R.mipmap.icon_read_top_sign_pink);
                eyeBtnBgResId = R.drawable.bg_rectangle_line_button_8_pink;
                markResId = R.drawable.vector_mark_pink;
                break;
            case 5:
                textSelected = ContextCompat.getColor(this, R.color.color_B4A79F);
                textNormal = ContextCompat.getColor(this, R.color.color_988D88);
                line = ContextCompat.getColor(this, R.color.color_3E3936);
                markResId = R.drawable.vector_mark_brown;
                backResId = R.drawable.vector_read_left_back_brown;
                adIcon.setImageResource(R.mipmap.icon_read_top_sign_brown);
                break;
            case 6:
                textSelected = ContextCompat.getColor(this, R.color.color_707070);
                textNormal = ContextCompat.getColor(this, R.color.color_565656);
                line = ContextCompat.getColor(this, R.color.color_222222);
                markResId = R.drawable.vector_mark_night;
                backResId = R.drawable.vector_read_left_back_night;
                adIcon.setImageResource(R.mipmap.icon_read_top_sign_night);
                break;
            default:
                eyeBtnBgResId = -1;
                break;
        }
        // ColorStateList takes the first matching state set, so selected and pressed tabs get the
        // strong colour and all others the normal one.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{textSelected, textSelected, textNormal});
        leftTabText.setTextColor(colorStateList);
        rightTabText.setTextColor(colorStateList);
        anchorView.setBackgroundColor(line);
        bottomDivider.setBackgroundColor(line);
        backImage2.setImageResource(markResId);
        tipTextView.setBackgroundResource(eyeBtnBgResId);
        backImage.setImageResource(backResId);

    }

    private boolean showPullActDialogIfNeeded() {
        // Shows the pull-activity dialog at most once per AppState run and once per stored date,
        // only in mode 1, and only when the stored config parses and has a prize type.
        if (AppState.instance.isShowPullActDlg()) {
            return false;
        }
        if (AppState.instance.getRunningMode() != 1) {
            return false;
        }
        String lastDate = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_last_date_show_pull_act", "");
        if (Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd").equals(lastDate)) {
            //当天已经展示过 不在展示
            return false;
        }

        String pullStr = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_pull_act_config", "");
        if (TextUtils.isEmpty(pullStr)) {
            return false;
        }
        PullActBean pullActBean;
        try {
            pullActBean = Util.Gson.fromJson(pullStr, PullActBean.class);
        } catch (Exception e) {
            pullActBean = null;
            e.printStackTrace();
        }
        if (pullActBean == null || pullActBean.getPrizeType() == 0) {
            return false;
        }
//       获取到配置 展示弹窗
        pullActDialogTask.setData(pullActBean);
        postDialog(pullActDialogTask);
        return true;
    }

    private void showBookOffState() {
        // Replaces the reader with the taken-down message. Content, menu, guide, catalog and error
        // layers are hidden, and back then exits directly.
        exitConfirmed = true;
        titleView.setText(getString(R.string.book_already_off));

        rootLayout.setVisibility(View.GONE);
        // 菜单控制器
        readMenu.setVisibility(View.GONE);
        // 引导层
        guideView.setVisibility(View.GONE);
        //目录界面
        catalogLayout.close();

        errorLayout.setVisibility(View.VISIBLE);
        backImage2.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
    }

    private boolean showSignDialogIfNeeded() {
        // Starts the automatic sign check in mode 1 when a sign record exists, today is unsigned
        // and the configured interval has passed.
        if (AppState.instance.getRunningMode() != 1) {
            return false;
        }
        if (TextUtils.isEmpty(AppPrefs.getSignRecord())) {
            return false;
        }
        String lastSignDate = SignManager.getUserSign(AppPrefs.getUserId()).signDate;
        if (Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd").equals(lastSignDate)) {
            return false;
        }
        // e.g. intervalDays 2: signed three days ago, the day-start gap of 3 days is not below (2
        // + 1) days and the check runs; signed two days ago it does not.
        int intervalDays = MultiProcessStore.instance.get(SignConf.class).getIntervalDays();
        // 距上次签到未超过配置的间隔天数时不弹
        if (intervalDays > 0 && Util.Time.getDayStartTimeMillis(System.currentTimeMillis())
                - Util.Time.string2Millis(lastSignDate, "yyyy-MM-dd") < (intervalDays + 1) * 86400000L) {
            return false;
        }
        loadSevenSignConfig(false, 2001);
        return true;
    }

    private void onUserReadCfgResult(int code, Object data) {
        // onCreate's user read config result: the config is applied in full, then the refresh
        // interval and unlock settings.
        if (code != 0) {
            return;
        }
        UserReadCfg readCfg = (UserReadCfg) data;
        applyUserReadConfig(readCfg);
        applyReadConfig(readCfg);
    }

    private void showExitDialog() {
        // Exit with recommendations. Dialog type 3 uses ExitPopupDialog and others the QuitDialog
        // fragment; auto paging pauses and resumes on cancel.
        if (bookShelfItem == null) {
            return;
        }
        if (autoPageView != null) {
            autoPageView.pause();
        }
        if (exitConfig.getDialogType() == 3) {
            confirmDialog = ExitPopupDialog.showDialog(this,
                    bookShelfItem.getBookName(),
                    !mIsTmpBook,
                    exitConfig.getRecommendData(), bookShelfItem.getBookId(),
                    exitBookList, new ExitPopupDialog.ExitCallback() {
                        @Override
                        public void clickAddBookToBookshelf() {

                            // Adding from the dialog posts the shelf event and syncs the cloud
                            // shelf; the pending cloud report is dropped once the server accepts
                            // it.
                            CloudyBookReportBean report = new CloudyBookReportBean(bookShelfItem);
                            EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));

                            CloudyBookShelfApi.instance().updateCloudyShelf(ReadActivity.this, report, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), bookShelfItem.getDisplayOffset(), Util.Time.millis2String(System.currentTimeMillis()), bookShelfItem.getSource(), new ApiListener() {


                                @Override
                                public void onResponse(ApiResponse response) {
                                    if (response.getCode() != 0) {
                                        return;
                                    }
                                    AppPrefs.removeCloudyBookReport(report.getBookId());

                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            });
                            mIsTmpBook = false;
                        }

                        @Override
                        public void clickExitCancel() {
                            if (autoPageView != null) {
                                autoPageView.resume();
                            }
                        }

                        @Override
                        public void clickExitRead() {
                            // Exiting drops a temporary book from the shelf database and tells
                            // listeners.
                            if (mIsTmpBook) {
                                BookShelfManager.getInstance().deleteBook(bookShelfItem.getBookId(), false);
                                try {
                                    EventBus.getDefault().
                                            post(new ChapterOpenEvent("deleteBook", 0, bookShelfItem.getBookId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            finish();
                        }

                        @Override
                        public void clickJump(int pos, String sn) {
                            // The entry of exitBookList at the clicked pos is used. An empty or
                            // null list would throw here.
                            AppUtils.handleJumpUrl(ReadActivity.this, exitBookList.get(pos).getJumpUrl(), "", sn);
                            // Only book entries (no activity id, non-zero book id) are counted in
                            // the search stats.
                            if (exitBookList.get(pos).getActId() == 0 && exitBookList.get(pos).getBookId() != 0) {
                                /*书籍*/
                                DeviceInfoHelper.SearchStatCache.instance.get("5005").add("" + exitBookList.get(pos).getBookId());
                            }
                        }
                    });
        } else {
            // The fragment path needs a running screen to show the dialog.
            if (!isRunning) {
                return;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            (quitDialog = QuitDialog.newInstance(bookShelfItem.getBookName(), bookShelfItem.getBookId(),
                    exitConfig.getRecommendData(), !mIsTmpBook, traceId, exitBookList, exitConfig.getShowConfig()))
                    .setActionListener(new QuitDialog.ActionListener() {
                        @Override
                        public void onCancel() {
                            if (autoPageView != null) {
                                autoPageView.resume();
                            }
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
            quitDialog.show(fragmentManager, "read_new_quit_tag");
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg, 0);
    }

    private void showMenuIfReady() {
        // Opens the menu only after the guide is done and the page has loaded; auto paging pauses
        // while it is open.
        if (AppPrefs.getGuideStep() < 4) {
            return;
        }
        if (readMenu != null && pageController != null && pageController.isLoaded()) {
            readMenu.showMenu(autoPageView.getState() == 1 || autoPageView.getState() == 2);
            if (bookDetailView != null) {
                bookDetailView.onMenuShow();
            }
            autoPageView.pause();
        }
    }

    private void showSignPrizeDialog(final SignData signData, final boolean isForce) {
        // levelId is a 1-based index into the prizes, e.g. levelId 3 with two prizes shows
        // nothing. A forced call marks the prize with sign way 2, which skips the pop-count limit
        // below.
        if (signData == null || signData.getLevelId() < 1 || signData.getPrizes() == null || signData.getPrizes().size() < signData.getLevelId())
            return;

        SignData.Prize prize = signData.getPrizes().get(signData.getLevelId() - 1);
        if (isForce)
            prize.setSignWay(2);

        if (prize.getSignWay() != 2 && !isForce) {
            int popCount = MultiProcessStore.instance.get(SignConf.class).getPopCount();
            // 0 不弹，-1 不限次数，否则超过次数不弹
            if (popCount == 0 || (popCount != -1 && popCount <= SignManager.getPopShownCount()))
                return;
        }
        signDialogTask.setData(signData);
        postDialog(signDialogTask);
    }

    private void onContentLoaded(Boolean loaded) {
        // Dismiss result of the weal dialog opened by handleExit: true starts loading, anything
        // else finishes the screen.
        String msg = "initView: aBoolean -- " + loaded;
        if (loaded != null && loaded) {
            if (pageController != null) {
                pageController.startLoad();
            }
        } else {
            finish();
        }
    }

    private void changeFont(int fontType) {
        // Applies a font to controller and menu, stores it in ReadSettingConf and reports the
        // switch.
        if (pageController != null) {
            pageController.setFont(fontType);
        }
        if (readMenu != null) {
            readMenu.setFont(fontType);
        }
        MultiProcessStore.instance.get(ReadSettingConf.class).setFont(fontType);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + fontType);
        map.put("action", "1");
        StatisticsManager.getInstance().report("12-69-4", "click", StatisticsManager.getInstance().buildParams(fontType, traceId, map));
    }

    private void showCloudyProgressDialog() {
        // Offers the stored cloud position once. Cover and detail animations pause while the
        // dialog is open and resume whichever button closes it.
        if (cloudyProgress == null) {
            return;
        }
        if (EvveZaApplication.getInstance().guideStep < 4) {
            return;
        }
        // Values are copied out and the field cleared before the dialog, so it cannot be offered
        // twice.
        String chapterName = cloudyProgress.getChapterName();
        int chapterId = cloudyProgress.getChapterId();
        int offset = cloudyProgress.getOffset();
        cloudyProgress = null;
        if (coverView != null && coverView.isShowing()) {
            coverView.pause();
        }
        if (bookDetailView != null && bookDetailView.isShowing()) {
            bookDetailView.pause();
        }
        chapterJumpDialog = CloudyProgressDialog.showDialog(this, chapterName, new CloudyProgressDialog.JumpListener() {
            @Override
            public void onCancel() {
                chapterJumpDialog = null;
                if (coverView != null && coverView.isShowing()) {
                    coverView.resume();
                }
                if (bookDetailView != null && bookDetailView.isShowing()) {
                    bookDetailView.resume();
                }
            }

            @Override
            public void onJump() {
                pageController.jumpTo(chapterId, offset);
                chapterJumpDialog = null;
                if (coverView != null && coverView.isShowing()) {
                    coverView.resume();
                }
                if (bookDetailView != null && bookDetailView.isShowing()) {
                    bookDetailView.resume();
                }
            }
        });
    }

    private void showListenPermissionDialog(long chapterId) {
        // chapterId is the request code carried by the speech permission event. The unlock time
        // defaults to 30 minutes; a configured jump URL without "http" gets a host prefix, and
        // trace and book id are appended after ? or & depending on whether a query exists.
        String vipUrl = ActionUrl.URL_AD_VIP;

        int unlockMinute = 30;
        if (ttsConfig != null) {
            if (ttsConfig.getUnlockMinute() > 0) {
                unlockMinute = ttsConfig.getUnlockMinute();
            }
            if (ttsConfig.getVipJumpUrl().length() > 0) {
                String vipJumpUrl;
                if (ttsConfig.getVipJumpUrl().contains("http")) {
                    vipJumpUrl = ttsConfig.getVipJumpUrl();
                } else {
                    vipJumpUrl = "https://h5.reader.example" + ttsConfig.getVipJumpUrl();
                }
                if (vipJumpUrl.contains("?")) {
                    vipUrl = vipJumpUrl + "&trace=tts&book_id=" + bookShelfItem.getBookId();
                } else {
                    vipUrl = vipJumpUrl + "?trace=tts&book_id=" + bookShelfItem.getBookId();
                }
            }
        }
        // Only one book VIP dialog at a time; its dismiss listener clears the field.
        if (bookVipDialog != null && bookVipDialog.isShowing()) {
            return;
        }
        final String openVipUrl = vipUrl;
        bookVipDialog = BookVipDialog.showDialog(this, bookShelfItem, unlockMinute, chapterId, new BookVipDialog.BookVipListener() {
            @Override
            public void clickOpenVipButton() {
                ChapterApi.instance().startRechargeWebView(ReadActivity.this, 1, "购买会员", openVipUrl, "tts");
            }

            @Override
            public void clickRewardVideo(BookVipDialog bookVipDialog) {

            }

            @Override
            public void onClose() {

            }
        });
        bookVipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bookVipDialog = null;
            }
        });
    }

    private void showVipUnlockDialog(int positionFlag) {
        // Offline shows a toast. The unlock time defaults to 20 minutes or comes from the TTS
        // config when positive; the gold VIP dialog needs ttsBtnConfig, which decides its VIP and
        // video buttons.
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "无网络，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        int mins = 20;
        String vipUrl = ActionUrl.URL_AD_VIP;

        TtsConfigBean ttsBean = ttsConfig;
        if (ttsBean != null) {
            if (ttsBean.getUnlockMinute() > 0) {
                mins = ttsBean.getUnlockMinute();
            }

            if (ttsBean.getVipJumpUrl().length() > 0) {
                String vipJumpUrl;
                if (ttsBean.getVipJumpUrl().contains("http")) {
                    vipJumpUrl = ttsBean.getVipJumpUrl();
                } else {
                    vipJumpUrl = "https://h5.example" + ttsBean.getVipJumpUrl();
                }
                if (vipJumpUrl.contains("?")) {
                    String url = vipJumpUrl + "&trace=tts&book_id=" + bookShelfItem.getBookId();
                } else {
                    String url = vipJumpUrl + "?trace=tts&book_id=" + bookShelfItem.getBookId();
                }
            }
        }

        if (ttsBtnConfig == null) {
            return;
        }

        vipDialog = GoldVipDialog.newInstance(this, bookShelfItem, positionFlag, mins, ttsBtnConfig.ttsVipBtnOpen(), ttsBtnConfig.ttsRewardVideoBtnOpen(), new GoldVipDialog.GoldVipListener() {
            @Override
            public void clickCoinExc() {
                CoinExchangeWebDialog.newInstanceByType(4, "12-38-1").show(getSupportFragmentManager(), "dlg_coin_exc");
            }

            @Override
            public void clickOpenVipButton() {
            }

            @Override
            public void clickRewardVideo(GoldVipDialog dialog, int userState) {
            }

            @Override
            public void onClose() {
            }
        });
        vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                vipDialog = null;
            }
        });
    }

    private void onReadCfgResult(int code, Object data) {
        // configLoading is cleared on every result, so a later scroll can retry.
        configLoading = false;
        if (code != 0) {
            return;
        }
        applyUserReadConfig((UserReadCfg) data);
    }

    private void onTtsDataResult(int code, String message, String data) {
        // Font download callback: code is the requested font type, applied on the UI thread.
        YYHandler.getInstance().runOnUi(() -> changeFont(code));
    }

    private void showCoinExcDialog() {
        // Coin unlock of page turning. Success or a finished video unlocks for today by setting
        // isCoinUnlocked and the date kept in cachePath.
        if (chapterListener == null) {
            chapterListener = new CoinExcHelper(new CoinExcHelper.CoinExcCallback() {
                @Override
                public void onCoinExcSuccess(String coinCost) {
                    isCoinUnlocked = true;
                    cachePath = CommonUtils.DateFormatter.today();
                    ToastUtil.show(ReadActivity.this, "今日翻页功能已开启", Toast.LENGTH_SHORT);
                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("coin", coinCost);
                    StatisticsManager.instance().report("12-41-5", "click", StatisticsManager.instance().buildData(bookShelfItem != null ? bookShelfItem.getBookId() : 0, "", ext));
                }

                @Override
                public void onLogin(String positionFlag) {
                    userLoginEvent(positionFlag);
                }

                @Override
                public void onVideoCompleted() {
                    isCoinUnlocked = true;
                    cachePath = CommonUtils.DateFormatter.today();
                }

                @Override
                public void clickOpenVipButton() {

                }
            });
        }
        chapterListener.start(this, bookShelfItem);
    }

    private void openSpeechPage(Context context, int bookId, int chapterIndex, String bookName, String chapterName, TtsConfigBean ttsConfig) {
        // The listening page copies the reader's chapter list from the settings manager.
        if (chapterAdapter != null) {
            ReadSettingManager.getInstance().setChapterList(chapterAdapter.getChapterList());
        }

        if (SpeechManager.getInstance().isPluginReady(this)) {
            SpeechActivity2.start(context, bookId, chapterIndex, bookName, chapterName, isInBookShelf(), ttsConfig);
            overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
            return;
        }
        // Offline only warns; the download is still tried.
        if (!Util.Network.isConnected()) {
            ToastUtil.show(context, "插件准备失败，请检查网络", Toast.LENGTH_SHORT);
        }
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }

        // An array, so the close listener can mark the tip dialog closed from inside the anonymous
        // class.
        final boolean[] isClose = {false};
        tipDialog = TipDialog.create(this, new TipDialog.TipCloseListener() {
            @Override
            public void clickClose() {
                isClose[0] = true;
            }
        });
        // 后台下载语音插件包
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                AppBasicInfo info = AppConfigManager.getInstance().getBasicInfo();
                // The package URL comes from the app info when set, else the speech manager's
                // default.
                String voicePkgUrl = info != null && !TextUtils.isEmpty(info.voicePkgDlUrl) ? AppConfigManager.getInstance().getBasicInfo().voicePkgDlUrl : SpeechManager.getInstance().getDefaultVoicePkgUrl();

                if (ChapterApi.instance().downloadBdTtsGzip(ReadActivity.this, voicePkgUrl, (zipPath, resourceName) -> {
                    SpeechManager.getInstance().resetState();
                    if (ClickUtil.isFastDoubleClick(2)) {
                        return;
                    }
                    // After the download the page starts only if the plugin is ready, the user has
                    // not closed the tip and the tip is still showing.
                    if (SpeechManager.getInstance().isPluginReady(ReadActivity.this) && !isClose[0] && tipDialog.isShowing()) {
                        SpeechActivity2.start(context, bookId, chapterIndex, bookName, chapterName, isInBookShelf(), ttsConfig);

                        overridePendingTransition(R.anim.anim_activity_in_from_up, 0);

                        YYHandler.getInstance().runOnUi(tipDialog::dismiss);
                        return;
                    }
                    StatisticsManager.instance().report("12-32-1", "show", StatisticsManager.instance().buildData(0, "", new HashMap<String, String>(){{put("result", "1");}}));
                }).code == 0) {
                    // When the download call returns code 0, the retry dialog replaces the tip,
                    // and its reload runs this method again.
                    StatisticsManager.instance().report("12-32-1", "show", StatisticsManager.instance().buildData(0, "", new HashMap<String, String>(){{put("result", "2");}}));
                    YYHandler.getInstance().runOnUi(() -> {
                        try {
                            if (!ReadActivity.this.isRunning) {
                                return;
                            }
                            tipDialog.dismiss();
                            NetErrorDialog.show(ReadActivity.this, new NetErrorDialog.NetErrorListener() {
                                @Override
                                public void clickReload() {
                                    openSpeechPage(context, bookId, chapterIndex, bookName, chapterName, ttsConfig);
                                }

                                @Override
                                public void clickClose() {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
    }

    private void setPendingSpeech(Boolean showReadLine) {
        // Stores the flag in hasShownSignFlow.
        hasShownSignFlow = showReadLine;
    }

    /**
     * 每3秒检查一次，到达定时关闭时间后执行关闭
     */
    private void startAutoCloseTimer() {
        // A Timer thread checks every 3 seconds after a 1-second delay. autoCloseTime is reset
        // after firing, so the close runs once per setting.
        readTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (autoCloseTime > 0 && System.currentTimeMillis() > autoCloseTime) {
                    CommonUtils.closeOnTimeout(ReadActivity.this);
                    autoCloseTime = 0;
                }
            }
        };
        readTimer.schedule(timerTask, 1000, 3000);
    }

    /**
     * 将书籍添加到书架
     *
     * @param showResult 是否提示加入结果
     */
    private void addToBookShelf(boolean showResult) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        if (bookShelfItem == null) {
            return;
        }

        // With showResult the menu and shelf button hide; the toast shows at once when
        // AppPrefs.isBound is false, and the server's success also toasts.
        if (showResult) {
            hideReadMenu();
            if (readMenu != null) {
                readMenu.hideBookshelfButton();
            }

            if (!AppPrefs.isBound()) {
                ToastUtil.show(this, "已加入书架", Toast.LENGTH_LONG);
            }
        }

        // The event also reaches onAddBookshelf, which clears mIsTmpBook.
        EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));

        CloudyBookReportBean report = new CloudyBookReportBean(bookShelfItem);
        CloudyBookShelfApi.instance().updateCloudyShelf(this, report, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(),
                bookShelfItem.getDisplayOffset(), Util.Time.millis2String(System.currentTimeMillis()), bookShelfItem.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }

                        AppPrefs.removeCloudyBookReport(report.getBookId());
                        if (showResult) {
                            YYHandler.getInstance().runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(ReadActivity.this, "已加入书架", Toast.LENGTH_LONG);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
    }

    /**
     * 打开详情页/加入书架
     */
    private void openBookDetailOrShelf() {
        try {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (bookShelfItem == null) {
                return;
            }
            // Chapters read on this screen; five or more turn a temporary book into a shelf book
            // before the detail page opens.
            int chapterProgress = AppPrefs.getReadChapterCount() - chapterNoOffset;
            if (chapterProgress >= 5) {
                if (mIsTmpBook) { // 临时书籍先加入书架
                    EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
                    CloudyBookReportBean report = new CloudyBookReportBean(bookShelfItem);
                    CloudyBookShelfApi.instance().updateCloudyShelf(this, report, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), bookShelfItem.getDisplayOffset(), Util.Time.millis2String(System.currentTimeMillis()), bookShelfItem.getSource(), new ApiListener() {
                        @Override
                        public void onResponse(ApiResponse response) {
                            if (response.getCode() != 0) {
                                return;
                            }

                            AppPrefs.removeCloudyBookReport(report.getBookId());
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
                    mIsTmpBook = false;
                }
                hideReadMenu();
                BookDetailActivity.startForResult(this, bookShelfItem.getBookId(), "12", mIsTmpBook);
            } else {
                // Fewer chapters in a paid book, away from first and last page: a temporary book
                // is dropped from the shelf and the detail opens.
                if (!isBookFeeFree && !pageController.isFirstPage() && !pageController.isLastPage()) {
                    if (bookShelfItem != null) {
                        if (mIsTmpBook) {
                            BookShelfManager.instance().removeFromShelf(bookShelfItem.getBookId(), false);
                            try {
                                EventBus.getDefault().post(new ChapterOpenEvent("deleteBook", 0, bookShelfItem.getBookId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        hideReadMenu();
                        BookDetailActivity.startForResult(this, bookShelfItem.getBookId(), "12", mIsTmpBook);
                    }
                } else {
                    if (mIsTmpBook) { // 临时书籍先弹窗询问是否加入书架
                        DialogManager.getInstance().showExitReadNewDialog(getSupportFragmentManager(), "是否将《" + bookShelfItem.getBookName() + "》加入书架？", "", "", 0, new AlertDialog.ActionListener() {
                            @Override
                            public void onCancel() {
                                StatisticsManager.instance().report("12-22-3", "click", new HashMap<>());
                                if (bookShelfItem != null) {
                                    hideReadMenu();
                                    BookDetailActivity.startForResult(ReadActivity.this, bookShelfItem.getBookId(), "12", mIsTmpBook);

                                }
                            }

                            @Override
                            public void onClose() {
                                StatisticsManager.instance().report("12-22-4", "click", new HashMap<>());

                            }

                            @Override
                            public void onConfirm() {
                                StatisticsManager.instance().report("12-22-2", "click", new HashMap<>());
                                if (bookShelfItem != null) {
                                    EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
                                    CloudyBookReportBean report = new CloudyBookReportBean(bookShelfItem);
                                    CloudyBookShelfApi.instance().updateCloudyShelf(ReadActivity.this, report, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), bookShelfItem.getDisplayOffset(), Util.Time.millis2String(System.currentTimeMillis()), bookShelfItem.getSource(), new ApiListener() {
                                        @Override
                                        public void onResponse(ApiResponse response) {
                                            if (response.getCode() != 0) {
                                                return;
                                            }

                                            AppPrefs.removeCloudyBookReport(report.getBookId());
                                        }

                                        @Override
                                        public void onFailure(int code, String message) {

                                        }
                                    });
                                    mIsTmpBook = false;
                                    hideReadMenu();
                                    BookDetailActivity.startForResult(ReadActivity.this, bookShelfItem.getBookId(), "12", mIsTmpBook);
                                }
                            }

                            @Override
                            public void onViewCreate() {
                                StatisticsManager.instance().report("12-22-1", "show", new HashMap<>());

                            }
                        });
                    } else {
                        if (bookShelfItem != null) {
                            hideReadMenu();
                            BookDetailActivity.startForResult(this, bookShelfItem.getBookId(), "12", mIsTmpBook);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleExit() {
        // Back handling in order: reset the app mode to 1, stop auto paging (consuming the back),
        // exit directly for a taken-down book, then dialogs and shelf decisions.
        if (com.evveza.data.AppState.instance.getMode() != 1) {
            com.evveza.data.AppState.instance.setMode(1);
        }

        if (autoPageView.isAutoPaging()) {
            autoPageView.stopAutoPage();
            return;
        }
        if (exitConfirmed) {
            super.onBackPressed();
            return;
        }
        // Rapid repeated backs are ignored.
        if (ClickUtil.isFastDoubleClick()) return;

        // 当前为类型4的页面且满足展示条件时，先弹出挽留弹窗
        if (pageController != null && pageController.getCurrentBundle() != null
                && pageController.getCurrentBundle().type == 4
                && !pageController.isSwitching()
                && ReadSettingManager.getInstance().getWealRechargeItem() != null
                && ReadSettingManager.getInstance().isWealDialogPending()
                && ShowNumLimiter.tryAcquireDailyShow()) {
            // The dialog's dismiss result decides between loading and finishing; the pending flag
            // is cleared so it shows once.
            RechargeWealDialog.showWealDialog(getSupportFragmentManager()).setOnDismissListener(dismissed -> onContentLoaded(dismissed));
            ReadSettingManager.getInstance().setWealDialogPending(false);
            return;
        }

        // Mode 1: playing TTS asks normally; five chapters read make the book a shelf book; a paid
        // temporary book left mid-way is removed and result 32 returned.
        if (readMode != 2 && readMode != 3) {
            int readCount = AppPrefs.getReadChapterCount() - chapterNoOffset;

            if (EvveZaApplication.playState.equals("iflyPlaying")) {
                handleExitRequest(false);
            } else if (readCount >= 5) {
                mIsTmpBook = false;
                EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
                handleExitRequest(true);
            } else if (!isBookFeeFree && !pageController.isFirstPage() && !pageController.isLastPage()) {
                if (bookShelfItem != null && mIsTmpBook) {
                    BookShelfManager.instance().removeFromShelf(bookShelfItem.getBookId(), false);
                    try {
                        EventBus.getDefault().post(new ChapterOpenEvent("deleteBook", 0, bookShelfItem.getBookId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setResult(32);
                finish();
            } else {
                handleExitRequest(false);
            }
            return;
        }

        // Modes 2 and 3 never keep a temporary book.
        if (bookShelfItem != null && mIsTmpBook) {
            BookShelfManager.instance().removeFromShelf(bookShelfItem.getBookId(), false);
            try {
                EventBus.getDefault().post(new ChapterOpenEvent("deleteBook", 0, bookShelfItem.getBookId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void addReadTaskItem(List responseBean, ReadTaskBean.ReadAgeBean.ListBean rewardListBean) {
        requestReadTimeReward(responseBean, rewardListBean);
    }

    private void addShortcut() {
        // Pins a continue-reading shortcut whose bundle type 3 reaches onCreate as pendingChapter
        // and triggers the shortcut report.
        Bundle bundle = new Bundle();
        bundle.putInt("shortcut_bundle_type", 3);
        GlobalState.getInstance().createShortcut(ShortcutActivity.class, bundle,
                "shortcut_read", "继续阅读《" + bookShelfItem.getBookName() + "》",
                "继续阅读《" + bookShelfItem.getBookName() + "》", R.drawable.icon_shortcut_read);
    }

    private void checkReadState() {
        // Re-applies the bar style for full-screen or normal reading.
        if (fullScreenRead) {
            applyImmersiveBar();
        } else {
            applyNormalBar();
        }
    }

    private void onFeeStateChanged(ShelfEvent event) {
        readMenu.setFeeState(event.getFeeState());
    }

    private void applyTtsBtnConfig(TtsBtnConfigBean ttsBtnConfig, boolean clearAll) {
        // A null config becomes an empty bean, so later reads are safe. The button shows unless
        // shouldHideTtsVipEntry says so or the mode is 3; clearAll then hides it on detail and
        // cover regardless.
        this.ttsBtnConfig = ttsBtnConfig == null ? new TtsBtnConfigBean() : ttsBtnConfig;
        YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
                boolean readTtsBtn = false;
                if (!shouldHideTtsVipEntry(ReadActivity.this.ttsBtnConfig) && readMode != 3) {
                    readTtsBtn = true;
                }
                readMenu.updateTtsButton(readTtsBtn);
                bookDetailView.setTtsBtnVisible(readTtsBtn);
                coverView.setTtsBtnVisible(readTtsBtn);
                if (clearAll) {
                    bookDetailView.setTtsBtnVisible(false);
                    coverView.setTtsBtnVisible(false);
                }
            }
        });
    }

    private void fetchAppInfo() {
        // Only logs the hot-start splash interval from the app info.
        AppApi.instance().getAppInfo(EvveZaApplication.getContext(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                AppBasicInfo appBasicInfo = (AppBasicInfo) AppUtils.convertObject(response.getData(), AppBasicInfo.class);
                if (appBasicInfo == null) {
                    return;
                }
                YYLog.logD("read_config", "服务器配置热启开屏间隔时间: " + appBasicInfo.getHotStartSplashTime());
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void refreshReadConfigIfNeeded() {
        // Re-pulls the user read config once the hour interval has passed, e.g. interval 2 waits
        // 7,200,000 ms since lastConfigPullTime. Skipped when features are disabled, in mode 3,
        // during a pull, or with interval 0.
        if (AppPrefs.isFeatureDisabled()) {
            YYLog.logD("read_config", "用户是VIP，不更新配置");
            return;
        }
        if (AppState.instance.getRunningMode() == 3) {
            YYLog.logD("read_config", "青少年模式，不更新配置");
            return;
        }
        if (configLoading || configPullInterval <= 0) {
            YYLog.logE("read_config", configLoading ? "阅读页配置正在拉取。。。" : "配置时间间隔为0，不更新配置");
            return;
        }
        // 判断间隔未到
        if (System.currentTimeMillis() - lastConfigPullTime < configPullInterval * 60L * 60L * 1000L) {
            return;
        }
        YYLog.logD("read_config", "时间间隔已到，开始更新配置");
        configLoading = true;
        ReadApi.instance().getUserReadConfig(ReadActivity.this, bookShelfItem.getBookId(), (code, data) -> onReadCfgResult(code, data));
        fetchAppInfo();
    }

    private void hideGuideView() {
        if (guideView != null) {
            guideView.dismiss();
        }
    }

    private void applyReadConfig(UserReadCfg data) {
        // Applies the periodic settings: interval and pull time, ad closing, auto-buy, unlock
        // configs held by static setters and managers, the red packet and the floating ad coin.
        configPullInterval = data.intervalCfg == null ? 0 : data.intervalCfg.pullInterval;
        lastConfigPullTime = System.currentTimeMillis();
        DeviceInfoHelper.AppConfigManager.getInstance().setAdClosed(data.isAdClosed());
        ChapterApi.instance().setAutoBuy(data.getIsAutoBuy() == 1);
        PagingController.setSuperUnlockCfg(data.getSuperUnlockCfg());
        ChapterUnlockManager.getInstance().setUnlockChapterCfg(data.unlockChapterCfg); // 更新解锁配置
        ChapterUnlockManager.getInstance().setLowValueUnlockChapter(data.lowValueUnlockChapter); // 更新低价章节配置
        // 阅读页红包
        recomView.setRedPacket(data.bookRedPacketCfg);
        if (adFloatCoinView != null) {
            adFloatCoinView.setListener(new AdFloatCoinView.FloatCoinListener() {

                @Override
                public boolean canShowFloat() {
                    // The floating coin shows only while the ignore-ad widget is gone.
                    return ReadActivity.this.bottomMenuView != null && ReadActivity.this.bottomMenuView.getVisibility() == View.GONE;
                }

                @Override
                public int getBookId() {
                    return bookShelfItem != null ? bookShelfItem.getBookId() : 0;
                }

                @Override
                public int getChapterId() {
                    return pageController != null ? pageController.getCurrentChapterId() : 0;
                }
            });
            adFloatCoinView.setCoinCfg(data.adFloatCoinCfg);
        }
    }

    private void checkReadDialogs() {
        // The free-ad dialog is tried only when the gold VIP dialog did not show, so at most one
        // opens per call.
        if (!showGoldVipDialogIfNeeded()) {
            showGoldFreeAdDialogIfNeeded();
        }
    }

    private void applyUserReadConfig(UserReadCfg data) {
        // Applies the user read config: auto read, auto-page levels, new-user page-turn report,
        // fee flags, TTS config and paging settings, then retries the award flow.
        if (data.blockCfg != null && data.blockCfg.vipInfo != null && data.blockCfg.vipInfo.autoRead == 1 && readMenu != null) {
            readMenu.enableAutoRead();
        }
        UserReadCfg.AutoPagingLevelBean autoSpeedCfg = data.getAutoPagingLevelBean();
        if (autoSpeedCfg != null) {
            int levelsIndex = autoSpeedCfg.getIndex();
            ArrayList levelList = autoSpeedCfg.getAutoPagingLevelList();
            // The server index must lie inside the level list.
            if (levelList != null && !levelList.isEmpty() && levelsIndex < levelList.size()) {
                YYHandler.getInstance().runOnUi(() -> setPointsAndDuration(levelList, levelsIndex));
            }
        }

        if (readMenu != null && readMenu.isAutoReading()) {
            YYHandler.getInstance().runOnUi(() -> refreshAutoReadingState());
        }

        // A new user with zero page turns is reported once and then marked not new.
        if (EvveZaApplication.getInstance().isNewUser) {
            if (data.getTurnPageCnt() == 0) {
                BiReporter.reportTurnPage(this, bookShelfItem.getBookId(), bookShelfItem.getBookName(), null);
                AppPrefs.saveActiveData(true, 0);
                EvveZaApplication.getInstance().isNewUser = false;
            }
        }
        setNewUserReportNum(data.getTurnPageCnt());
        VipInfo vipInfo = data.getVipInfo();
        if (vipInfo != null) {
            bookIsFree = vipInfo.getBookIsFee() == 0;
            bookVipFree = vipInfo.getBookVipFree() == 1;
            if (!bookIsFree && !bookVipFree) {
                guideView.setIsDownloadMenuHide(true);
                YYHandler.getInstance().runOnUi(() -> refreshDownloadMenu());
            }
            // When features are disabled, an open listening dialog closes and listening reopens.
            if (AppPrefs.isFeatureDisabled() && vipDialog != null && vipDialog.isShowing()) {
                vipDialog.dismiss();
                YYHandler.getInstance().runOnUi(() -> reopenBook());
            }
        }

        ttsConfig = data.getTtsCfg();
        if (ttsConfig != null) {
            TtsBtnConfigBean ttsBtnConfig = ttsConfig.transformTtsConfig();
            applyTtsBtnConfig(ttsBtnConfig, false);
            boolean open = this.ttsBtnConfig.ttsBtnOpen();
            guideView.setIsTtsBtnOpen(open);
        }

        // Video unlocking is closed when there is no TTS config or ads are closed; otherwise the
        // TTS config is saved.
        if (ttsConfig == null || data.isAdClosed()) {
            payingView.setIsCloseVideoUnlocking(true);
        } else {
            AppPrefs.saveTtsConfig(ttsConfig);
            payingView.setIsCloseVideoUnlocking(false);
        }

        pageController.setFlipDuration(data.getFlipDuration());
        ChapterApi.RelocateMode = data.getRelocateMode();

        if (data.readShowVipList != null) {
            YYHandler.getInstance().runOnUi(() -> applyReadShowVipList(data));
        }

        showAwardDialogIfNeeded();
    }

    /**
     * 当某些广告点需要关闭时，显示关闭广告的提示框
     *
     * @param adSite     广告点
     */
    private void showIgnoreAdDialog(int adSite, int clickState) {
        // Missing ad config counts as allowing the dialog. An existing fragment with the tag is
        // reused; otherwise the ad goes to onClickCloseAd.
        if (DeviceInfoHelper.AppConfigManager.getInstance().getAdConfig() == null || DeviceInfoHelper.AppConfigManager.getInstance().getAdConfig().isShowIgnoreAdDlg()) {
            IgnoreAdDialog dialog = (IgnoreAdDialog) getSupportFragmentManager().findFragmentByTag("goldignoread");
            if (dialog == null) {
                dialog = IgnoreAdDialog.newInstance(adSite, clickState);
            }
            dialog.show(getSupportFragmentManager(), "goldignoread");
        } else {
            onClickCloseAd(adSite);
        }
    }

    private void loadChapterContent(String bookPath) {
        // the book's details may come back after the reader was left
        if (pageController != null && !isDestroyed()) {
            // Same steps as loadBook's direct path, but through the controller's loadBook with the
            // book path.
            pageController.loadBook(bookShelfItem, bookPath, pendingChapter != -1);
            updateMenuState();
            bindDLBookService();
            chapterAdapter.setCurrentChapter(bookShelfItem.getChapterIndex(), false);
            if (pageAdapter != null) {
                pageAdapter.refresh();
            }
        }
    }

    private void onPushStateLoaded(BookReadHistoryItem history) {
        // Resolves the book's push state; no history counts as on. It is on only when the system
        // allows notifications and the user agreed; without a manual toggle and with push off, a
        // temporary book also stays off.
        int bookPushState = history != null ? history.pushState : 1;
        ReadSettingManager.getInstance().bookPushState = bookPushState;
        boolean isSystemPushOpen = AppUtils.isNotificationEnabled(EvveZaApplication.getContext());
        boolean agreePush = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_agree_push", Boolean.FALSE).booleanValue();
        int state = 0;

        // 未手动切换且当前未开启时，临时书籍不开启通知
        if (!ReadSettingManager.getInstance().pushToggled && ReadSettingManager.getInstance().pushState != 1 ? bookPushState == 1 && isSystemPushOpen && agreePush && !mIsTmpBook : bookPushState == 1 && isSystemPushOpen && agreePush) {
            state = 1;
        }
        ReadSettingManager.getInstance().pushState = state;
        YYLog.logE("pushState", "阅读页查询当前书籍通知状态 == " + bookPushState +
                "    设置通知开关状态 == " + isSystemPushOpen + "    用户是否已经同意打开push == " + agreePush +
                "    是否在书架 == " + !mIsTmpBook);
        if (chapterAdapter != null) {
            chapterAdapter.refresh();
        }

        if (markView != null) {
            markView.syncPushState();
        }
        //显示toast 提示
        if (ReadSettingManager.getInstance().pushToggled) {
            ReadSettingManager.getInstance().pushToggled = false;
            if (ReadSettingManager.getInstance().pushState == 1) {
                ToastUtil.show(this, "已开启更新通知", 0);
            }
        }
    }

    /**
     * 临时书籍时查询书籍是否不在数据库中
     */
    private void checkTmpBookInShelf() {
        // The flag is cleared first. For a temporary book the shelf database is queried on the IO
        // dispatcher and the "missing" result stored on the main thread.
        hasShownSignFlow = false;
        if (!mIsTmpBook) {
            return;
        }
        CoroutineLauncher.create(new Task<Boolean>() {
            @Override
            public Boolean submit() {
                return AppDatabase.getInstance().bookShelfDao().findByBookId(bookShelfItem.getBookId()) == null;
            }
        })
                .subscribe(Dispatcher.MAIN, isMissing ->
                        setPendingSpeech(isMissing))
                .execute(Dispatcher.IO);
    }

    private void onBookInfoLoaded(String bookPath, int code, Object data) {
        // Missing book info leaves empty strings, not null, so loadBook's next check treats the
        // info as known.
        if (data != null) {
            BookInfo bookInfo = ((BookInfo) data);
            bookShelfItem.setAuthor(bookInfo.getAuthor());
            bookShelfItem.setCopyrightName(bookInfo.getCopyrightName());
        } else {
            bookShelfItem.setAuthor("");
            bookShelfItem.setCopyrightName("");
        }
        YYHandler.getInstance().runOnUi(() -> loadChapterContent(bookPath));
    }

    private boolean handleVolumeKey(int keyCode) {
        // Volume keys turn pages: up previous, down next. They fall back to volume when mode 2
        // shows its dialog, a TTS float view shows, or the menu is open; a new day first clears
        // the coin unlock.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (checkAndShowBaseModeDilog()) {
                return false;
            }

            if (cachePath != null && !TimeUtils.DateFormatter.currentDate().equals(cachePath)) {
                isCoinUnlocked = false;
            }
            if (AppPrefs.isTtsShowFloatView()) {
                return false;
            }
            if (readMenu != null && readMenu.isShown()) {
                return false;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    pageController.prevPage();
                    reportReadTimeShow();
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    pageController.nextPage();
                    reportReadTimeShow();
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * The read-time tier to claim next is the first one not claimed yet (status 2), -1 when all
     * are; today's reading is then checked against it.
     */
    private void refreshReadAge() {
        currentReadTaskIndex = -1;
        if (readAge != null && readAge.getList() != null) {
            List<ReadTaskBean.ReadAgeBean.ListBean> list = readAge.getList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() != 2) {
                    currentReadTaskIndex = i;
                    break;
                }
            }
        }
        checkReadTask();
    }

    private void checkReadTask() {
        // Claims the current read-time tier once today's seconds reach its minutes, e.g. duration
        // 10 needs 600 seconds. Only type 1 tiers are claimed here, 600 ms later and with reading
        // paused.
        if (currentReadTaskIndex == -1) {
            return;
        }
        if (!isFirstLoad) {
            return;
        }

        if (readAge == null || readAge.getList() == null || readAge.getList().isEmpty()) {
            return;
        }
        List<ReadTaskBean.ReadAgeBean.ListBean> list = readAge.getList();
        if (currentReadTaskIndex >= list.size()) {
            return;
        }
        ReadTaskBean.ReadAgeBean.ListBean lis = list.get(currentReadTaskIndex);
        if (lis.getDuration() * 60 > dailyReadAge) {
            return;
        }
        if (lis.getType() == 1) {
            ReadPageManager.getInstance().pause();
            YYHandler.getInstance().runOnUiDelayed(() -> addReadTaskItem(list, lis), 600L);
        } else {
            lis.getType();
        }
    }

    private void handleReadTaskLevel(int schedule, List<UserReadCfg.ReadTaskLevelBean> taskList, UserReadCfg.ReadTaskLevelBean levelsBean) {
        requestSuccessiveReadReward(schedule, taskList, levelsBean);
    }

    private boolean showGoldFreeAdDialogIfNeeded() {
        // Offers the free-ad coin exchange with the cheapest tier the user can afford, e.g. 500
        // coins with tiers 300, 600 and a first-time tier of 50 picks the 50 tier. Daily count,
        // read age and interval in minutes gate it; a count of -1 means unlimited.
        if (AppPrefs.isFeatureDisabled() || freeAdDialogState == 2) {
            return false;
        }

        if (getSupportFragmentManager().findFragmentByTag("fragment_read_gold_free_ad_tag") instanceof GoldExchangeDialogFragment) {
            return false;
        }
        if (ReadSettingManager.getInstance().getCoinExchange() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds() != null)
            if (ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getLevelList() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getReadPopupSw() != null && !ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getLevelList().isEmpty()) {
                CoinExcChangeBean.ExchangeVipBean.ReadPopupSwBean payPopupConfig = ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getReadPopupSw();
                List<CoinExcChangeBean.LevelListBean> levelListBeans = ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getLevelList();
                int totalGold = DefaultKV.getInstance(this).getValue("key_user_coin_num", 0).intValue();
                CoinExcChangeBean.LevelListBean currentLevelListBean = null;
                for (int i = 0; i < levelListBeans.size(); i++) {
                    CoinExcChangeBean.LevelListBean levelListBean = levelListBeans.get(i);
                    if (levelListBean == null) {
                        continue;
                    }
                    if (levelListBean.getIsFirst() == 1) {
                        if (levelListBean.getFirstCoins() <= totalGold) {
                            currentLevelListBean = pickLevelBean(currentLevelListBean, levelListBean, false);
                        }
                    } else if (levelListBean.getCoins() <= totalGold) {
                        currentLevelListBean = pickLevelBean(currentLevelListBean, levelListBean, false);
                    }
                }
                if (currentLevelListBean == null) {
                    return false;
                }

                //判断数量是否满足条件
                int count = DefaultKV.getInstance(this).getValue("key_free_ad_dlg_show_count", 0).intValue();
                long lastShowTime = DefaultKV.getInstance(this).getValue("key_free_ad_dlg_show_date", 0L).longValue();
                long showTime = System.currentTimeMillis();

                String currentShowDate = Util.Time.millis2String(showTime, "yyyyMMdd");
                String lastDate = Util.Time.millis2String(lastShowTime, "yyyyMMdd");
                if (TextUtils.isEmpty(currentShowDate) || !currentShowDate.equals(lastDate)) {
                    if (payPopupConfig.getCount() <= 0 && payPopupConfig.getCount() != -1) {
                        return false;
                    }
                    count = 0;
                } else {
                    if (count >= payPopupConfig.getCount() && payPopupConfig.getCount() != -1) {
                        return false;
                    }
                }

                //判断阅读时长是否满足条件
                if (dailyReadAge < payPopupConfig.getReadAge()) {
                    return false;
                }

                //判断间隔时间是否满足条件
                long time = (showTime - lastShowTime) / 1000 / 60;
                if (time < payPopupConfig.getInterval()) {
                    return false;
                }

                // State and counters are stored before showing, and the state goes into the
                // dialog.
                freeAdDialogState = 1;
                ReadSettingManager.getInstance().setFreeAdDialogState(1);
                DefaultKV.getInstance(this).putValue("key_free_ad_dlg_show_count", count + 1);
                DefaultKV.getInstance(this).putValue("key_free_ad_dlg_show_date", showTime);
                GoldExchangeDialogFragment goldDialog = GoldExchangeDialogFragment.newInstance(currentLevelListBean.getName(), ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getId(), currentLevelListBean.getId(), currentLevelListBean.getIsFirst() == 1 ? currentLevelListBean.getFirstCoins() : currentLevelListBean.getCoins(), currentLevelListBean.getAmount(), freeAdDialogState);
                goldDialog.show(getSupportFragmentManager(), "fragment_read_gold_free_ad_tag");
                return true;
            }
        return false;
    }

    private void loadBook(String source) {
        if (bookShelfItem == null) {
            return;
        }
        if (bookShelfItem.getAuthor() != null && bookShelfItem.getCopyrightName() != null) {
            if (pageController != null) {
                pageController.openBook(bookShelfItem, source, pendingChapter != -1);
                updateMenuState();
                bindDLBookService();
                chapterAdapter.setChapterIndex(bookShelfItem.getChapterIndex(), false);
                if (pageAdapter != null) {
                    pageAdapter.refresh();
                }
            }
        } else {
            ShelfApi.instance().getBookDetail(this, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(),
                    (code, result) -> onBookInfoLoaded(source, code, result));
        }
    }

    public static void setStatusNavBarColor(Activity activity, int colorStatus, int colorNav) {
        // API 21+: transparent flags cleared and content laid out behind bars of the given colours
        // (onCreate passes 0, fully transparent). API 19-20 only sets translucent flags; older
        // does nothing.
        int version = Build.VERSION.SDK_INT;
        Window window = activity.getWindow();
        if (version >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorStatus);
            window.setNavigationBarColor(colorNav);
        } else if (version >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private boolean showGoldVipDialogIfNeeded() {

        // Offers the VIP coin exchange with the most expensive tier the user can afford, e.g. 500
        // coins with tiers 100, 300, 600 picks 300. It is limited per day, by read age and by
        // interval in minutes.
        if (AppPrefs.isFeatureDisabled()) {
            return false;
        }

        if (chapterProgress == 1) return false;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("read_gold_vip_tag");
        boolean isShowing = fragment instanceof GoldExchangeDialogFragment;

        if (isShowing) return false;

        CoinExcChangeBean exChangeBean = ReadSettingManager.getInstance().getCoinExchange();
        if (exChangeBean == null || exChangeBean.getExchangeVip() == null
                || exChangeBean.getExchangeVip().getLevelList() == null
                || exChangeBean.getExchangeVip().getReadPopupSw() == null
                || exChangeBean.getExchangeVip().getLevelList().isEmpty()) {
            return false;
        }

        CoinExcChangeBean.ExchangeVipBean.ReadPopupSwBean readPopupSwBean = exChangeBean.getExchangeVip().getReadPopupSw();

        List<CoinExcChangeBean.LevelListBean> levelListBeans = exChangeBean.getExchangeVip().getLevelList();

        CoinExcChangeBean.LevelListBean maxLevel = null;
        //读取金币数
        int value = DefaultKV.getInstance(this).getValue("key_user_coin_num", 0);
        for (int i = 0; i < levelListBeans.size(); i++) {
            CoinExcChangeBean.LevelListBean levelListBean = levelListBeans.get(i);
            if (levelListBean == null) continue;
            if (levelListBean.getIsFirst() == 1) {
                if (levelListBean.getFirstCoins() <= value) {
                    maxLevel = pickLevelBean(maxLevel, levelListBean, true);
                }
            } else {
                if (levelListBean.getCoins() <= value) {
                    maxLevel = pickLevelBean(maxLevel, levelListBean, true);
                }
            }
        }

        if (maxLevel == null) return false;

        int count = DefaultKV.getInstance(this).getValue("key_vip_dlg_show_count", 0);

        long lastTime = DefaultKV.getInstance(this).getValue("key_vip_dlg_show_date", 0L);

        long curTime = System.currentTimeMillis();

        String curDay = Util.Time.millis2String(curTime, "yyyyMMdd");
        if (!TextUtils.isEmpty(curDay) && curDay.equals(Util.Time.millis2String(lastTime, "yyyyMMdd"))) {
            if (count >= readPopupSwBean.getCount() && readPopupSwBean.getCount() != -1) {
                return false;
            }
        } else {
            count = 0;
            if (readPopupSwBean.getCount() <= 0 && readPopupSwBean.getCount() != -1) {
                return false;
            }
        }

        if (dailyReadAge < readPopupSwBean.getReadAge()) {
            return false;
        }

        if (((curTime - lastTime) / (1000 * 60)) < readPopupSwBean.getInterval()) {
            return false;
        }

        // Set to 2 before showing; the value goes to the settings manager and the dialog.
        this.chapterProgress = 2;

        ReadSettingManager.getInstance().setShowType(chapterProgress);

        DefaultKV.getInstance(this).putValue("key_vip_dlg_show_count", count + 1);

        DefaultKV.getInstance(this).putValue("key_vip_dlg_show_date", curTime);

        GoldExchangeDialogFragment goldExchangeDialogFragment = GoldExchangeDialogFragment.newInstance(maxLevel.getName(), exChangeBean.getExchangeVip().getId()
                , maxLevel.getId(), maxLevel.getIsFirst() == 1 ? maxLevel.getFirstCoins() : maxLevel.getCoins()
                , maxLevel.getAmount(), chapterProgress);

        goldExchangeDialogFragment.show(getSupportFragmentManager(), "read_gold_vip_tag");
        return true;
    }

    private void refreshPage() {
        if (pageController != null) {
            pageController.redraw();
        }
    }

    private void showAwardDialogIfNeeded() {
        // Guard chain: the pull-activity and sign dialogs win over the guide, and the guide is
        // hidden only while its step is below 4.
        if (guideView == null) return;
        if (!canShowAward) return;
        if ("warmStart".equals(this.startFrom)) return;
        if (isClosing) return;
        if (isBookFeeFree) return;
        if (showPullActDialogIfNeeded()) return;
        if (showSignDialogIfNeeded()) return;

        if (AppState.instance.getRunningMode() == 2 || AppState.instance.getRunningMode() == 3) {
            return;
        }
        if (AppPrefs.getReadGuideStep() >= 4) {
            return;
        }

        YYHandler.getInstance().runOnUi(() -> hideGuideView());
    }

    private void showIgnoreAdTips() {
        // Shows the ignore-ad widget for eight seconds when the free-ad exchange tip is on, the
        // read age is met, the interval has passed and the daily exchange limit is not reached;
        // the tier shown is the most expensive affordable one.
        if (bottomMenuView.getVisibility() == View.VISIBLE) return;
        if (adFloatCoinView != null && adFloatCoinView.isShowing()) return;
        if (AppState.instance.getRunningMode() != 1) return;
        CoinExcIgnoreAdBean coinExcIgnoreAdBean = ReadSettingManager.getInstance().getCoinExcIgnoreAdBean();
        if (ReadSettingManager.getInstance().getCoinExchange() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds() != null
                && ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getTipsHungUpSw() != null) {
            CoinExcChangeBean.ExchangeFreeAdsBean.TipsHungUpSwBean tipsHungUpSwBean = ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getTipsHungUpSw();
            if (tipsHungUpSwBean.getStatus() == 2) {
                return;
            }
            if (ReadSettingManager.getInstance().getReadAge() < tipsHungUpSwBean.getReadAge()) {
                return;
            }
            //阅读间隔
            if (System.currentTimeMillis() - coinExcIgnoreAdBean.lastTime > tipsHungUpSwBean.getInterval() * 60 * 60 * 1000) {
                // The interval is in hours, e.g. 2 means 7,200,000 ms since the last show; -1 for
                // the daily count means unlimited.
                int exChaCount = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_ignore_ad_count", 0);
                if (ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getDailyExchangeCnt() != -1 && exChaCount >= ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getDailyExchangeCnt()) {//-1无限制
                    return;
                }
                if (AppPrefs.isFeatureDisabled()) {
                    return;
                }

                if (ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getLevelList() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getLevelList().size() > 0) {
                    List<CoinExcChangeBean.LevelListBean> levelListBeans = new ArrayList();
                    levelListBeans.addAll(ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getLevelList());
                    CoinExcChangeBean.LevelListBean maxLevel = null;
                    //读取金币数
                    int value = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
                    for (int i = 0; i < levelListBeans.size(); i++) {
                        CoinExcChangeBean.LevelListBean levelListBean = levelListBeans.get(i);
                        if (levelListBean == null) continue;

                        if (levelListBean.getIsFirst() == 1) {
                            if (levelListBean.getFirstCoins() <= value) {
                                maxLevel = pickLevelBean(maxLevel, levelListBean, true);
                            }
                        } else {
                            if (levelListBean.getCoins() <= value) {
                                maxLevel = pickLevelBean(maxLevel, levelListBean, true);
                            }
                        }
                    }

                    if (maxLevel == null) return;
                    ignoreAdTextView.setText(getResources().getString(R.string.read_ignore_ad_widget_content, String.valueOf(maxLevel.getAmount())));
                    setIgnoreAdWidgetVisible(View.VISIBLE);
                    // A tap on the tip opens the welfare page's coin exchange (63-1-2); request 23 refreshes VIP on return.
                    ignoreAdTextView.setOnClickListener(v -> BenefitActivity.showForResult(ReadActivity.this, 23, "63-1-2"));

                    uiHandler.sendEmptyMessageDelayed(11, 8 * 1000);

                    HashMap<String, String> map = new HashMap<>();
                    StatisticsManager.getInstance().onEvent("63-1-1", "show", map);

                    // Last show time and count are stored for the next interval check.
                    coinExcIgnoreAdBean.lastTime = System.currentTimeMillis();
                    coinExcIgnoreAdBean.count++;
                    ReadSettingManager.getInstance().setCoinExcIgnoreAdBean(coinExcIgnoreAdBean);
                }
            }
        }

    }

    private void onPreloadResult(int resultCode, Object resultObj) {
        if (resultCode != 0) return;
        YYHandler.getInstance().runOnUi(() -> {
            refreshPage();
        });
    }

    private void checkNewBookDialog() {
        // Within 24 hours of the stored dialog time, the award is fetched when the stored new book
        // id is below 60000000 and is not this book.
        long lastTime = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_pull_act_new_book_dlg_time", 0L);
        if (System.currentTimeMillis() - lastTime < 24L * 60 * 60 * 1000) {
            int firstChapterIndex = MultiProcessStore.instance.get(ReadConfig.class).getNewBookId();
            if (firstChapterIndex < 60000000 && firstChapterIndex != bookShelfItem.getBookId()) {
                ReadActivity.this.getReaderNewAwardConfig();
            }
        }
    }

    private void onAutoPagingChanged(Boolean enabled) {
        // Dismiss result of the weal dialog opened from the menu: true starts auto paging.
        if (enabled != null && enabled) {
            if (pageController != null) {
                pageController.startAutoPage();
            }
        }
    }

    private CoinExcChangeBean.LevelListBean pickLevelBean(CoinExcChangeBean.LevelListBean levelListBean1,
                                                          CoinExcChangeBean.LevelListBean levelListBean2, boolean isReturnBigger) {
        // Compares tier prices, using first-charge coins for first tiers. isReturnBigger picks the
        // dearer tier, else the cheaper; a tie returns the first argument when bigger is wanted
        // and the second otherwise. e.g. 100 against 300 returns 300 or 100.
        if (levelListBean1 == null) return levelListBean2;
        int s1 = levelListBean1.getIsFirst() == 1 ? levelListBean1.getFirstCoins() : levelListBean1.getCoins();
        int s2 = levelListBean2.getIsFirst() == 1 ? levelListBean2.getFirstCoins() : levelListBean2.getCoins();
        if (s1 < s2) {
            return isReturnBigger ? levelListBean2 : levelListBean1;
        } else {
            return isReturnBigger ? levelListBean1 : levelListBean2;
        }
    }

    private void switchToFirstPage(View view) {
        viewPager.setCurrentItem(0);
    }

    private void updateBackButton() {
        // The back-to-position icon follows the controller.
        if (pageController != null && pageController.canShowBack()) {
            backImage2.setVisibility(View.VISIBLE);
        } else {
            backImage2.setVisibility(View.GONE);
        }
    }

    private void setPointsAndDuration(ArrayList items, int value) {
        // Level values are durations. The current duration is kept only when it is among them and
        // a saved duration exists, e.g. levels 5, 10, 15 with current 12 and index 1 give 10.
        autoPageView.setPoints(items);
        int oversea = MultiProcessStore.instance.get(ReadConfig.class).getAutoPageDuration();
        if (!items.contains(autoPageView.getDuration()) || oversea <= 0) {
            autoPageView.setDuration((Integer) items.get(value));
        }
    }

    private void loadReadHistory() {
        // History query on IO, applied on the main thread by onPushStateLoaded.
        CoroutineLauncher.create(new Task<BookReadHistoryItem>() {
            @Override
            public BookReadHistoryItem submit() {
                return AppDatabase.getInstance().bookReadHistoryDao().queryByBookId(bookShelfItem.getBookId());
            }
        }).subscribe(Dispatcher.MAIN, this::onPushStateLoaded)
                .execute(Dispatcher.IO);
    }

    private void switchToSecondPage(View view) {
        viewPager.setCurrentItem(1);
        HashMap<String, String> map = new HashMap<>();
        StatisticsManager.getInstance().onEvent("12-46-4", "click", map);
    }

    @Override
    public void CheckReadAwardDlg() {
        // Runs the award check once.
        if (awardPending) {
            awardPending = false;
            showReadAwardDlg();
        }
    }

    public void CloseGoldExchangeVipDialog(int type, String content) {
        // Type 2 refreshes VIP info and announces it; any message is toasted; the tagged gold VIP
        // fragment closes.
        if (type == 2) {
            UserApi.instance().getUserVipInfo(this, 0, (msg, userInfoBean) -> {
                if (msg == 0) {
                    EventBus.getDefault().post(new YYVipInfoEvent(true));
                }
            });

        }

        if (!TextUtils.isEmpty(content)) {
            YYHandler.getInstance().runOnUi(() -> {
                showToast(content);
            });
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("goldvipDialog");
        if (fragment instanceof BaseDialogFragment2) {
            ((BaseDialogFragment2) fragment).dismiss();
        }
    }

    public void LoadingShowOrHide(boolean Loading) {
        if (loadingView != null) {
            if (Loading) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addBookInShelf(NewUserExitCfg.ListBeanX.ListBean listBeanX) {
        // Adds a recommended book from the exit dialog to the shelf; a missing first chapter id
        // becomes 0.
        BookInfo bookInfo1 = new BookInfo();
        bookInfo1.setName(listBeanX.getBookName());
        bookInfo1.setSiteBookID(listBeanX.getBookId());
        bookInfo1.setImageUrl(listBeanX.getImageUrl());
        bookInfo1.setCopyrightName(listBeanX.getCopyrightName());
        bookInfo1.setAuthor(listBeanX.getAuthorName());
        bookInfo1.setSource(listBeanX.getSource() == 1 ? "人工" : "推荐");
        int firstChapterId = Integer.parseInt(listBeanX.getFirstChapterId() != null ? listBeanX.getFirstChapterId() : "0");
        BookShelfManager.getInstance().addBook(bookInfo1, firstChapterId, true, true, true);
        readSettings.onBookAdded();
    }

    public void bindDLBookService() {
        // Binds once. The listener ignores other books, and the connect callback pulls the current
        // status into the menu.
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Any other binder is ignored, leaving downloadService null.
                if (!(service instanceof DLBookService.DownloadBinder)) {
                    return;
                }
                downloadService =
                        (DLBookService.DownloadBinder) service;

                downloadService.addListener(ReadActivity.this, bookShelfItem.getBookId(), new DLBookService.DownloadListener() {
                    @Override
                    public void onDownloadChange(int bookId, int finishedCount, int totalCount, int percent) {
                        if (bookId != bookShelfItem.getBookId()) {
                            return;
                        }
                        boolean isFinished = downloadService.isFinished(bookShelfItem.getBookId()
                                , bookShelfItem.getChapterCount());
                        String downloadRange = downloadService.getDownloadRange(bookShelfItem.getBookId(), bookShelfItem.getChapterCount());
                        readMenu.updateDownloadState(percent, isFinished, downloadRange);
                    }

                    @Override
                    public void onDownloadResponse(int bookId, int finishedCount, int totalCount, int percent, String retMsg) {
                        if (bookId != bookShelfItem.getBookId()) {
                            return;
                        }

                        boolean isFinished = downloadService.isFinished(bookShelfItem.getBookId()
                                , bookShelfItem.getChapterCount());
                        String downloadRange = downloadService.getDownloadRange(bookShelfItem.getBookId(), bookShelfItem.getChapterCount());
                        readMenu.updateDownloadState(percent, isFinished, downloadRange);
                        if (ReadActivity.this.isRunning) {
                            ToastUtil.show(ReadActivity.this, retMsg, 0);
                        }
                    }
                });

                int progress = downloadService.getStatus(bookShelfItem.getBookId());
                boolean isFinished = downloadService.isFinished(bookShelfItem.getBookId()
                        , bookShelfItem.getChapterCount());
                String downloadRange = downloadService.getDownloadRange(bookShelfItem.getBookId(), bookShelfItem.getChapterCount());
                readMenu.updateDownloadState(progress, isFinished, downloadRange);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

        };
        Intent intent = new Intent(this, DLBookService.class);
        intent.putExtra("source", "ReadActivity");
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void buySucceed(int bizType) {
        // Biz type 1 only clears the temporary flag; others add the book, reload the chapter and
        // announce it.
        mIsTmpBook = false;
        if (bizType != 1) {
            EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
            if (pageController != null) {
                pageController.reloadChapter();
                EventBus.getDefault().post(new ChapterOpenEvent("buySucceed", pageController.getChapterId(), bookShelfItem.getBookId()));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 无退出动画
        if ("true".equals(lastChapterTitle)) {
            overridePendingTransition(0, 0);
        }
    }

    @ColorInt
    public int getEyeshieldColor(int progress) {
        // Clamped to 10-80, e.g. 30 gives factor 0.375 and argb(67, 128, 116, 37), a translucent
        // warm tint that grows stronger as progress rises.
        if (progress < 10) progress = 10;
        else if (progress > 80) progress = 80;
        double color = 200 - 190 * (progress / 80f);
        double color1 = 180 - 170 * (progress / 80f);
        double color2 = 60 - 60 * (progress / 80f);
        return Color.argb((int) (180 * (progress / 80f)), (int) color, (int) color1, (int) color2);
    }

    @Override
    public void changeFullScreenReadState(boolean isFullScreen) {
        fullScreenRead = isFullScreen;
        checkReadState();
    }

    @Override
    public BookShelfItem getReadBook() {
        return bookShelfItem;
    }

    @Override
    public int getReadCumulativeWords() {
        return mBookReadWords;
    }

    @Override
    public int getReadBookChapterCount() {
        // 100 is returned until the catalog exists.
        if (chapterAdapter != null) {
            return chapterAdapter.getChapterCount();
        }
        return 100;
    }

    @Override
    public boolean isInBookShelf() {
        return !mIsTmpBook;
    }

    @Override
    public boolean isLocalBook() {
        // Returns isClosing, which onCreate sets only for local books.
        return isClosing;
    }

    @Override
    public void closeMoreOption() {
        moreOptionShown = false;
        checkReadState();
    }

    @Override
    public void clickJump(int bookId, String trace, String jumpUrl) {
        // A jump URL wins; otherwise the book opens by id. The id is counted under "5005".
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppUtils.handleJumpUrl(this, jumpUrl, "", trace);
        } else {
            AppUtils.openBookDetailOrRead(this, false, bookId,
                    0, trace);
        }
        SearchStatCache.instance.event("5005").report(String.valueOf(bookId));
    }

    @Override
    public void dismiss() {
        dialogState = 0;
    }

    @Override
    public void clickExitRead() {
        if (mIsTmpBook) {
            BookShelfManager.getInstance().deleteBook(bookShelfItem.getBookId(), false);
            try {
                EventBus.getDefault().post(new ChapterOpenEvent("deleteBook", 0, bookShelfItem.getBookId()));
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        finish();
    }

    @Override
    public void confirmDialogResult(String tag, boolean confirmIsOk) {
        // Confirming the switch to normal mode restarts from the splash in a cleared task.
        if ("tag_change_mode_normal".equals(tag) && confirmIsOk) {
            StatisticsManager.getInstance().reportEvent("59-4-2", "click", new HashMap<>());
            AppState.instance.setRunningMode(1);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void currentBookAddToBookshelf(int id) {
        // Adds this book: shelf event, cloud shelf sync and the temporary flag cleared.
        final CloudyBookReportBean report = new CloudyBookReportBean(bookShelfItem);
        EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
        CloudyBookShelfApi.instance().updateCloudyShelf(this, report, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), bookShelfItem.getDisplayOffset(),
                Util.Time.millis2String(System.currentTimeMillis()), bookShelfItem.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse result) {
                        if (result.getCode() != 0) return;
                        AppPrefs.removeCloudyBookReport(report.getBookId());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
        mIsTmpBook = false; // 添加到书架
    }

    @Override
    public boolean checkAndShowBaseModeDilog() {
        // Mode 2 gates chapter and page actions behind the mode dialog.
        if (readMode == 2) {
            ModeDialogUtils.showModeDialog(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    public CloudyProgressDialog getCloudyProgressDlg() {
        return chapterJumpDialog;
    }

    @Override
    public boolean isFistCoverPage() {
        return pageController.isFirstCoverPage();
    }

    @Override
    public void clickListenButton() {
        clickTtsButton(1);
    }

    public void clickTtsButton(int from) {
        // The click is reported first; offline without the plugin it stops. Auto paging closes
        // with a tip before listening opens.
        BiReporter.sendTtsButton(this, bookShelfItem.getBookId(),
                bookShelfItem.getBookType(), 1, "click", "", bookShelfItem.getSource());
        if (!Util.Network.isConnected() && !SpeechManager.getInstance().isPluginReady(this)) {
            ToastUtil.showToast(this, "插件准备失败，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        autoPageView.closeWithTip("听书已开启，自动翻页已关闭");
        openSpeechPage(this, bookShelfItem.getBookId(),
                bookShelfItem.getChapterIndex(), bookShelfItem.getBookName(), "ReadActivity", ttsConfig);

        if (readMenu != null) {
            readMenu.hideMenu();
        }
    }

    public boolean hideReadMenu() {
        // Returns whether the menu was shown, so the touch listener consumes a tap that only
        // closed it.
        if (readMenu.isShown()) {
            readMenu.hideMenu();
            checkReadState();
            autoPageView.hidePanel();
            return true;
        }
        return false;
    }

    public void hideMenu() {
        if (readMenu != null) readMenu.hideMenu();
        autoPageView.hidePanel();
    }

    @Override
    public void gotoLogin(int source) {
        if (source == 1) {
            showLoginDlg("12-40-2");
        } else {
            showLoginDlg("12-61-1");
        }
    }

    @Override
    public void closeCopyMode() {
        if (copySelectView != null) copySelectView.hide();
    }

    public long getJumpOnNewIntentTime() {
        return jumpOnNewIntentTime;
    }

    @Override
    public boolean canShowMenuExcVip() {
        // True when the menu VIP tip is enabled, the mode allows it, today's read age is met, the
        // user is not VIP and at least one tier is affordable.
        if (ReadSettingManager.getInstance().getCoinExchange() == null || ReadSettingManager.getInstance().getCoinExchange().getExchangeVip() == null
                || ReadSettingManager.getInstance().getCoinExchange().getExchangeVip().getMenuTipsHungUpSw() == null
                || ReadSettingManager.getInstance().getCoinExchange().getExchangeVip().getLevelList() == null
                || ReadSettingManager.getInstance().getCoinExchange().getExchangeVip().getLevelList().size() <= 0) {
            return false;
        } else if (2 == ReadSettingManager.getInstance().getCoinExchange().getExchangeVip().getMenuTipsHungUpSw().getStatus()) {
            return false;
        } else if (AppState.instance.getRunningMode() == 3
                || AppState.instance.getRunningMode() == 2) {
            return false;
        } else {
            int threshold = ReadSettingManager.getInstance().getCoinExchange().getExchangeVip().getMenuTipsHungUpSw().getReadAge();
            if (dailyReadAge < threshold) {
                return false;
            } else {
                if (AppPrefs.isVip()) {
                    return false;
                }
                List<CoinExcChangeBean.LevelListBean> levelList = ReadSettingManager.getInstance().getCoinExchange().getExchangeVip().getLevelList();
                int userCoinNum = DefaultKV.getInstance(this).getValue("key_user_coin_num", 0);
                CoinExcChangeBean.LevelListBean mShowReadExchange = null;
                for (int i = 0; i < levelList.size(); i++) {
                    CoinExcChangeBean.LevelListBean item = levelList.get(i);
                    if (item == null) continue;
                    if (item.getIsFirst() == 1) {   // 首充档位按首充金币数比较
                        if (item.getFirstCoins() <= userCoinNum) {
                            mShowReadExchange = pickLevelBean(mShowReadExchange, item, true);
                        }
                    } else {
                        if (item.getCoins() <= userCoinNum) {
                            mShowReadExchange = pickLevelBean(mShowReadExchange, item, true);
                        }
                    }
                }
                return mShowReadExchange != null;
            }
        }
    }

    public int getNewUserReportNum() {
        return newUserReportNum;
    }

    public long getOnCreateTime() {
        return onCreateTime;
    }

    @Override
    public int getValidChapterNum() {
        return getThisValidChapterNo();
    }

    public int getLatestChapterCount() {
        return latestChapterCount;
    }

    public int getThisValidChapterNo() {
        // e.g. counter 12 with base 10 gives 2. A counter below the base resets the base to 0 and
        // returns the counter.
        int total = AppPrefs.getReadChapterCount();
        // 总章数小于基点时基点置零
        if (total < chapterNoOffset) {
            chapterNoOffset = 0;
        }
        return total - chapterNoOffset;
    }

    @Override
    public int getReadProgress() {
        // Chapter id minus book id minus 1, or 0 before the catalog loads.
        if (pageController == null
                || bookShelfItem == null
                || chapterAdapter == null ||
                chapterAdapter.getChapterCount() <= 0)
            return 0;
        int index = pageController.getChapterId();
        return index > 0
                ? index - bookShelfItem.getBookId() - 1
                : 0;
    }

    @Override
    public ChapterInfo getChapterProgress(int progress) {
        // Catalog chapter for a menu progress value, capped at the chapter count.
        ChapterInfo chapterInfo = null;
        if (chapterAdapter != null) {
            progress = Math.min(chapterAdapter.getChapterCount(), progress);
            chapterInfo = chapterAdapter.getChapterAt(progress);
        }
        return chapterInfo;
    }

    @Override
    public int getDownloadTaskStatus() {
        if (downloadService == null) return 0;
        return downloadService.getTaskStatus(bookShelfItem.getBookId());
    }

    public void getReaderNewAwardConfig() {
        // Claims the new-book VIP award at most once a day. The request carries device ids and the
        // config id; a VIP award extends the cached VIP end time, or now when none is cached.
        String configJson = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_pull_act_config", "");
        if (TextUtils.isEmpty(configJson)) return;
        PullActBean configInfo = null;
        try {
            configInfo = AppUtils.jsonToBean(configJson, PullActBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (configInfo == null) return;

        // 当天已领取则不再请求
        String lastDate = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_last_date_act_vip_day", "");
        String currDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        if (lastDate.equals(currDate)) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("ua", YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
        params.put("aid", AppUtils.getAndroidId());
        params.put("oaid", AppUtils.getOaid());
        params.put("imei", AppUtils.getImei());
        params.put("confId", String.valueOf(configInfo.getId()));
        params.put("isGotDIdAward", "2");

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 111, new HashMap<>());
        ApiEngine.postFormASyncWithTag("readerNewAward", url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse result) {
                if (result.getCode() == 0) {
                    try {
                        PullActBean awardInfo = AppUtils.dataToBean(result.getData(), PullActBean.class);
                        // 奖励之一：VIP
                        if (awardInfo != null && awardInfo.getPrizeType() == 1 && awardInfo.getAmount() != 0) {
                            Date vipEndTime = new Date();

                            String vipInfoJson = AppUtils.getPrefString("user_vip_info", "");
                            if (TextUtils.isEmpty(vipInfoJson)) {
                                vipEndTime.setTime(System.currentTimeMillis());
                            } else {
                                UserVipInfo vipInfo = AppUtils.parseJson(vipInfoJson, UserVipInfo.class);
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                vipEndTime.setTime(formatter.parse(vipInfo.getVipEndTime()).getTime());
                            }

                            long alterTimems;
                            // Unit 1 is days, 3 hours, others minutes, e.g. unit 3 amount 2 adds
                            // 7,200,000 ms.
                            if (awardInfo.getUnit() == 1) {
                                alterTimems = 24 * 60 * 60 * 1000L * awardInfo.getAmount();
                            } else {
                                alterTimems = (awardInfo.getUnit() == 3 ? awardInfo.getAmount() * 60 : awardInfo.getAmount()) * 60 * 1000L;
                            }
                            vipEndTime.setTime(vipEndTime.getTime() + alterTimems);

                            // 更新缓存
                            AppPrefs.saveVipEndDate(vipEndTime);
                            // - 只针对日奖励更新记录
                            if (alterTimems >= 24 * 60 * 60 * 1000L)
                                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_last_date_act_vip_end_time", System.currentTimeMillis() + alterTimems);
                            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_last_date_act_vip_day", Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd"));

                            YYHandler.getInstance().runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    String prizeType = awardInfo.getPrizeType() == 1 ?
                                            "VIP" : (awardInfo.getPrizeType() == 2 ? "免广告" : "");
                                    String unit = "";
                                    if (awardInfo.getUnit() == 1) {
                                        unit = "天";
                                    } else if (awardInfo.getUnit() == 2) {
                                        unit = "分钟";
                                    } else if (awardInfo.getUnit() == 3) {
                                        unit = "小时";
                                    }
                                    String content = getString(R.string.dialog_new_award_content,
                                            String.valueOf(awardInfo.getAmount()), unit, prizeType);
                                    ToastUtil.showTypedToast(ReadActivity.this, 1, content);
                                }
                            });

                            // 成功领取时才上报
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", 1 + "");
                            StatisticsManager.getInstance().reportEvent("30-10-4", "show",
                                    StatisticsManager.getInstance().buildParams(0, "", map));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, true);
    }

    public void getRechargeConfig(Context context) {
        // Loads recharge items and keeps the first store item for the weal dialog.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("productType", "1");
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 119, params), params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse result) {
                CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                    if (result.getCode() == 0) {
                        RechargeItemBean rechargeItemBean = AppUtils.dataToBean(result.getData(), RechargeItemBean.class);
                        if (rechargeItemBean != null && rechargeItemBean.googleList != null && rechargeItemBean.googleList.size() > 0) {
                            ReadSettingManager.getInstance().setGoogleRechargeItem(rechargeItemBean.googleList.get(0));
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, null, true);
    }

    @Override
    public void goRechargeVip() {
        // Opens VIP recharge; offline shows a toast instead.
        StatisticsManager.getInstance().reportEvent("30-10-6", "click",
                new HashMap<>());
        if (!Util.Network.isConnected()) {
            ToastUtil.showToast(this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        ChapterApi.instance().startRechargeWebView(this,
                1, "购买会员", ActionUrl.URL_AD_VIP_WITH_CALLBACK,
                this, "12-29-3");
    }

    @Override
    public void goRecommend() {
        // Modes 2 and 3 and local books only see the last-page toast; others open the end page
        // with the book id and temporary flag.
        if (AppState.instance.getRunningMode() == 2 || AppState.instance.getRunningMode() == 3) {
            ToastUtil.showToast(this, "已到最后一页", Toast.LENGTH_SHORT);
            return;
        }
        if (isClosing) {
            ToastUtil.showToast(this, "已到最后一页", Toast.LENGTH_SHORT);
            return;
        }
        StatisticsManager.getInstance().reportEvent("12-6-1", "show",
                StatisticsManager.getInstance().buildBookParams(bookShelfItem.getBookId(), traceId, ""));
        Map<String, Object> dataAgent = new HashMap<>();
        dataAgent.put("is_tmp_book", mIsTmpBook);
        dataAgent.put("book_id", bookShelfItem.getBookId());
        YYLog.logE("pushState", "webViewActivity mBookId1 == " + bookShelfItem.getBookId());
        WebViewActivity.show(this,
                SignUtils.format("https://h5.reader.example/endpage?YYFullScreen=1&book_id=%d", Integer.valueOf(bookShelfItem.getBookId())),
                "recommend_end_page",
                "", isNight(), AppUtils.formatTrace(traceId), dataAgent);
    }

    @Override
    public void closeReadMenu() {
        checkReadState();
        if (bookDetailView != null)
            bookDetailView.hide();
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return chapterAdapter.getChapterList();
    }

    @Override
    public ChapterInfo getChapterInfoFromList(int bookId, int chapterId) {
        return chapterAdapter.findChapterInfo(bookId, chapterId);
    }

    @Override
    public void goldExchange(int coinNum, int type, int amount) {
        // Type 2 refreshes VIP info and redraws. The local balance drops by the cost at once, then
        // the read config refreshes it.
        if (type == 2) {
            UserApi.instance().getUserVipInfo(this, 0, (code, data) -> {
                this.onPreloadResult(code, data);
            });
            HashMap<String, String> rpt = new HashMap<>();
            rpt.put("coin", "" + coinNum);
            StatisticsManager.getInstance().reportEvent("12-40-4", "click",
                    StatisticsManager.getInstance().buildParams(
                            bookShelfItem == null ? 0 : bookShelfItem.getBookId(), "", rpt));
        }
        int userCoinNum = DefaultKV.getInstance(this).getValue("key_user_coin_num", 0);
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", userCoinNum - coinNum);
        refreshUserCoin();
    }

    public int isAutoBuy() {
        return ChapterApi.instance().isAutoBuy() ? 1 : 0;
    }

    @Override
    public boolean isCanFlipChapter(int bookId, int chapterId, int freeState) {
        // Online, VIP or offline-allowed books can always flip; otherwise the download service
        // decides.
        if (Util.Network.isConnected()) {
            return true;
        }
        if (AppPrefs.isVip()) {
            return true;
        }
        if (AppPrefs.canReadOffline(bookId)) {
            return true;
        }
        return downloadService == null || chapterId > downloadService.getDownloadedChapterId(bookId);
    }

    @Override
    public boolean isDLBookMenuCanShow() {
        return bookIsFree || bookVipFree;
    }

    @Override
    public boolean isMark() {
        // Any controller error counts as unmarked.
        boolean marked;
        try {
            marked = pageController.isMarked();
        } catch (Exception e) {
            e.printStackTrace();
            marked = false;
        }
        return marked;
    }

    @Override
    public boolean isNight() {
        return readMenu.isNight();
    }

    public boolean isTmpBook() {
        return mIsTmpBook;
    }

    @Override
    public void isVoiceButtonEffect(boolean isVoiceButtonEffect) {
        isCoinUnlocked = isVoiceButtonEffect;
    }

    @Override
    public void launchOpenVip(int openVipVia, int otherVia) {
        // Via 2 opens the contract dialog tagged vipDialog, which onResume and rechargeSuccess
        // look up; others open the recharge web view.
        if (!Util.Network.isConnected()) {
            showToast("网络异常，请检查网络");
            return;
        }
        if (readMenu != null) {
            readMenu.hideMenu();
        }

        String url = StatisticsManager.getInstance().buildTrace("", "12-21-27", String.valueOf(otherVia));
        if (openVipVia == 2) {
            ContractWebDialogFragment.newInstance("?YYFullScreen=0&page=read", url).show(getSupportFragmentManager(), "vipDialog");
        } else {
            ChapterApi.instance().startRechargeWebView(this, 1, "购买会员",
                    ActionUrl.URL_AD_VIP_WITH_CALLBACK, this, url);
        }
    }

    @Override
    public void loadDetailSuccess(BookDetailFull bookDetail, String from) {
        // Posts the book's full flag to the catalog on the UI thread.
        YYLog.logE("pushState", "阅读页查询书籍连载状态 == "
                + (bookDetail.getBook() != null ? bookDetail.getBook().getFullFlag() : 0));
        YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
                int fullState = 0;
                if (bookDetail.getBook() != null) {
                    fullState = bookDetail.getBook().getFullFlag();
                }
                if (chapterAdapter != null) {
                    chapterAdapter.setBookState(fullState);
                }
            }
        });
    }

    @Override
    public void loadErrorPage(int code, String msg) {
        YYHandler.getInstance().runOnUi(() -> handleSpecialErrorCode(code));
    }

    @Override
    public void login(String from) {
        isLoggingIn = true;
        userLoginEvent(from);
    }

    public void loginSuccess() {
        // Login refresh: floating coin, recommendation, menu, VIP info, pages, first-login reward
        // and task config.
        if (floatCoinView != null)
            floatCoinView.refreshLoginState(true, coinTaskName);
        if (recomView != null) recomView.resumeRecommend();
        if (AppPrefs.isFeatureDisabled()) {
            if (readMenu != null) {
                readMenu.onMenuReset();
            }
        }
        requestUserVipInfo();
        if (pageController != null) pageController.onLoginStateChanged();
        ReadApi.instance().getFirstLoginInfo(new ApiListener() {
            private void showGoldToast(ApiResponse res) {
                ToastUtil.show(ReadActivity.this, "恭喜您获得" + ((Double) res.getData()).intValue(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(ApiResponse res) {
                if (res.getCode() != 0) return;
                if (res.getData() != null && (Double) res.getData() > 0.0) {
                    YYHandler.getInstance().runOnUi(() -> showGoldToast(res));
                    StatisticsManager.getInstance().track("12-31-2", "show", new HashMap<>());
                    EventBus.getDefault().post(new BusBooleanEvent(1104, Boolean.TRUE));
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        loadReadTaskConfig(2);
        if (isLoggingIn) {
            isLoggingIn = false;
            StatisticsManager.getInstance().track("12-35-3", "show", new HashMap<>());
        }
    }

    public void logoutSuccess() {
        if (floatCoinView != null)
            floatCoinView.refreshLoginState(false, coinTaskName);
        if (pageController != null) pageController.onLoginStateChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the welfare page opened from the ignore-ad widget.
        if (requestCode == 23) {
            requestUserVipInfo();
            loadReadTaskConfig(2);
            if (recomView != null) recomView.refreshRecommend();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookshelf(BookshelfAddEvent addBookshelfEvent) {
        // Any shelf-add event for this book, including this screen's own, makes it a shelf book.
        if (addBookshelfEvent != null && bookShelfItem != null) {
            if (addBookshelfEvent.getBookId() == bookShelfItem.getBookId()) {
                mIsTmpBook = false;
            }
        }
    }

    @Override
    public void onAutoPageOff() {
        autoPageView.stop();
        StatisticsManager.getInstance().track("12-53-5", "click", StatisticsManager.getInstance().buildParams(0, traceId, new HashMap<>()));
    }

    @Override
    public void onAutoPageOn() {
        // Starting auto paging stops TTS when it plays.
        if (checkAndShowBaseModeDilog()) return;
        if (!EvveZaApplication.playState.equals("iflyStop") && readMenu != null) {
            readMenu.stopSpeech();

            autoPageView.startWithTip("自动翻页已开启，听书已关闭");
        } else {
            autoPageView.start();
        }

        if (bookShelfItem != null) {
            HashMap<String, String> attr = new HashMap<>();
            attr.put("bookId", String.valueOf(bookShelfItem.getBookId()));
            StatisticsManager.getInstance().track("12-53-2", "show", StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), traceId, attr));
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        handleExit();
    }

    @Subscribe(priority = 80, threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(BusStringEvent event) {
        // Priority 80 in POSTING mode lets this handler cancel the event, which greenrobot
        // EventBus allows only on the posting thread, so lower-priority subscribers miss codes 200
        // and 1100.
        switch (event.code) {
            case 200:
                EventBus.getDefault().cancelEventDelivery(event);
                loginByWeChat(event.code, event.event);
                break;
            case 1100:
                EventBus.getDefault().cancelEventDelivery(event);
                startTraceAction(event.event, this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyVipEvent(BuyVipEvent buyVipEvent) {
        if (buyVipEvent.isBuy()) {
            ChapterApi.instance().startRechargeWebView(this, 1, "购买会员", ActionUrl.URL_AD_VIP_WITH_CALLBACK, this, buyVipEvent.getTrace());
        }
    }

    @Override
    public void onBuyVipSucceed() {
        YYHandler.getInstance().runOnUi(() -> refreshVipState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterContDeleted(ChapterContentEvent chapterContEvent) {
        // After content for this book is deleted, a running download is restarted.
        if (chapterContEvent != null && bookShelfItem != null) {
            if (chapterContEvent.getBookId() == bookShelfItem.getBookId()) {
                YYLog.logD(TAG,
                        String.format("onChapterContDeleted:  book: %d", chapterContEvent.getBookId()));
                try {
                    if (isDestroyed())
                        return;
                    ToastUtil.show(getApplicationContext(), "章节内容有更新, 已为您重新加载内容", Toast.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (downloadService != null) {
                    if (downloadService.getTaskStatus(bookShelfItem.getBookId()) > 0) {
                        downloadService.removeTask(bookShelfItem.getBookId());

                        downloadService.addTask(bookShelfItem.getBookId(), bookShelfItem.getBookName(),
                                bookShelfItem.getChapterCount(), txtPageType());

                        YYLog.logD(TAG,
                                String.format("onChapterContDeleted:  restart download book task: %d, %s",
                                        bookShelfItem.getBookId(), bookShelfItem.getBookName()));
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterVersionChange(ChapterVersionEvent chapterVerEvent) {
        // Repositions to the event's chapter and display offset (offset type 1) and reloads.
        if (chapterVerEvent != null && bookShelfItem != null) {
            if (chapterVerEvent.getBookId() == bookShelfItem.getBookId()) {
                try {
                    if (isDestroyed())
                        return;
                    ToastUtil.show(getApplicationContext(), "章节内容有更新, 已为您重新加载内容", Toast.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bookShelfItem.setChapterIndex(chapterVerEvent.getChapterIndex());
                bookShelfItem.setOffsetType(1);
                bookShelfItem.setDisplayOffset(chapterVerEvent.getDisplayOffset());
                postLoadBookChapter(null);
            }
        }
    }

    @Override
    public void onClickAddBookShelf() {
        addToBookShelf(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickAutoSignEvent(AutoSignEvent event) {
        if (event != null) {
            if (event.getType() == 2) {
                loadSevenSignConfig(true, 2004);
            } else if (event.getType() == 1) {
                loadSevenSignConfig(true, 2003);
            }
        }
    }

    @Override
    public void onClickBack() {
        handleExit();
    }

    @Override
    public void onClickBookDetail() {
        if (isClosing) {
            return;
        }
        openBookDetailOrShelf();
    }

    @Override
    public void onClickChapter() {
        // The catalog opens on the handler's next pass, after the tab and selection changes;
        // floating views hide.
        checkReadState();
        firstLoad = false;
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            chapterAdapter.selectChapter(bookShelfItem.getChapterIndex(), true);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    catalogLayout.showCatalog();
                }
            });
        }
        setFloatingViewVisibility(View.GONE);
    }

    @Override
    public void onClickDownloadBook(boolean vipUser) {
        // Coin-exchanged downloads are used first and counted down. Otherwise the config decides
        // between downloading, the download dialog or VIP purchase.
        if (downloadService != null && bookShelfItem != null) {
            HashMap<String, String> attr = new HashMap<>();
            if (bookShelfItem != null) {
                attr.put("bookId", String.valueOf(bookShelfItem.getBookId()));
            }
            StatisticsManager.getInstance().track("12-29-1", "click", StatisticsManager.getInstance().buildParams(0, traceId, attr));
            int dlNum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0);
            // downloads already exchanged with coins are used up first
            if (dlNum > 0) {
                if (!Util.Network.isConnected()) {
                    ToastUtil.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
                    return;
                }
                if (bookShelfItem != null) {
                    AppPrefs.addDownloadBook(bookShelfItem.getBookId());
                }
                downloadBook();

                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", dlNum - 1);
            } else {
                boolean isNormalDlVip;
                if (AppConfigManager.getInstance().getConfig() == null) {
                    isNormalDlVip = true;
                } else {
                    isNormalDlVip = AppConfigManager.getInstance().getConfig().isNormalDownloadVip(vipUser);
                }
                boolean isNotNormal = false;
                if (ReadSettingManager.getInstance().getCoinExchange() != null) {
                    isNotNormal = ReadSettingManager.getInstance().getCoinExchange().getOffLineDlPopupSw() == 1;
                }
                // Neither popup nor VIP gating applies: download directly.
                if (!isNotNormal && !isNormalDlVip) {
                    downloadBook();
                    return;
                }
                if (!vipUser && AppPrefs.isBookDownloaded(bookShelfItem.getBookId())) {
                    if (isNotNormal && bookShelfItem.getFeeState() == 1) {
                        downloadDialog = DownloadDialog.newInstance(AppState.instance.getMode() != 4, true);
                        downloadDialog.setListener(new DownloadDialog.DownloadDialogCallback() {
                            @Override
                            public void onClickVipButton() {
                                if (!Util.Network.isConnected()) {
                                    ToastUtil.show(ReadActivity.this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                                    return;
                                }
                                ChapterApi.instance().startRechargeWebView(ReadActivity.this, 1, "购买会员",
                                        ActionUrl.URL_AD_VIP_WITH_CALLBACK, ReadActivity.this, "12-29-3");
                                HashMap<String, String> attr = new HashMap<>();
                                if (bookShelfItem != null) {
                                    attr.put("bookId", String.valueOf(bookShelfItem.getBookId()));
                                }
                                attr.put("pageType", String.valueOf(txtPageType()));
                                StatisticsManager.getInstance().track("12-29-3", "click",
                                        StatisticsManager.getInstance().buildParams(0, traceId, attr));
                            }

                            @Override
                            public void onClickCoinExc() {
                                CoinExchangeWebDialog.newInstanceByType(5, "12-29-7").show(getSupportFragmentManager(), "dlg_coin_exc");
                            }

                            @Override
                            public void onClose() {
                                StatisticsManager.getInstance().track("12-29-5", "click",
                                        StatisticsManager.getInstance().buildParamsWithExtra(0, traceId, ""));
                            }

                            @Override
                            public void onClickRewardButton() {
                            }
                        });
                        downloadDialog.show(getSupportFragmentManager(), DownloadDialog.TAG);

                        attr = new HashMap<>();
                        if (bookShelfItem != null) {
                            attr.put("bookId", String.valueOf(bookShelfItem.getBookId()));
                        }
                        attr.put("pageType", String.valueOf(txtPageType()));
                        StatisticsManager.getInstance().track("12-29-2", "show", StatisticsManager.getInstance().buildParams(0, traceId, attr));
                    } else {
                        attr = new HashMap<>();
                        if (bookShelfItem != null) {
                            attr.put("bookId", String.valueOf(bookShelfItem.getBookId()));
                        }
                        attr.put("pageType", String.valueOf(txtPageType()));
                        StatisticsManager.getInstance().track("12-29-6", "click", StatisticsManager.getInstance().buildParams(0, traceId, attr));

                        startTraceAction(StatisticsManager.getInstance().buildTrace(traceId, "12-29-6", ""), this);
                    }

                } else {
                    if (!Util.Network.isConnected()) {
                        ToastUtil.show(this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                        return;
                    }
                    mIsTmpBook = false;
                    EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
                    downloadService.addTask(bookShelfItem.getBookId(), bookShelfItem.getBookName(),
                            bookShelfItem.getChapterCount(), txtPageType());
                }

            }
        }
    }

    @Override
    public void onClickExcVip() {
        CoinExchangeWebDialog.newInstanceByType(2, "12-56-1").show(getSupportFragmentManager(), "dlg_coin_exc");
    }

    @Override
    public void onClickEyeshield(boolean isEye) {
        if (isEye) {
            setEyeshieldOverlay(true);
        } else {
            setEyeshieldOverlay(false);
        }
    }

    @Override
    public void onClickFont(int fontSize) {
        pageController.setFontSize(fontSize);
    }

    @Override
    public void onClickGoto(float progress) {
        pageController.gotoProgress(progress);
    }

    @Override
    public void onClickLine(int lineSpace) {
        pageController.setLineSpace(lineSpace);
    }

    @Override
    public void onClickListenBook() {
        clickTtsButton(2);
    }

    @Override
    public void onClickMark() {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        // Page types 7 and 3 refuse bookmarks.
        if (txtPageType() == 7
                || txtPageType() == 3) {

            ToastUtil.show(this, "当前页面不支持添加书签", Toast.LENGTH_LONG);
            return;
        }

        pageController.addBookMark();
        if (readMenu != null) {
            readMenu.hideMenu();
        }
        markView.scheduleRefresh();
    }

    @Override
    public void onClickNextChapter() {
        if (checkAndShowBaseModeDilog()) return;
        if (pageController != null) {
            // A cover page goes to the next chapter through its own call.
            if (isFistCoverPage()) {
                pageController.nextChapterFromCover();
            } else {
                pageController.nextChapter();
            }
        }
    }

    @Override
    public void onClickPreChapter() {
        if (checkAndShowBaseModeDilog()) return;
        pageController.preChapter();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClickSkin(int theme, int textColor, int bgImg, boolean isNight, int pos) {
        // Stores the skin and applies it to controller, tabs, floating views, bars, theme and
        // widget; errors are only logged.
        try {
            skinTheme = pos;
            pageController.setSkin(bgImg, theme, textColor, readMenu.isNight(), isNight, pos);
            ((TextView) findViewById(R.id.chapter_tab)).setTextColor(textColor);
            ((TextView) findViewById(R.id.mark_tab)).setTextColor(textColor);
            floatCoinView.setSkin(pos, theme, textColor, coinTaskName);
            if (adFloatCoinView != null)
                adFloatCoinView.applySkin(pos);
            setPageLoadingImage(bgImg, readMenu.isNight());
            tipTextView.setTextColor(textColor);
            refreshQuitDialog();
            applyTheme(pos);
            updateIgnoreAdWidgetTheme(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseScreenTime(int closeSwitch) {
        applyScreenLockMode(closeSwitch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bundle class loader is set before super.onCreate restores state.
        BundleClassLoaderFix.fixClassLoader(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        AppBasicInfo info = com.evveza.adreader.util.DeviceInfoHelper.AppConfigManager.getInstance().getAppBasicInfo();
        // Screen recording is blocked on this screen when the app config forbids "bookRead"; a
        // missing config or missing behaviorConf leaves it allowed.
        setBehaviorForbidden(info != null && info.behaviorConf != null && info.behaviorConf.isForbid("bookRead"));

        // The mode is fixed for the screen's life.
        readMode = AppState.instance.getRunningMode();
        onCreateTime = System.currentTimeMillis();
        SignUtils.onActivityCreate(this);
        // API 28+: layout extends into the short-edge cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Transparent bars with content drawn behind them.
        setStatusNavBarColor(this, 0, 0);
        setContentView(R.layout.activity_read);
        initViews();

        readSettings = new ReadSettingsHelper(this);
        exitConfig = new ExitConfigManager();
        if (TextUtils.isEmpty(AppGlobals.entryFrom)) {
            AppGlobals.entryTrace = "";
        }

        BiReporter.sendLeadScheme(this);

        // All intent values arrive as strings.
        String bookId = getIntent().getStringExtra("keyBookId");
        String from = getIntent().getStringExtra("keyFrom");
        traceId = getIntent().getStringExtra("keyIsTmpBookTrace");
        lastChapterTitle = getIntent().getStringExtra("keyOpenBookAnim");
        ReadSettingManager.getInstance().trace = traceId;
        String freeState = getIntent().getStringExtra("keyBookFreeState");
        String showCover = getIntent().getStringExtra("showCover");
        boolean isAutoOpenBook = "TRUE".equals(getIntent().getStringExtra("keyAutoOpenBook"));

        adIcon = findViewById(R.id.image_sign);
        // The sign icon forces the sign dialog.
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
        isBookFeeFree = (!TextUtils.isEmpty(showCover)) && "true".equals(showCover);

        pendingChapter = getIntent().getIntExtra("shortcut_bundle_type",-1);

        int id = 0;
        // A missing or non-numeric id throws here, leaving bookShelfItem null so the screen
        // finishes.
        try {
            id = Integer.parseInt(bookId);
            bookShelfItem = BookShelfManager.getInstance().getBookById(id);
            // The first open marks the book read in the database.
            if (bookShelfItem != null && bookShelfItem.isRead() != 1) {
                bookShelfItem.setRead(1);
                BookShelfDao.getInstance(this).update(bookShelfItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning here skips receiver registration and binding; onPause and onDestroy cope with
        // that.
        if (bookShelfItem == null) {
            finish();
            return;
        }
        initTimerListener();
        ReadSettingManager.getInstance().setBookId(id);

        activityHash = hashCode();
        // Modes 2 and 3 never show the cover; mode 3 also hides TTS, reward, share and the bottom
        // bars and loads teen time.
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

        // A local (imported) book gets the same restrictions as mode 3 for TTS, reward and detail,
        // and is flagged as closing; this check runs after the mode branch so it can only add
        // restrictions, never lift them.
        if (com.evveza.adreader.ui.main.bookshelf.LocalBookHelper.isLocalBook(id)) {
            isClosing = true;
            detailShown = true;
            readMenu.hideTtsEntry();
            readMenu.hideRewardEntry();
            isBookFeeFree = false;
        }

        readWordsEngine = new BookReadWordsEngine(this);
        mBookReadWords = readWordsEngine.getReadWords(id);

        //加入小部件
        AppUtils.putBoolean("shortcut_last_book_is_in_book_shelf", !mIsTmpBook);
        // A temporary book opened from a shortcut resumes at the shortcut's stored offset.
        if (mIsTmpBook && pendingChapter != -1) {
            bookShelfItem.setDisplayOffset(getIntent().getIntExtra("shortcut_last_book_Offset", 0));
        }

        // Remembered as the last book for shortcuts.
        GlobalState.getInstance().currentBookId = bookId;
        AppUtils.putString("shortcut_last_book_id", bookId);
        GlobalState.getInstance().currentBookName = bookShelfItem.getBookName();
        AppUtils.putString("shortcut_last_book_name", bookShelfItem.getBookName());
        if (mIsTmpBook) {
            AppUtils.putString("shortcut_last_book", Util.Gson.toJson(bookShelfItem));
        }
        // API 25+ with shortcuts enabled.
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
        // 12-1-1 when this is not a fresh start: cover, a stored offset, a chapter beyond the
        // first two ids, or auto-open.
        if (isBookFeeFree || bookShelfItem.getDisplayOffset() > 0 || bookShelfItem.getChapterIndex() - bookShelfItem.getBookId() > 1
                || isAutoOpenBook) {
            try {
                StatisticsManager.getInstance().report("12-1-1", "show",
                        StatisticsManager.getInstance().buildTraceParams(Integer.parseInt(bookId), traceId, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        bottomIcon = findViewById(R.id.loading_img);
        updateLoadingImage();
        chapterIndex = bookShelfItem.getChapterIndex();

        BookApi.instance().setFirstBook(this, "" + bookId);
        FirstBookUtil.save("" + bookId);

        String str = AppPrefs.getValueByKey("" + bookId);
        if (str != null && str.startsWith("1")){
            BiReporter.reportShelfTop(this, "102", "reader", bookShelfItem.getBookId(), "0");
            AppPrefs.saveIconUrl("" + bookId, "2", "");
        }

        // A book tip is toasted once per book.
        if (bookShelfItem.getTips() != null && bookShelfItem.getTips().length() > 0 && !AppUtils.getBoolean("had_show_tips" + bookId, false)) {
            ToastUtil.show(this, bookShelfItem.getTips(), 1);
            AppUtils.putBoolean("had_show_tips" + bookId, true);
        }

        coverView = findViewById(R.id.book_cover);
        coverView.setTrace(traceId);

        containerView = findViewById(R.id.read_dl_slide);
        // Empty rects for the slide container.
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

        recomView.loadChapterEndConfig(this, bookShelfItem.getBookId());

        copySelectView = findViewById(R.id.view_read_copy_select);
        copySelectView.setClickListener(new ReadCopySelectView.CopyActionListener() {
            @Override
            public void onClickCopy() {
                if (pageController != null) {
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
        // Menu and back icon are offset by AppConstants.retryCountY.
        p.topMargin += AppConstants.retryCountY;
        findViewById(R.id.ll_menu).setLayoutParams(p);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
        params.topMargin += AppConstants.retryCountY;
        backImage.setLayoutParams(params);
        backImage.setOnClickListener(view -> onBackButtonClick(view));

        // Helper created once, with a callback feeding the floating coin and read-task ticks.
        if (pageAdapter == null) {
            PageHelper.ReadTaskCallback readTaskCallback = new PageHelper.ReadTaskCallback() {
                @Override
                public int bookId() {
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


        // The controller draws into these views.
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
                // Each touch restarts the screen timeout; the tap is consumed when it closed the
                // menu.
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
                    copySelectView.showAt(coordBean, pageView, bookShelfItem.getBookId());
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
                // Copy mode only in mode 1, not while auto paging, not in load state 4, and only
                // for chapter types 1, 4 and 5.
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
                            if (curChapterInfo.type == 1 ||
                                    curChapterInfo.type == 4 ||
                                    curChapterInfo.type == 5) {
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

        // Task config, then the user read config.
        loadReadTaskConfig(1);

        if (AppState.instance.getRunningMode() == 3 && readMenu != null) {
            readMenu.applyYouthMode();
        }

        ReadApi.instance().getUserReadConfig(this, bookShelfItem.getBookId(), (code, message) -> {
            onUserReadCfgResult(code, message);
        });

        // 电量变化的广播
        IntentFilter intentFilter = new IntentFilter();
        // Battery changes update the footer; TIME_TICK redraws the clock each minute.
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        //添加时间广播
        intentFilter.addAction("android.intent.action.TIME_TICK");
        registerReceiver(batteryReceiver, intentFilter);

        // Created before the posted load runs.
        chapterAdapter = new ChapterManager(this, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex());
        chapterAdapter.setTrace(traceId);
        markView = new MarkView(this);
        markView.setTrace(traceId);

        int freeStateInt = 0;

        // Without a fee extra the shelf record's fee state is used.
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

        // The load is posted so it runs after onCreate.
        postLoadBookChapter(from);
        AdDispatcher.getInstance().register(this);
        checkCloudyProgress();
        startAutoCloseTimer();
        applyCloseScreenTime();

        isCoinUnlocked = AppPrefs.isCoinUnlocked();
        fullScreenRead = AppPrefs.isFullScreenRead();
        // Chapter counter base for this session.
        chapterNoOffset = AppPrefs.getReadChapterCount();
        // The first page turn checks the reader-new award (CheckReadAwardDlg).
        awardPending = true;
        // A new book sets the flag; otherwise shelf membership is checked.
        String isNewBook = getIntent().getStringExtra("isNewBook");
        if (!TextUtils.isEmpty(isNewBook) && "true".equals(isNewBook)) {
            hasShownSignFlow = true;
        } else {
            checkTmpBookInShelf();
        }
        tipTextView.setOnClickListener(view -> onMenuButtonClick(view));
        HashMap<String, String> value = new HashMap<>();
        StatisticsManager.getInstance().report("12-39-1", "show",
                StatisticsManager.getInstance().buildParams(0, "", value));
        readSettings.loadConfig(bookShelfItem.getBookId());
        currentFrom = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        openBookShelfDetail();
        initChapterTabs();

        // Theme index at start.
        chapterProgress = ReadSettingManager.getInstance().getThemeIndex();
        setEyeshieldOverlay(ReadSettingManager.getInstance().getReadSettingInfo().isOpenEye());
        ReadSettingManager.getInstance().setReading(true);
        getRechargeConfig(this);
        ReadSettingManager.getInstance().setOpenMode(0);
    }

    @Override
    protected void onDestroy() {
        // super first; push state is reported before the controller is destroyed.
        super.onDestroy();

        reportPushState(false);
        HintRotationStore.getInstance().setIndex(0);

        if (bookDetailView != null) {
            bookDetailView.destroy();
        }
        if (autoPageView != null) {
            autoPageView.destroy();
        }
        if (pageController != null) pageController.destroy();
        pageController = null;

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // Unregistering fails when onCreate finished before registering; caught.
        try {
            unregisterReceiver(batteryReceiver);
        }catch (Exception e){
            e.printStackTrace();

        }

        // Listener removal and unbinding share one try; the listener is removed only when the
        // service binder exists, the service is unbound only when it was bound, and any failure
        // is only logged.
        try {
            if (downloadService != null) downloadService.removeListener(this);
            if (connection != null) unbindService(connection);
            connection = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vipDialog != null) vipDialog.dismiss();
        if (pageAdapter != null) {
            pageAdapter.destroy();
            if (pageAdapter.needRefreshShelf) {
                EventBus.getDefault().post(new BusBooleanEvent(1103, true));
            }
        }
        AdDispatcher.getInstance().unregister(this);

        // Timer cancelled.
        if (readTimer != null) readTimer.cancel();
        ReadPromptManager.getInstance().cancel();

        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (floatCoinView != null) {
            floatCoinView.setViewListener(null);
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        chapterListener = null;

        // Session time added to the stored total.
        long time = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_read_total_time", 0L);
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_read_total_time", time + mThisReadTime);

        ReadSettingManager.getInstance().openCount = 0;
        CommonUtil.clear();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        // 1001 refresh, 1004 video, 1101/1102/1104 base class, success codes login or logout, then
        // the sign icon.
        int code = event.code;
        switch (code) {
            case 1001:
                handleBusRefresh();
                break;
            case 1004:
                if (dialogState == 1) {
                    onWatchVideoStart(1);
                } else if (dialogState == 2) {
                    onWatchVideoResult(1);
                }
                break;
            case 1101:
            case 1104:
            case 1102:
                super.onEventResult(event);
                break;
            default:
                if (event.success) {
                    switch (event.code) {
                        case 102:
                        case 100:
                        case 104:
                        case 105:
                            loginSuccess();
                            break;
                        case 106://注销成功
                            logoutSuccess();
                            break;
                    }
                    boolean flag = SignManager.isSignedToday(AppPrefs.getSignDate());
                    adIcon.setVisibility((!flag && !TextUtils.isEmpty(coinTipText)) && readMode == 1 ? View.VISIBLE : View.GONE);
                    FeatureGate.refresh(this, 3);
                }
        }
    }

    @Override
    public void onFlipPageMode(int mode, int skinTheme) {
        try {
            pageController.setPageMode(mode, skinTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontDialogDismiss(FontDialogDismissEvent event) {
        if (event == null) return;
        hideReadMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontDownload(ReadStatusEvent event) {
        if (event == null) return;
        List<String> fontUrls = AppConfigManager.getInstance().getFontUrls();
        if (fontUrls == null || fontUrls.size() == 0) {
            ToastUtil.show(EvveZaApplication.getContext(), "当前无网络，请稍后再试", 0);
            return;
        }
        int type = event.getType();
        // type is 1-based; 0 or 1 picks the first URL, e.g. 3 picks the third.
        int index = type - 1;
        String fontUrl = fontUrls.get(index > 0 ? index : 0);
        ReadApi.instance().downloadFontGzip(this, fontUrl, type, (fontType, font) -> onTtsDataResult(type, fontType, font));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSwitch(FontSwitchEvent event) {
        if (event == null) return;
        int position = event.getFont();
        if (pageController != null) pageController.setFont(position);
        if (readMenu != null) readMenu.setFont(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeleteBookEvent(ForceDeleteBookEvent event) {
        if (event != null
                && bookShelfItem != null
                && event.getBookId() == bookShelfItem.getBookId()) {
            showBookOffState();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume first, then more-option close, then guide eats back.
        if (handleVolumeKey(keyCode)) return true;

        if (moreOptionShown) {
            if (readMenu != null) {
                readMenu.closeMoreOption();
                return true;
            }
        }
        if (guideView != null
                && guideView.isShown()
                && keyCode == KeyEvent.KEYCODE_BACK) return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLogin(String startFrom) {
        userLoginEvent(startFrom);
    }

    @Override
    public void onMenuHeightChange(boolean isFirShow, boolean isSecShow, boolean isThreedShow) {
        if (bottomMenuView.getVisibility() != View.VISIBLE) return;
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) bottomMenuView.getLayoutParams();
        // e.g. nav bar present and no panel: 148 dp + 40 dp.
        int NavigationBarHeight = ImmersionBar.hasNavigationBar(this) ? DensityUtil.dp2px(40) : 0;
        if (isFirShow) {
            param.bottomMargin = DensityUtil.dp2px(194) + NavigationBarHeight;
        } else if (isSecShow) {
            param.bottomMargin = DensityUtil.dp2px(403) + NavigationBarHeight;
        } else if (isThreedShow) {
            param.bottomMargin = DensityUtil.dp2px(300) + NavigationBarHeight;
        } else {
            param.bottomMargin = DensityUtil.dp2px(148) + NavigationBarHeight;
        }
        bottomMenuView.setLayoutParams(param);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BookEvent evt) {
        if (this.chapterAdapter != null) this.chapterAdapter.update(evt.getValue());
    }

    @Override
    protected void onNewIntent(Intent params) {
        super.onNewIntent(params);
        // A different book starts a new screen with the same extras and finishes this one; the
        // same book refreshes its chapter index and reloads.
        intentTime = System.currentTimeMillis();
        String bookId = params.getStringExtra("keyBookId");
        String from = params.getStringExtra("keyFrom");
        String temporaryBookTrace = params.getStringExtra("keyIsTmpBookTrace");
        String temporaryBook = params.getStringExtra("keyIsTmpBook");
        String bookFreeState = params.getStringExtra("keyBookFreeState");
        String showCover = params.getStringExtra("showCover");

        if (temporaryBook != null) {
            if ("false".equals(temporaryBook)) { //是书架的书
                mIsTmpBook = false;
            } else {
                mIsTmpBook = true;
            }
        }
        if (bookShelfItem == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(bookId)) {
            try {
                if (Integer.parseInt(bookId) != bookShelfItem.getBookId()) {
                    Intent newIntent = new Intent(this, ReadActivity.class);
                    newIntent.putExtra("keyBookId", "" + bookId);
                    newIntent.putExtra("keyFrom", from);
                    newIntent.putExtra("keyIsTmpBook", temporaryBook);
                    newIntent.putExtra("keyIsTmpBookTrace", temporaryBookTrace);
                    newIntent.putExtra("keyBookFreeState", bookFreeState);
                    newIntent.putExtra("showCover", showCover);
                    startActivity(newIntent);
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isDigitsOnly(bookId)) {
                BookShelfItem bookShelfItem1 = BookShelfManager.getInstance().getBook(Integer.parseInt(bookId));
                bookShelfItem.setChapterIndex(bookShelfItem1.getChapterIndex());
            }
        }
        pageController.reload();
        postLoadBookChapter(from);
        openBookShelfDetail();
    }

    @Override
    public void onOpenChapter(int chapterId) {
        if (pageController != null) pageController.openChapter(chapterId, true);
    }

    @Override
    public void onPageAnimationFinish() {
        if (readMenu != null) readMenu.onPageChanged();
    }

    @Override
    public void onPause() {
        // Auto paging paused, stats reported, settings saved.
        super.onPause();
        autoPageView.pause();
        if (bookShelfItem != null) {
            HashMap<String, String> extentHashMap = new HashMap<String, String>() {
                {
                    put("cid", ReadActivity.this.bookShelfItem.getChapterIndex() + "");
                }
            };
            StatisticsManager.getInstance().event("12-1-4", "show",
                    StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), traceId, extentHashMap));

        }
        isPaused = true;
        ReadSettingManager.getInstance().save();
        // As in onResume, a reader that closed in onCreate for want of its book has nothing below to save.
        if (bookShelfItem == null) {
            return;
        }
        // Progress is saved before a closing reader's controller is released, so the saved position
        // reflects the page that was on screen; a reader another screen covers keeps its pages.
        pageController.saveProgress();
        if (isFinishing()) pageController.release();
        if (pageAdapter != null) pageAdapter.pause();
        if (guideView != null) {
            guideView.hide();
        }
        if (mIsTmpBook) {
            //for shortcut
            //临时书籍
            GlobalState.getInstance().lastBookOffset = bookShelfItem.getDisplayOffset();
            AppUtils.putInt("shortcut_last_book_Offset", bookShelfItem.getDisplayOffset());
            AppUtils.putString("shortcut_last_book", Util.Gson.toJson(bookShelfItem));
        }
        AppUtils.putBoolean("shortcut_last_book_is_in_book_shelf", !mIsTmpBook);
        sendUpdateBroadcasts();
        // Over 300 seconds read marks a long read.
        if (mThisReadTime > 300) {
            GlobalState.getInstance().setLongRead(true);
        }

        if (readMode == 3) {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_read_time_in_teen", readTimeInTeen);
            TimeTaskLoop.getInstance().setAdolescentListener(null);
        }

        if (pageAdapter != null) {
            pageAdapter.reportReadState();
        }
        reportPushState(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLoadedSpeechChapterEvent(TaskEvent event) {
        if (pageController != null) pageController.onSpeechChapterLoaded(event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSignSuccessEvent(SignSuccessEvent event) {
        if (event != null && adIcon != null) {
            adIcon.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelieveH5CoinExc(CoinExcResultEvent event) {
        if (event == null) return;
        int type = event.getType();
        int resultState = event.getState();
        // 3 ends, 2 fails, others succeed.
        if (resultState == 3) {//兑换结束
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("dlg_coin_exc");
            if (fragment instanceof CoinExchangeWebDialog && fragment.isAdded()) {
                CoinExchangeWebDialog dialog = (CoinExchangeWebDialog) fragment;
                if (dialog.getType() != type) return;
                dialog.dismissAllowingStateLoss();
            }
        } else if (resultState == 2) {//兑换失败
            ToastUtil.show(EvveZaApplication.getContext(), "兑换失败", 1);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("dlg_coin_exc");
            if (fragment instanceof CoinExchangeWebDialog && fragment.isAdded()) {
                CoinExchangeWebDialog dialog = (CoinExchangeWebDialog) fragment;
                if (dialog.getType() == type) {
                    dialog.dismissAllowingStateLoss();
                    if (type != 5) {
                        ToastUtil.show(EvveZaApplication.getContext(), "兑换成功", 1);
                    }
                }
            }

            Fragment tipFragment = getSupportFragmentManager().findFragmentByTag("goldignoread");
            if (tipFragment instanceof IgnoreAdDialog && tipFragment.isAdded()) {
                IgnoreAdDialog ignoreDialog = (IgnoreAdDialog) tipFragment;
                ignoreDialog.dismissAllowingStateLoss();
            }

            switch (type) {
                case 1:
                    break;
                case 4:
                    // onResume runs dismissPendingDialogs for type 4.
                    coinFlagB = true;
                    onResume();
                    break;
                case 2:
                    UserApi.instance().getUserVipInfo(ReadActivity.this, 0, (code, bodyBean) -> {

                    });
                    break;
                case 5:
                    if (bookShelfItem != null) {
                        AppPrefs.markCoinExchangedBook(bookShelfItem.getBookId());
                    }
                    // Type 5 makes the next resume download.
                    autoReadingFlag = true;
                    onResume();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelieveLoadChapterError(ChapterEvent event) {
        if (event == null) return;
        if (noNetLayout == null) return;
        // Skipped while the taken-down layer shows.
        if (this.errorLayout != null && this.errorLayout.getVisibility() == View.VISIBLE)
            return;

        Drawable drawable;
        int backResId;
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (settingInfo.isNight()) {
            drawable = DrawableUtil.getDrawable(EvveZaApplication.getContext(), R.drawable.icon_no_net_night);
            noNetTextView.setTextColor(getResources().getColor(R.color.color_707070));
            backResId = R.drawable.vector_back_night;
        } else if (settingInfo.getSkin() == 5) {
            drawable = DrawableUtil.getDrawable(EvveZaApplication.getContext(), R.drawable.icon_no_net_brown);
            noNetTextView.setTextColor(getResources().getColor(R.color.color_B4A79F));
            backResId = R.drawable.vector_back_brown;
        } else {
            drawable = DrawableUtil.getDrawable(EvveZaApplication.getContext(), R.drawable.icon_no_net_normal);
            noNetTextView.setTextColor(getResources().getColor(R.color.color_666666));
            backResId = R.drawable.vector_back_parchment;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        noNetTextView.setCompoundDrawables(null, drawable, null, null);
        noNetLayout.setVisibility(View.VISIBLE);
        if (settingInfo.getSkin() == 2 || settingInfo.getSkin() == 7) {
            noNetLayout.setBackgroundResource(R.mipmap.yy_read_skin);
        } else {
            noNetLayout.setBackgroundColor(settingInfo.getBgColor());
        }
        coverImage2.setImageResource(backResId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelieveReadTime(HashCodeEvent event) {
        if (activityHash == event.getHashCode()) {
            readTimeInTeen = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign icon, contract callbacks, dialogs, downloads, listeners and pending orders.
        boolean islogin = SignManager.isSignedToday(AppPrefs.getUserId());
        adIcon.setVisibility(islogin || TextUtils.isEmpty(coinTipText) || readMode != 1 ? View.GONE : View.VISIBLE);

        if (islogin && pageController != null) {
            pageController.refreshPages();
        }
        if (bookShelfItem != null) {
            HashMap<String, String> statMap = new HashMap<String, String>() {
                {
                    put("cid", bookShelfItem.getChapterIndex() + "");
                }
            };
            StatisticsManager.getInstance().logEvent("12-1-5", "show", StatisticsManager.getInstance().buildParams(bookShelfItem.getBookId(), "12", statMap));
        }

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("vipDialog");
        if (fragment instanceof ContractWebDialogFragment && fragment.isVisible()) {
            if (EvveZaApplication.mSuccessionSignState) {
                ((ContractWebDialogFragment) fragment).callContractPayCallback();
            }
        }

        Fragment fragmentIgnore = manager.findFragmentByTag("goldignoread");
        if (fragmentIgnore instanceof IgnoreAdDialog && fragmentIgnore.isVisible()) {
            if (EvveZaApplication.mSuccessionSignState) {
                ((IgnoreAdDialog) fragmentIgnore).notifyContractPay();
            }
        }

        isPaused = false;

        if (AppPrefs.getReadGuideStep() == 4) {
            FeatureGate.open(this, 3);
        }

        dismissPendingDialogs();
        if (bookShelfItem == null) {
            return;
        }

        if (pageController != null)
            pageController.refreshCurrentPage();
        if (pageAdapter != null) pageAdapter.refresh();
        if (readMenu != null) {
            readMenu.onVipStatusChanged();
        }
        CacheManager.getInstance().scheduleRefresh(this, 50L);
        if (AppPrefs.isFeatureDisabled() && downloadDialog != null) {
            downloadDialog.dismiss();
        }
        // A coin download is consumed and started.
        if (pendingReset || autoReadingFlag) {
            if (downloadDialog != null) downloadDialog.dismiss();
            if (autoReadingFlag) {
                Integer downnum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0);
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", downnum - 1);
            }
            downloadBook();
            pendingReset = false;
            autoReadingFlag = false;
        }

        if (chapterListener != null) {
            chapterListener.onActivityResume(this);
        }

        adolescentMode = AppPrefs.isFeatureDisabled();
        isCoinUnlocked = AppPrefs.isVoiceReadPagingToday();
        if (isCoinUnlocked) {
            cachePath = SignUtils.DateFormatter.formatNow();
        }
        hideFloatingView();

        readMenu.refreshBookState();
        if (readMode == 3) {
            TimeTaskLoop.getInstance().setAdolescentListener(adolescentListener);
        }

        autoPageView.resume();
        if (lastDialogTime > 0) {
            showListenPermissionDialog(lastDialogTime);
            lastDialogTime = 0;
        }
        loadReadHistory();

        ensureBookInfoLoaded();

        GooglePay.create(this).setAutoCheckCallback(() -> {
            // 通知其他页面
            EventBus.getDefault().post(new BusBooleanEvent(1101, true));
            CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                ToastUtil.show(Util.getApp(), "充值成功", Toast.LENGTH_SHORT);
            });

        }).autoCheckPendingOrder();

        GooglePay.checkPaySucceedOrders(null);


        AppEventsLogger.activateApp(Util.getApp());
    }

    @Override
    public void onScrollAnimFinish() {
        refreshReadConfigIfNeeded();
        updateBackButton();
        showIgnoreAdTips();

        if (adFloatCoinView != null) {
            adFloatCoinView.onPageChanged();
        }

        // The first scroll after opening skips dialogs.
        if (!firstScroll) {
            checkReadDialogs();
        }
        firstScroll = false;
    }

    @Override
    public void onShowOptionMenu() {
        checkReadState();
    }

    // 语音朗读书籍
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechBookShelfItemEvent(SpeechBookShelfEvent event) {
        BookShelfItem shelfItem = event.getBookShelfItem();
        pageController.speakFromShelfItem(
                shelfItem.getBookId(), shelfItem.getListenChapterIndex(), shelfItem.getListenOffset(),
                event.getStartMode(), event.getFrom()
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(ShelfEvent event) {

        try {
            if (event != null && bookShelfItem != null && event.getBookId() == bookShelfItem.getBookId() && readMenu != null) {

                YYHandler.getInstance().runOnUi(() -> {
                    onFeeStateChanged(event);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechFloatingEvent(SpeechStateEvent event) {
        boolean isRunning = event.isSpeaking();
        if (readMenu != null) {
            if (isRunning) {
                readMenu.refreshBookState();
            } else {
                readMenu.hideListenCard();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechGetPermissionEvent(SpeechPermissionEvent event) {
        try {
            if (event.getAction().equals("requestPermission")) {
                applyTtsBtnConfig(ttsBtnConfig, false);
                // Shown now or deferred to resume.
                if (isRunning) {
                    showListenPermissionDialog(event.getCode());
                } else {
                    lastDialogTime = event.getCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            checkReadState();
        }
    }

    @Override
    public void openBookDetail(int bookId) {
        hideReadMenu();
        // Five chapters make it a shelf book.
        if (getThisValidChapterNo() >= 5) {
            mIsTmpBook = false;
        }
        BookDetailActivity.startForResult(ReadActivity.this, bookShelfItem.getBookId(), "12", mIsTmpBook);
    }

    @Override
    public int readTime() {
        return ReadSettingManager.getInstance().getReadTime();
    }

    @Override
    public void rechargeSuccess() {
        // 关闭充值弹窗
        FragmentManager manager = getSupportFragmentManager();
        Fragment vipDialog = manager.findFragmentByTag("vipDialog");
        if (vipDialog instanceof ContractWebDialogFragment) {
            ((ContractWebDialogFragment) vipDialog).close();
        }
        Fragment dialog = manager.findFragmentByTag("goldignoread");
        if (dialog instanceof IgnoreAdDialog) {
            ((IgnoreAdDialog) dialog).dismissAllowingStateLoss();
        }

        Fragment coinexch = getSupportFragmentManager().findFragmentByTag("dlg_coin_exc");
        if (coinexch instanceof CoinExchangeWebDialog && coinexch.isAdded()) {
            UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), (code, response) -> {
                ((CoinExchangeWebDialog) coinexch).refreshIfReady();
            }, 31);

        }
        // 刷新用户会员信息
        UserApi.instance().getUserVipInfo(this, 0, (code, response) -> {
            if (code != 0) return;
            if (AppPrefs.isFeatureDisabled()) {
                EventBus.getDefault().post(new VipStateEvent(true));
            }
        });
    }

    @Override
    public void refreshChapterCount() {
        if (latestChapterCount > 0) {
            BookShelfManager.getInstance().updateChapterCount(bookShelfItem.getBookId(), latestChapterCount, "");
        }
    }

    @Override
    public void rightGet(int type) {
        if (type == 1) {
            onWatchVideoStart(0);
        } else {
            onWatchVideoResult(0);
        }
    }

    /**
     * 设置超前解锁可用的章节区间
     */
    public void saveSuperUnlockRange(int chapterId, int chapterCount, boolean superUnLock, boolean showAd) {
        if (pageController == null) return;

        if (superUnLock) {
            pageController.setSuperUnlockRange(chapterId, chapterCount);
        } else {
            pageController.setUnlockRange(chapterAdapter.getChapterList(), chapterId, chapterCount, showAd);
        }
    }

    @Override
    public void sendFlipPageEvent(boolean flipNext) {
        // e.g. width 1080 gives 216 or 864.
        float x = pageView.getWidth() / 5;
        if (flipNext) {
            x = pageView.getWidth() * 4 / 5;
        }
        MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_DOWN, x, 10.0f, 0);
        dispatchTouchEvent(event);
        MotionEvent upEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, x, 10.0f, 0);
        dispatchTouchEvent(upEvent);
        event.recycle();
        upEvent.recycle();
    }

    public void setContentToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("", content);
        clipboardManager.setPrimaryClip(mClipData);
    }

    /**
     * 设置自动购买 state=1为启动自动购买
     */
    public void setIsAutoBuy(int state, boolean willRefresh) {
        // Local flag first; refresh only when enabling succeeded.
        ChapterApi.instance().setAutoBuy(state == 1);
        BookApi.instance().updateAutoBuyState(this, AppPrefs.getUserId(), bookShelfItem.getBookId(), state, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (state == 1 && willRefresh && response.getCode() == 0) {
                    if (pageController instanceof com.evveza.adreader.ui.read.readPage.paging.DefaultPagePresenter) {
                        ((com.evveza.adreader.ui.read.readPage.paging.DefaultPagePresenter) pageController).refreshAutoBuy();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void setLatestChapterCount(int latestChapterCount) {
        this.latestChapterCount = latestChapterCount;
    }

    public void setNewUserReportNum(int newUserReportNum) {
        this.newUserReportNum = newUserReportNum;
    }

    @Override
    public void share() {
        // Local books cannot share; a missing token refreshes config.
        if (isClosing) {
            showToast("本地导入书籍暂不支持分享");
            return;
        }
        String token = AppConfigManager.getInstance().getToken();
        if (bookShelfItem == null || TextUtils.isEmpty(token)) {
            if (TextUtils.isEmpty(token)) {
                AppConfigManager.getInstance().refreshConfig();
            }
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("bookId", String.valueOf(bookShelfItem.getBookId()));
            }
        };
        String bookUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 103, params);
        ApiEngine.postFormASyncWithTag("", bookUrl, params, new ApiListener() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                YYHandler.getInstance().runOnUi(() -> showNetworkError());
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) return;
                if (!ReadActivity.this.isRunning) return;
                ShareBookInfo shareBookInfo = (ShareBookInfo) AppUtils.convertObject(response.getData(), ShareBookInfo.class);
                YYHandler.getInstance().runOnUi(() -> showShareDialog(shareBookInfo));
            }

            private void showNetworkError() {
                ToastUtil.show(ReadActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            }

            private void showShareDialog(ShareBookInfo shareBookInfo) {
                FragmentManager fm = getSupportFragmentManager();
                String tag = "share_dialog";
                ShareDialog shareDialog = (ShareDialog) fm.findFragmentByTag(tag);
                if (shareDialog != null) return;
                String traceId = TextUtils.isEmpty(ReadActivity.this.traceId) ? "12-1-1" : ReadActivity.this.traceId;
                YYBottomSheetDialogFragment dialogFragment = ShareDialog.Companion.create(1, shareBookInfo.getBookId(), shareBookInfo.getTitle(),
                        TextUtils.isEmpty(shareBookInfo.getDesc()) ? "你阅读的朋友" : shareBookInfo.getDesc(),
                        shareBookInfo.getImageUrl(), AppConfigManager.getInstance().getToken(), bookShelfItem.getAuthor(), traceId);
                if (!ClickUtil.isFastDoubleClick(0)) {
                    dialogFragment.show(getSupportFragmentManager(), tag);

                }
            }
        }, false);
    }

    public void showMenu() {
        if (readMenu != null) {
            readMenu.showMenu(autoPageView.getState() == 1 || autoPageView.getState() == 2);
        }
        if (coverView != null && coverView.isShowing()) coverView.hide();
        if (bookDetailView != null && bookDetailView.isShowing()) bookDetailView.hideImmediately();
        autoPageView.pause();
    }

    @Override
    public void showReadMenu() {
        getFloatingView().show();
        applyTtsBtnConfig(ttsBtnConfig, true);
        checkReadState();
        BiReporter.sendTtsButton(this, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 1, "show", "", bookShelfItem.getSource());
    }

    @Override
    public void showReadMenuForDetail() {
        // Modes 2 and 3 show detail 5 seconds; others once.
        if (readMode == 2 || readMode == 3) {
            if (bookDetailView != null) {
                bookDetailView.show();
                YYHandler.getInstance().runOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bookDetailView != null) {
                            bookDetailView.hide();
                        }
                    }
                }, 5000);
            }
        } else {
            if (!detailShown) {
                detailShown = true;
                refreshBookDetail();
            }
        }
    }

    @Override
    public void showMoreOption() {
        checkReadState();
        moreOptionShown = true;
    }

    @Override
    public void showRechargeWealDlg() {
        // Needs a pending weal item and a daily slot.
        if (ReadSettingManager.getInstance().getWealRechargeItem() == null || !ReadSettingManager.getInstance().isWealDialogPending()) {
            return;
        }
        if (!ShowNumLimiter.tryAcquireDailyShow()) return;
        RechargeWealDialog.showWealDialog(getSupportFragmentManager()).setOnDismissListener(
                value -> onAutoPagingChanged(value
                ));
        ReadSettingManager.getInstance().setWealDialogPending(false);
    }

    public void showShareWithQr(String content, String chapter) {
        if (isClosing) {
            showToast("本地导入书籍暂不支持分享");
            return;
        }
        String token = AppConfigManager.getInstance().getToken();
        if (bookShelfItem == null || TextUtils.isEmpty(token)) {
            if (TextUtils.isEmpty(token)) {
                AppConfigManager.getInstance().refreshConfig();
            }
            return;
        }
        ShareDetailActivity.Companion.start(this,
                1, bookShelfItem.getBookId(), bookShelfItem.getBookName(),
                chapter, content, bookShelfItem.getBookCover(),
                AppConfigManager.getInstance().getToken(), bookShelfItem.getAuthor(),
                TextUtils.isEmpty(traceId) ? "12-1-1" : traceId);

        overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
    }

    public void toggleMenu() {
        // Download status when the menu opens.
        if (readMenu == null) return;
        if (readMenu.isShown()) {
            readMenu.hideMenu();
        } else {
            readMenu.showMenu(autoPageView.getState() == 1 || autoPageView.getState() == 2);
            autoPageView.pause();
        }
        if (coverView != null && coverView.isShowing()) coverView.hide();
        if (bookDetailView != null && bookDetailView.isShowing()) bookDetailView.hideImmediately();
        if (readMenu.isShown() && downloadService != null) {
            int downloadCount = this.downloadService.getDownloadedCount(bookShelfItem.getBookId());
            boolean isAllDownloaded = this.downloadService.isAllDownloaded(this.bookShelfItem.getBookId(), this.bookShelfItem.getChapterCount());
            String info = this.downloadService.getDownloadInfo(this.bookShelfItem.getBookId(), this.bookShelfItem.getChapterCount());
            readMenu.updateDownloadStatus(downloadCount, isAllDownloaded, info);
        }
    }

    @Override
    public int txtPageType() {
        // 0 when no chapter.
        ChapterInfo2 curChapterInfo = (pageController != null) ? pageController.getCurrentChapterInfo() : null;
        return (curChapterInfo != null) ? curChapterInfo.type : 0;
    }

    public void updateChapterReadState(int chapterIdKey) {
        if (chapterAdapter != null) {
            chapterAdapter.markChapterRead(chapterIdKey);
        }
    }

    private void onWatchVideoStart(int siteId) {
    }

    private void onWatchVideoResult(int siteId) {
    }

    @Override
    public void onClickExcVip(int bid, String url) {
        CoinExchangeWebDialog dlg = CoinExchangeWebDialog.newInstanceByType(2, url);
        dlg.show(getSupportFragmentManager(), "dlg_coin_exc");
    }

    @Override
    public void showVideo(int siteId) {
    }

    @Override
    public void closeDetail(String dialog_tag) {

    }

    @Override
    public void onClickCloseAd(int siteId) {
    }

    @Override
    public void onDlgClose() {
    }

    @Override
    public void onClickVideoIgnoreAd(int siteId) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StateEvent state) {
        if (TextUtils.equals(state.getState(), "iflyStop")) {
            //TTS播放暂停/停止
            if (readMode != 3) {
                readMenu.showTtsButton();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(SpeechStateEvent2 stateEvent) {
        try {
            if (readMenu == null || readMenu.coverAnimator == null) {
                return;
            }

            String state = stateEvent.getState();

            if (state.equals("onSpeakBegin") && EvveZaApplication.playState.equals("iflyPlaying") &&
                    readMenu.coverAnimator.isPaused()) {

                String logMessage = "ReadActivity 更新听书按钮状态 state== " + state;
                applyTtsBtnConfig(ttsBtnConfig, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Battery changes and minute ticks: the page footer shows the battery percent and the time.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // e.g. level 45, scale 50 gives 90; scale 0 uses level.
            if (pageController == null) {
                return;
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                pageController.setBatteryLevel(scale > 0 ? level * 100 / scale : level);
            }
            pageController.redraw();
        }
    };

    /**
     * Author and copyright come with the book info; a book opened without them gets them here.
     */
    private void ensureBookInfoLoaded() {
        // Only BookInfo results fill the fields.
        if (bookShelfItem.getAuthor() != null && bookShelfItem.getCopyrightName() != null) {
            return;
        }
        ShelfApi.instance().getBookDetail(this, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), (code, result) -> {
            if (result instanceof BookInfo && bookShelfItem != null) {
                bookShelfItem.setAuthor(((BookInfo) result).getAuthor());
                bookShelfItem.setCopyrightName(((BookInfo) result).getCopyrightName());
            }
        });
    }

    /**
     * A login finished (event 1001): VIP state and pages are refreshed for the new account.
     */
    private void handleBusRefresh() {
        refreshVipState();
        refreshPage();
    }

    /**
     * Tap on the chapter load error: the error layer goes and the chapter is loaded again.
     */
    private void onErrorContainerClick(View view) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        noNetLayout.setVisibility(View.GONE);
        if (pageController != null) {
            pageController.reloadChapter();
        }
    }

    /**
     * The reading-task coins are collected by a signed-in user; a signed-out user is sent to login.
     */
    private void onFloatCoinClick() {
        // Signed-in taps do nothing here.
        if (!AppPrefs.isLogin()) {
            login("12-31-3");
        }
    }

    /**
     * A tick of the read-task timer adds its seconds to today's and this session's reading time,
     * then the read-time task is checked; the successive-read task once, when today's reading
     * time reaches its duration.
     */
    private void onReadTaskTick(int tickSeconds) {
        int before = dailyReadAge;
        dailyReadAge += tickSeconds;
        mThisReadTime += tickSeconds;
        checkReadTask();
        // e.g. duration 600, before 590, tick 15: 605 triggers once.
        if (goingRead != null && before < goingRead.getDuration() && dailyReadAge >= goingRead.getDuration()) {
            tryShowReadTask();
        }
    }

    /**
     * Once auto paging is allowed (VIP or today's coin unlock) an open unlock dialog is closed.
     */
    private void refreshAutoReadingState() {
        if (AutoReadManager.getInstance().canAutoRead(AppPrefs.isVip())) {
            dismissUnlockAutoPageDialog();
        }
    }

    /**
     * The book detail page before the first chapter is shown once per screen.
     */
    private void refreshBookDetail() {
        if (bookDetailView != null) {
            bookDetailView.show();
        }
    }

    /**
     * Paid books without VIP-free access have no whole-book download in the menu.
     */
    private void refreshDownloadMenu() {
        if (readMenu != null) {
            readMenu.hideDownloadStatus();
        }
    }

    /**
     * The opened book's settings and fee state go to the menu.
     */
    private void updateMenuState() {
        if (readMenu != null && bookShelfItem != null) {
            readMenu.initWithBookType(bookShelfItem.getFeeState());
        }
    }

    /**
     * After a VIP purchase the VIP info is fetched again and the menu may turn on a pending auto
     * paging.
     */
    private void refreshVipState() {
        if (bookShelfItem != null) {
            requestUserVipInfo();
        }
        if (readMenu != null) {
            readMenu.onVipStatusChanged();
        }
    }

    /**
     * Teen mode counts its reading seconds while the screen runs; they are saved on pause.
     */
    private void runReadTimerTask() {
        readTimeInTeen++;
    }

    private void showReadAwardDlg() {
        checkNewBookDialog();
        uploadNewBookId();
    }

    private void showLoginDlg(String trace) {
        LoginDialog dialog = LoginDialog.newInstance();
        dialog.setListener(evt -> login(trace));
        dialog.show(getSupportFragmentManager(), "read_login_dlg");
    }

    /**
     * The coin balance is fetched again with the read config.
     */
    private void refreshUserCoin() {
        fetchUserReadConfig();
    }

    /**
     * Opens VIP purchase for the action the trace names.
     */
    private void startTraceAction(String trace, Activity activity) {
        ChapterApi.instance().startRechargeWebView(activity, 1, "购买会员", ActionUrl.URL_AD_VIP_WITH_CALLBACK, this, trace);
    }

    /**
     * Blocks screenshots and screen recording of the reading screen when forbidden.
     */
    private void setBehaviorForbidden(boolean forbidden) {
        if (forbidden) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}

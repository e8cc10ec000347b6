package com.evveza.adreader.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.bean.read.ReadTaskNewBookBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.manager.bookshelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.service.event.ShelfEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.RechargeWealDialog;
import com.evveza.adreader.ui.read.chapter.ChapterLoader;
import com.evveza.adreader.ui.read.coinexc.CoinExcHelper;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.FloatCoinView;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.GlobalState;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.SpeechManager;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.AlertDialog;
import com.evveza.adreader.view.dlg.GoldVipDialog;
import com.evveza.adreader.view.dlg.NetErrorDialog;
import com.evveza.adreader.view.dlg.TipDialog;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ShowNumLimiter;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Reading screen that also acts as the listener for its menu, paging, dialog, chapter-loading and
 * auth callbacks, so most events from those components come back into this class.
 */
public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener, ReadViewListener.BottomDialogListener, CoverView.CoverListener, BookDetailCallback.BookDetailViewCallback, ReadDialogListener.ReadEventCallback, QuitDialog.QuitListener, ChapterLoader.ChapterListener, GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.Callback, AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener, RechargeVipDialog.RechargeVipListener {

    private static final String SIGN_TAG = "read_sign_tag";

    Timer readTimer;
    ImageView coverImage;
    private AutoPageView autoPageView;
    private PagingController pageController;
    private boolean isCoinUnlocked;
    private String cachePath;
    private boolean fullScreenRead;
    private boolean isBookFeeFree;
    private boolean configLoading;
    private FloatCoinView floatCoinView;
    private int chapterNoOffset;
    private boolean hasShownSignFlow;
    private PageHelper pageAdapter;
    private View bottomMenuView;
    ReadTaskNewBookBean newBookTask;
    private TtsBtnConfigBean ttsBtnConfig;
    private int newBookTaskSeconds;
    private TipDialog tipDialog;
    private int bookSourceType;
    private ImageView bottomIcon;
    private boolean adolescentMode;
    public boolean mIsTmpBook;
    private GoldVipDialog vipDialog;
    CoinExcHelper chapterListener;
    private RelativeLayout rootLayout;
    private BookShelfItem bookShelfItem;
    private int pendingChapter;
    private ReadMenu readMenu;
    TtsConfigBean ttsConfig;
    private int readMode;
    private long autoCloseTime;
    private boolean exitConfirmed = false;

    /**
     * Shows the TTS unlock dialog. Without a network it only shows a toast, and it stops before
     * building the dialog when ttsBtnConfig is null.
     */
    private void showVipUnlockDialog(int positionFlag) {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "无网络，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        // The unlock time defaults to 20 minutes, and only a positive configured value replaces
        // it.
        int mins = 20;
        String vipUrl = ActionUrl.URL_AD_VIP;

        TtsConfigBean ttsBean = ttsConfig;
        if (ttsBean != null) {
            if (ttsBean.getUnlockMinute() > 0) {
                mins = ttsBean.getUnlockMinute();
            }

            if (ttsBean.getVipJumpUrl().length() > 0) {
                String vipJumpUrl;
                // A jump URL without "http" is treated as a relative path and joined onto the H5
                // host.
                if (ttsBean.getVipJumpUrl().contains("http")) {
                    vipJumpUrl = ttsBean.getVipJumpUrl();
                } else {
                    vipJumpUrl = "https://h5.example" + ttsBean.getVipJumpUrl();
                }
                // The trace parameters go after "&" if the URL already has a query string, and
                // after "?" otherwise.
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
        // The field is cleared on dismiss so it never points at a closed dialog.
        vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                vipDialog = null;
            }
        });
    }

    private void onReadCfgResult(int code, Object data) {
        // The loading flag is cleared even when the request fails. Only code 0 applies the config,
        // and the data is then expected to be a UserReadCfg.
        configLoading = false;
        if (code != 0) {
            return;
        }
        applyUserReadConfig((UserReadCfg) data);
    }

    private void onTtsDataResult(int code, String message, String data) {
        // The result code is handed to the UI thread, because this callback may arrive off it.
        YYHandler.getInstance().runOnUi(() -> onFontSizeChanged(code));
    }

    private void showCoinExcDialog() {
        // The helper is created once and reused, so its callbacks keep writing this activity's
        // fields on later calls.
        if (chapterListener == null) {
            chapterListener = new CoinExcHelper(new CoinExcHelper.CoinExcCallback() {
                @Override
                public void onCoinExcSuccess(String coinCost) {
                    isCoinUnlocked = true;
                    // The unlock is stored with today's date, so the page-turn feature counts as
                    // opened for the current day only.
                    cachePath = CommonUtils.DateFormatter.today();
                    ToastUtil.show(ReadActivity.this, "今日翻页功能已开启", Toast.LENGTH_SHORT);
                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("coin", coinCost);
                    // A book id of 0 is reported when no book is loaded.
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

        // If the speech plugin is already usable, the speech page opens straight away. Otherwise
        // the voice package is downloaded first.
        if (SpeechManager.getInstance().isPluginReady(this)) {
            SpeechActivity2.start(context, bookId, chapterIndex, bookName, chapterName, isInBookShelf(), ttsConfig);
            overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
            return;
        }
        // The missing-network toast is only a warning: the download is still attempted.
        if (!Util.Network.isConnected()) {
            ToastUtil.show(context, "插件准备失败，请检查网络", Toast.LENGTH_SHORT);
        }
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }

        // A one-element array so the close callback can mark the tip dialog as dismissed from
        // inside the lambda below.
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
                // The configured package URL is used when it is present, and the SpeechManager
                // default otherwise.
                String voicePkgUrl = info != null && !TextUtils.isEmpty(info.voicePkgDlUrl) ? AppConfigManager.getInstance().getBasicInfo().voicePkgDlUrl : SpeechManager.getInstance().getDefaultVoicePkgUrl();

                if (ChapterApi.instance().downloadBdTtsGzip(ReadActivity.this, voicePkgUrl, (zipPath, resourceName) -> {
                    SpeechManager.getInstance().resetState();
                    if (ClickUtil.isFastDoubleClick(2)) {
                        return;
                    }
                    // After the download, the speech page opens only if the plugin is ready, the
                    // user has not closed the tip, and the tip is still showing. Otherwise a
                    // result of "1" is reported.
                    if (SpeechManager.getInstance().isPluginReady(ReadActivity.this) && !isClose[0] && tipDialog.isShowing()) {
                        SpeechActivity2.start(context, bookId, chapterIndex, bookName, chapterName, isInBookShelf(), ttsConfig);

                        overridePendingTransition(R.anim.anim_activity_in_from_up, 0);

                        YYHandler.getInstance().runOnUi(tipDialog::dismiss);
                        return;
                    }
                    StatisticsManager.instance().report("12-32-1", "show", StatisticsManager.instance().buildData(0, "", new HashMap<String, String>(){{put("result", "1");}}));
                }).code == 0) {
                    StatisticsManager.instance().report("12-32-1", "show", StatisticsManager.instance().buildData(0, "", new HashMap<String, String>(){{put("result", "2");}}));
                    YYHandler.getInstance().runOnUi(() -> {
                        try {
                            // The network error dialog is skipped if the activity is no longer
                            // running.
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
        hasShownSignFlow = showReadLine;
    }

    /**
     * 每3秒检查一次，到达定时关闭时间后执行关闭
     */
    private void startAutoCloseTimer() {
        // Each call creates a new Timer, and nothing here cancels an earlier one.
        readTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // autoCloseTime of 0 means no timed close is set; clearing it after firing keeps
                // the close from running again on later ticks.
                if (autoCloseTime > 0 && System.currentTimeMillis() > autoCloseTime) {
                    CommonUtils.closeOnTimeout(ReadActivity.this);
                    autoCloseTime = 0;
                }
            }
        };
        // The first check runs after 1 second, then every 3 seconds, so the close can fire up to
        // about 3 seconds after autoCloseTime passes. This runs on the Timer thread, not the UI
        // thread.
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

        // When showResult is set, the menu and its shelf button are hidden. An unbound user sees a
        // toast right away, and a bound user only after the server accepts the request.
        if (showResult) {
            hideReadMenu();
            if (readMenu != null) {
                readMenu.hideBookshelfButton();
            }

            if (!AppPrefs.isBound()) {
                ToastUtil.show(this, "已加入书架", Toast.LENGTH_LONG);
            }
        }

        EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));

        CloudyBookReportBean report = new CloudyBookReportBean(bookShelfItem);
        CloudyBookShelfApi.instance().updateCloudyShelf(this, report, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(),
                bookShelfItem.getDisplayOffset(), Util.Time.millis2String(System.currentTimeMillis()), bookShelfItem.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }

                        // The pending cloud report for this book is dropped only after a
                        // successful sync, so a failed call leaves it in place.
                        AppPrefs.removeCloudyBookReport(report.getBookId());
                        if (showResult) {
                            // The network callback may run off the UI thread, so the toast is
                            // posted to it.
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
            // The chapter count at entry is subtracted, so this is the number of chapters read in
            // this session. For example, a stored count of 12 and an offset of 8 gives 4, which
            // stays below the threshold of 5.
            int chapterProgress = AppPrefs.getReadChapterCount() - chapterNoOffset;
            if (chapterProgress >= 5) {
                // A temporary book read for 5 or more chapters is added to the shelf and synced to
                // the cloud before the detail page opens. The flag is cleared first, so the detail
                // page receives false.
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
                // With fewer than 5 chapters read, a paid book that is mid-book (not on its first
                // or last page) leaves the shelf without asking. A temporary book is removed, and
                // listeners are told through a "deleteBook" event.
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
                        // On the first or last page, or for a fee-free book, a temporary book gets
                        // a dialog offering to add it to the shelf. Cancel opens the detail page
                        // without adding it, and closing the dialog does nothing more.
                        DialogManager.getInstance().showExitReadNewDialog(getSupportFragmentManager(), "是否将《" + bookShelfItem.getBookName() + "》加入书架？", "", "", 0, new AlertDialog.DialogCallback() {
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
                                    // The flag is cleared before the detail page starts, so the
                                    // page is told the book is no longer temporary.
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
        if (com.evveza.data.AppState.instance.getMode() != 1) {
            com.evveza.data.AppState.instance.setMode(1);
        }

        // A back press first stops auto paging and goes no further, so the user needs a second
        // press to leave.
        if (autoPageView.isAutoPaging()) {
            autoPageView.stopAutoPage();
            return;
        }
        // Once exit has been confirmed, the normal back handling runs and the retention checks are
        // skipped.
        if (exitConfirmed) {
            super.onBackPressed();
            return;
        }
        if (ClickUtil.isFastDoubleClick()) return;

        // 当前为类型4的页面且满足展示条件时，先弹出挽留弹窗
        if (pageController != null && pageController.getCurrentBundle() != null
                && pageController.getCurrentBundle().pageType == 4
                && !pageController.isSwitching()
                && ReadSettingManager.getInstance().getPendingUnlock() != null
                && ReadSettingManager.getInstance().isUnlockEnabled()
                && ShowNumLimiter.tryAcquireDailyShow()) {
            RechargeWealDialog.showDialog(getSupportFragmentManager()).setOnDismissListener(dismissed -> onInitViewResult(dismissed));
            // The pending flag is cleared as soon as the dialog is shown. Exit stops here, and the
            // dismiss result is passed to onInitViewResult.
            ReadSettingManager.getInstance().setPendingFlag(false);
            return;
        }

        // Read modes 2 and 3 skip the shelf logic below. In those modes a temporary book is simply
        // removed and the screen finishes.
        if (readMode != 2 && readMode != 3) {
            int readCount = AppPrefs.getReadChapterCount() - chapterNoOffset;

            // During iFly playback the screen exits without adding to the shelf, whatever the
            // number of chapters read.
            if (EvveZaApplication.playState.equals("iflyPlaying")) {
                exitRead(false);
            } else if (readCount >= 5) {
                mIsTmpBook = false;
                EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
                exitRead(true);
            } else if (!isBookFeeFree && !pageController.isFirstPage() && !pageController.isLastPage()) {
                if (bookShelfItem != null && mIsTmpBook) {
                    BookShelfManager.instance().removeFromShelf(bookShelfItem.getBookId(), false);
                    try {
                        EventBus.getDefault().post(new ChapterOpenEvent("deleteBook", 0, bookShelfItem.getBookId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The result code 32 marks an exit from a paid book mid-book, where a temporary
                // book has already been removed from the shelf.
                setResult(32);
                finish();
            } else {
                exitRead(false);
            }
            return;
        }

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
        Bundle bundle = new Bundle();
        bundle.putInt("shortcut_bundle_type", 3);
        // Builds a home-screen shortcut that reopens reading with bundle type 3. bookShelfItem
        // must not be null here.
        GlobalState.getInstance().createShortcut(ShortcutActivity.class, bundle,
                "shortcut_read", "继续阅读《" + bookShelfItem.getBookName() + "》",
                "继续阅读《" + bookShelfItem.getBookName() + "》", R.drawable.icon_shortcut_read);
    }

    private void checkReadState() {
        if (fullScreenRead) {
            applyFullScreenState();
        } else {
            applyNormalState();
        }
    }

    private void onFeeStateChanged(ShelfEvent event) {
        readMenu.setFeeState(event.getFeeState());
    }
}

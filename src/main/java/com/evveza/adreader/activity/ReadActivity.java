package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.CoinVipBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.MainApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailActionListener;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.SignRewardDialog;
import com.evveza.adreader.ui.read.nextpage.NextPageContentBean;
import com.evveza.adreader.ui.read.chapter.ChapterController;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.auto.AutoReadManager;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.DeviceInfoHelper;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.BookVipDialog;
import com.evveza.adreader.view.dlg.GoldVipDialog;
import com.evveza.adreader.view.popup.ReadViewListener;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import org.greenrobot.eventbus.EventBus;
import java.util.HashMap;
import java.util.List;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener,
        ReadViewListener.BottomDialogListener, CoverView.CoverListener, BookDetailCallback.BookDetailViewCallback,
        ReadDialogListener.ReadEventCallback, QuitDialog.QuitListener, ChapterController.ChapterListener,
        GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.DetailCallback,
        AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener,
        RechargeVipDialog.RechargeVipListener {

    private static final int MSG_HIDE_BOTTOM_MENU = 11;

    private PagingController pageController;
    private long startReadTime;
    private UserReadCfg.GoingReadConfigBean goingRead;
    private CloudyBookProgress cloudyProgress;
    private String noticeText;
    private AdFloatCoinView adFloatCoinView;
    private int savedPosition;
    private boolean isMenuShown;
    private int menuState;
    private ImageView backImage;
    private ChapterManager chapterManager;
    private View contentView;
    private PopupWindow popupWindow;
    private String traceInfo;
    private String pushContent;
    UserReadCfg.SevenSignLayer sevenSignLayer;
    private TextView tipTextView;
    private ImageView adIcon;
    public boolean mIsTmpBook;
    private DLBookService.DownloadBinder downloadService;
    private ContainerView containerView;
    private GoldVipDialog vipDialog;
    private RelativeLayout rootLayout;
    private BookVipDialog bookVipDialog;
    private CatalogGestureLayout catalogGestureLayout;
    CoinVipBean coinVipBean;
    private BookDetailActionListener bookDetailRequest;
    private BookShelfItem bookShelfItem;
    private int lastChapterId;
    private ReadMenu readMenu;
    TtsConfigBean ttsConfig;
    private GuideView guideView;
    private int readMode;
    private PageView pageView;
    private int chapterIndex;
    private boolean needVipInfo = false;
    private boolean autoTurnEnabled = false;
    private boolean needSignDialogClose = false;
    private boolean isLoaded = false;
    private int readPageCount = 0;
    private int dailyReadAge = 0;
    public boolean isCloudyBookProgress = false; // Book progress synced from cloud shelf
    private boolean isClosing = false;
    private boolean coinFlagB = false;
    private boolean canShowAward = false;
    private int currentReadTaskIndex = -1;
    private boolean isFirstLoad = true;
    private String currentFrom = "";

    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_BOTTOM_MENU:
                    // The message hides the float only while the bottom menu view exists.
                    if (bottomMenuView != null) {
                        setFloatVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Shows the seven-day sign layer when the daily, total and interval limits allow it.
     */
    private boolean tryShowSignLayer() {
        UserReadCfg.SevenSignLayer layer = sevenSignLayer;
        if (layer != null && layer.getPrize() != null) {
            // Checked first: when the user has already signed today (matched as a yyyy-MM-dd
            // string), no other limit is consulted.
            if (Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                    .equals(SignManager.getUserSign(AppPrefs.getUserId()).signDate)) {
                YYLog.logE("read_sign", "\u7b7e\u5230\u6d6e\u5c42 \u4eca\u65e5\u5df2\u7b7e\u5230 == ");
                return false;
            }
            // Today's reading time must reach the configured threshold before the layer can
            // appear.
            if (dailyReadAge < sevenSignLayer.getReadeAge()) {
                YYLog.logE("read_sign",
                        "\u7b7e\u5230\u6d6e\u5c42 \u5f53\u65e5\u9605\u8bfb\u65f6\u95f4\u4e0d\u6ee1\u8db3 \u5f53\u524d\u9605\u8bfb\u65f6\u95f4 == "
                        + dailyReadAge + "    \u914d\u7f6e\u9605\u8bfb\u65f6\u95f4 == " + sevenSignLayer.getReadeAge());
                return false;
            }
            int totalShowCount = AppPrefs.getSignLayerShowCount();
            // A total limit of -1 means no lifetime cap. Otherwise the layer stops once the stored
            // total reaches the limit.
            if (sevenSignLayer.getShowTotalCnt() != -1 && totalShowCount >= sevenSignLayer.getShowTotalCnt()) {
                YYLog.logE("read_sign",
                        "\u7b7e\u5230\u6d6e\u5c42 \u8fbe\u5230\u6700\u5927\u5c55\u793a\u6b21\u6570 \u5f53\u524d\u6b21\u6570 == "
                        + totalShowCount + "    \u914d\u7f6e\u603b\u6b21\u6570 == " + sevenSignLayer.getShowTotalCnt());
                return false;
            }
            int dayShowCount = DefaultKV.getInstance(this)
                    .getValue("key_read_sign_every_day_count" + AppPrefs.getUserId(), 0);
            long lastShowTime = DefaultKV.getInstance(this)
                    .getValue("key_read_sign_every_day_date" + AppPrefs.getUserId(), 0L);
            long currentTimeMillis = System.currentTimeMillis();
            String today = Util.Time.millis2String(currentTimeMillis, "yyyyMMdd");
            // The daily count only applies when the stored last-show date is today. On a new day
            // the count restarts at 0, so the stored value is overwritten with 1 below.
            if (!TextUtils.isEmpty(today) && today.equals(Util.Time.millis2String(lastShowTime, "yyyyMMdd"))) {
                // A daily limit of -1 means no daily cap. Otherwise, reaching the limit on the
                // same day blocks the layer.
                if (dayShowCount >= sevenSignLayer.getCurDayShowCnt() && sevenSignLayer.getCurDayShowCnt() != -1) {
                    YYLog.logE("read_sign",
                            "\u7b7e\u5230\u6d6e\u5c42 \u5355\u65e5\u5f39\u51fa\u6b21\u6570\u8d85\u8fc7\u9650\u5236 == ");
                    return false;
                }
            } else {
                // On a new day, a configured daily limit of 0 or below (other than -1) blocks the
                // layer outright.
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
            // Counters are written before the dialog is shown, so a show counts even if the dialog
            // is dismissed at once. The total is written under "key_read_sign_max_count", while
            // the limit check reads AppPrefs.getSignLayerShowCount().
            DefaultKV.getInstance(this).putValue("key_read_sign_max_count" + AppPrefs.getUserId(), totalShowCount + 1);
            DefaultKV.getInstance(this)
                    .putValue("key_read_sign_every_day_count" + AppPrefs.getUserId(), dayShowCount + 1);
            DefaultKV.getInstance(this)
                    .putValue("key_read_sign_every_day_date" + AppPrefs.getUserId(), currentTimeMillis);
            SignRewardDialog.newInstance(sevenSignLayer.getPrize(), sevenSignLayer.getBtnText(), "" + sevenSignLayer.id,
                            sevenSignLayer.getNextDrawBntText())
                    .show(getSupportFragmentManager(), "read_sign_tag");
            return true;
        }
        YYLog.logE("read_sign", "\u7b7e\u5230\u6d6e\u5c42 \u65e0\u914d\u7f6e == ");
        return false;
    }

    private void reopenBook() {
        openSpeechPage(this,
                bookShelfItem.getBookId(),
                bookShelfItem.getChapterIndex(),
                bookShelfItem.getBookName(),
                ReadActivity.class.getSimpleName(),
                ttsConfig);
    }

    private void tryShowReadTask() {
        // The level id is 1-based. It must be in 1..list size, so that index = levelId - 1 is a
        // valid list position. Example: levelId 3 with a 3-item list reads item 2.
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
        // Auto reading is paused before the task dialog opens, which runs 600 ms later on the UI
        // thread.
        AutoReadManager.getInstance().pause();
        YYHandler.getInstance().runOnUiDelayed(() -> dispatchReadTaskLevel(index, readTaskLevelBeans, taskLevelBean), 600);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private boolean isVipOrRewarded() {
        boolean isVip = AppPrefs.isVip();
        boolean isFreeTimeActive = isFreeTimeActive();
        isVip = isVip || isFreeTimeActive;
        return isVip;
    }

    private void applyReadShowVipList(UserReadCfg cfg) {
        readMenu.setReadShowVipList(cfg.readShowVipList);
    }

    /**
     * Each flag is cleared before its action runs, so each follow-up happens once per flag being
     * set. Any exception is caught and printed, so one failing step skips the steps after it.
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

    private void loadSevenSignConfig(boolean isForce, int from) {
        // The offline toast does not stop the request, and the click is still reported.
        if (!Util.Network.isConnected()) {
            ToastHelper.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
        }
        HashMap<String, String> m2 = new HashMap<>();
        m2.put("id", com.lrz.multi.b_2.a.b(SignConf.class).getConfigId());
        StatisticsManager.getInstance().reportEvent("12-71-1", "click",
                StatisticsManager.getInstance().buildParams(0, "", m2));

        new MainApi().getSevenSignConf(new ApiListener() {
            @Override
            public void onResponse(ApiResponse data) {
                // Only code 0 is handled. Failures and other codes show nothing.
                if (data.getCode() == 0) {
                    SignData signData = (SignData) AppUtils.convertObject(data.getData(), SignData.class);
                    YYHandler.getInstance().runOnUi(() -> {
                        // The response arrives asynchronously, so nothing is touched once the
                        // activity is no longer running.
                        if (!isRunning) return;
                        if (signData == null) return;
                        SignConf.UserSign userSign = SignManager.getUserSign(AppPrefs.getUserId());
                        // A server-side sign for today hides the sign icon, stores the level and
                        // marks the user as signed locally, which tryShowSignLayer then reads.
                        if (signData.getIsTodaySign() == 1) {
                            adIcon.setVisibility(View.GONE);
                            if (pageController != null) {
                                pageController.refreshSignState();
                            }
                            userSign.levelId = signData.getLevelId();
                            if (signData.getIsTodayWatchTV() == 1) {
                                userSign.watchTvDate = (Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
                            }
                            SignManager.markSignedToday(AppPrefs.getUserId());
                        }
                        // Without force, a user who has already signed sees no prize dialog. A
                        // forced call always shows it.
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
        UserApi.instance().getUserVipInfo(this, bookShelfItem.getBookId(),
                (resultCode, data) -> onUserVipInfo(resultCode, data));
    }

    /**
     * Eye shield mode.
     */
    private void setEyeshieldOverlay(boolean isOn) {
        // The overlay relies on the decor view being a FrameLayout. Otherwise the call does
        // nothing.
        if (getWindow().getDecorView() instanceof FrameLayout) {
            FrameLayout fl = (FrameLayout) getWindow().getDecorView();
            if (isOn) {
                // Each "on" call adds a new overlay and replaces the reference. Only the most
                // recent one is removed by "off".
                contentView = new View(getActivity());
                contentView.setBackgroundColor(getEyeshieldColor(30));

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );

                fl.addView(contentView, params);
            } else {
                // Removal needs the view to still be attached. The reference is cleared only after
                // removal.
                if (contentView != null && contentView.getParent() != null) {
                    fl.removeView(contentView);
                    contentView = null;
                }
            }
        }

    }


    private void requestVipInfoForDialog() {
        UserApi.instance().getUserVipInfo(this, bookShelfItem.getBookId(),
                (resultCode, data) -> onDialogVipInfo(resultCode, data));
    }

    /**
     * Download this book.
     */
    private void downloadBook() {
        // Does nothing until the download service is bound.
        if (downloadService == null) {
            return;
        }
        if (!Util.Network.isConnected()) {
            ToastHelper.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
            return;
        }
        // The book stops counting as temporary and is announced as added to the shelf before the
        // download starts.
        mIsTmpBook = false;
        EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
        downloadService.startDownload(bookShelfItem.getBookId(), bookShelfItem.getBookName(), bookShelfItem.getChapterCount(), txtPageType());
    }

    private void onDismissClick(View view) {
        // Hides the float at once and cancels the pending delayed hide, so it cannot fire later.
        setFloatVisibility(View.GONE);
        uiHandler.removeMessages(MSG_HIDE_BOTTOM_MENU);
    }

    /**
     * Returns true when no listening entry would be usable. VIP or active free time always keeps
     * the entry. With neither coin exchange nor VIP button, a reward-video-only setup is hidden
     * when rewards are limited or no ad is available.
     */
    private boolean shouldHideTtsVipEntry(TtsBtnConfigBean ttsConfig) {
        if (AppPrefs.isVip()) return false;
        if (isFreeTimeActive()) return false;
        CoinExcChangeBean coinExcChangeBean = ReadSettingManager.getInstance().getCoinExchangeBean();
        boolean showListenBkImg = (coinExcChangeBean != null && coinExcChangeBean.getExchangeListenBk() != null
                && coinExcChangeBean.getExchangeListenBk().getListenBkPopupSw() == 1
                && coinExcChangeBean.getExchangeListenBk().getLevelList() != null
                && coinExcChangeBean.getExchangeListenBk().getLevelList().size() > 0);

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
        // No detail request is made while the activity is closing.
        if (isClosing) {
            return;
        }
        if (bookDetailRequest == null) {
            bookDetailRequest = new BookDetailActionListener(ReadActivity.this);
        }
        try {
            getIntent().getStringExtra("keyBookId");
            String isTmpBookTrace = getIntent().getStringExtra("keyIsTmpBookTrace");
            String params = BookDetailActivity.KEY_BOOK_ID_RAW + "=" + bookShelfItem.getBookId()
                    + "&" + BookDetailActivity.KEY_TRACE + "=" + AppUtils.encodeParam(isTmpBookTrace);
            bookDetailRequest.requestDetail(params, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postLoadBookChapter(String from) {
        // Posted to the page view, so the chapter load runs after pending layout work on that
        // view.
        pageView.post(() -> loadBookChapter(from));
    }

    private void checkCloudyProgress() {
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
                        // A chapter id of 0, or a null result, counts as no cloud progress.
                        isCloudyBookProgress = progress == null ? false : progress.getChapterId() != 0;

                        // The jump prompt appears only when the cloud chapter differs from both
                        // the shelf chapter and the chapter open now, and syncing is allowed for
                        // this book. Every other path, including errors and failed requests, still
                        // sets canShowAward and shows the award dialog, so the award flow is never
                        // left blocked.
                        if (isCloudyBookProgress && (progress.getChapterId() != bookShelfItem.getChapterIndex()
                                && progress.getChapterId() != chapterIndex) && AppPrefs.shouldSyncProgress(bookShelfItem.getBookId())) {
                            YYHandler.getInstance().runOnUi(() -> {
                                // The guide is forced to step 4 and hidden, so it does not overlap
                                // the jump dialog.
                                AppPrefs.setGuideStep(4);
                                guideView.hide();
                                cloudyProgress = progress;
                                canShowAward = true;
                                showChapterJumpDialog();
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
        // 113008 is the only code handled here, and it shows the book-off state.
        if (code == 113008) {
            showBookOffState();
        }
    }

    private void reportPushState(boolean isFromPause) {
        // Reports only in read mode 1 and when not closing. Pages without content or without a
        // next-chapter id are skipped.
        if (readMode != 1) {
            return;
        }
        if (isClosing) {
            return;
        }
        NextPageContentBean nextPageContentBean = getCurrentPageReader();
        if (nextPageContentBean != null) {
            if (TextUtils.isEmpty(nextPageContentBean.getContentValue())
                    || TextUtils.isEmpty(nextPageContentBean.getNextChapterIdValue())) {
                return;
            }
            boolean isPushOpen = AppUtils.isNotificationEnabled(EvveZaApplication.getContext());
            boolean userAgreePush = DefaultKV.getInstance(EvveZaApplication.getContext()).
                    getValue("key_user_agree_push", Boolean.FALSE);
            //1 when push is switched on, allowed by the system and the user, and the book is on the shelf
            int pushState = 0;
            // Push state is 1 only when the push switch is 1, notifications are enabled by the
            // system, the user agreed, and the book is not temporary.
            if (ReadSettingManager.getInstance().pushSwitch == 1 && isPushOpen && userAgreePush && !mIsTmpBook) {
                pushState = 1;
            }
            nextPageContentBean.setPushState(pushState);

            YYLog.logE("pushState", "readActivity BI\u4e0a\u62a5 \u901a\u77e5\u72b6\u6001 == " + pushState);

            // When pausing below 80% of the page, the report is made only when the chapter
            // changes. Otherwise a change of either chapter or percent triggers a report. In both
            // cases the last chapter and percent are stored first, so repeats are suppressed.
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
        // A skin of 0 means the skin from the current read settings. Skins 2/7 and 4/8 share
        // colors, and unknown values fall back to black.
        if (skin == 0) {
            skin = ReadSettingManager.getInstance().getReadSetting().getSkin();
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
}

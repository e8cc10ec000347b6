package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.CoinVipBean;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.bookdetail.BookDetailViewHelper;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.chapter.ChapterHelper;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.page.ReadPageManager;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.readPage.paging.PayingView;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.DeviceInfoHelper;
import com.evveza.adreader.util.TimeUtils;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.GoldVipDialog;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.data.AppState;
import java.util.ArrayList;
import java.util.List;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener, ReadViewListener.BottomDialogListener, CoverView.CoverListener, BookDetailViewHelper.BookDetailViewCallback, ReadDialogListener.ReadEventCallback, QuitDialog.QuitListener, ChapterHelper.ChapterListener, GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.BookDetailCallback, AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener, RechargeVipDialog.RechargeVipListener {

    private static final String SIGN_TAG = "read_sign_tag";

    private ServiceConnection downloadConnection = null;

    public boolean mIsTmpBook;

    private ImageView coverImage2;

    private RecomView recomView;
    private AutoPageView autoPageView;


    private PagingController pageController;
    private PageHelper pageAdapter;
    private PayingView payingView;

    private GoldVipDialog vipDialog;


    private ReadMenu readMenu;
    private GuideView guideView;
    private AdFloatCoinView adFloatCoinView;

    private BookDetailView bookDetailView;
    private ChapterManager chapterAdapter;
    private BookShelfItem bookShelfItem;
    private RelativeLayout rootLayout;

    private MarkView markView;

    private View bottomMenuView;

    private CoverView coverView;
    private TextView tipTextView;
    private TextView leftTabText;
    private int bookSourceType;
    private int readMode;
    private long lastDialogTime;

    private boolean isCoinUnlocked;
    private boolean hasShownSignFlow;
    private int pendingChapter;
    private String cachePath;

    QuitDialog quitDialog;
    CoinVipBean coinVip;
    TtsConfigBean ttsConfig;
    private boolean bookIsFree = true;
    private boolean bookVipFree = false;
    private long lastConfigPullTime;
    private int configPullInterval;
    private boolean configLoading;
    private int dailyReadAge = 0;
    private boolean exitConfirmed = false;
    ReadTaskBean.ReadAgeBean readAge;
    private boolean autoReadingFlag = false;
    private int currentReadTaskIndex = -1;
    private boolean isFirstLoad = true;
    private int activityHash;
    private TtsBtnConfigBean ttsBtnConfig;
    private int freeAdDialogState;

    private void applyTtsBtnConfig(TtsBtnConfigBean ttsBtnConfig, boolean clearAll) {
        this.ttsBtnConfig = ttsBtnConfig == null ? new TtsBtnConfigBean() : ttsBtnConfig;
        YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
                boolean readTtsBtn = false;
                // The TTS button shows only when the config does not hide the VIP entry and read
                // mode is not 3.
                if (!shouldHideTtsVipEntry(ReadActivity.this.ttsBtnConfig) && readMode != 3) {
                    readTtsBtn = true;
                }
                readMenu.updateTtsButton(readTtsBtn);
                bookDetailView.setTtsBtnVisible(readTtsBtn);
                coverView.setTtsBtnVisible(readTtsBtn);
                // clearAll overrides the visibility just set, hiding the button on the detail and
                // cover views while keeping the menu's state.
                if (clearAll) {
                    bookDetailView.setTtsBtnVisible(false);
                    coverView.setTtsBtnVisible(false);
                }
            }
        });
    }

    private void fetchAppInfo() {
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
        if (AppPrefs.isFeatureDisabled()) {
            YYLog.logD("read_config", "用户是VIP，不更新配置");
            return;
        }
        if (AppState.getRunningMode() == 3) {
            YYLog.logD("read_config", "青少年模式，不更新配置");
            return;
        }
        // A non-positive interval disables refreshing entirely, and configLoading stops a second
        // request from starting while one is still in flight.
        if (configLoading || configPullInterval <= 0) {
            YYLog.logE("read_config", configLoading ? "阅读页配置正在拉取。。。" : "配置时间间隔为0，不更新配置");
            return;
        }
        // 判断间隔未到
        if (System.currentTimeMillis() - lastConfigPullTime < configPullInterval * 60L * 60L * 1000L) {
            return;
        }
        YYLog.logD("read_config", "时间间隔已到，开始更新配置");
        // Set before the request so repeated calls during the round trip return early;
        // onReadCfgResult is expected to clear it.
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
        // A missing interval config stores 0, which makes refreshReadConfigIfNeeded skip every
        // later refresh until a config with a positive interval arrives.
        configPullInterval = data.intervalCfg == null ? 0 : data.intervalCfg.pullInterval;
        // Restarts the interval window from the moment this config was applied, not from when it
        // was requested.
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
                    // The floating coin is allowed only while the bottom menu exists and is fully
                    // gone.
                    return ReadActivity.this.bottomMenuView != null && ReadActivity.this.bottomMenuView.getVisibility() == View.GONE;
                }

                @Override
                public int getBookId() {
                    // 0 stands in for an unknown book or chapter when the page state is not ready.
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
        // The backup dialog is tried only when the main read dialog was not shown.
        if (!tryShowReadDialog()) {
            tryShowBackupReadDialog();
        }
    }

    private void applyUserReadConfig(UserReadCfg data) {
        if (data.blockCfg != null && data.blockCfg.vipInfo != null && data.blockCfg.vipInfo.autoRead == 1 && readMenu != null) {
            readMenu.enableAutoRead();
        }
        UserReadCfg.AutoPagingLevelBean autoSpeedCfg = data.getAutoPagingLevelBean();
        if (autoSpeedCfg != null) {
            int levelsIndex = autoSpeedCfg.getIndex();
            ArrayList levelList = autoSpeedCfg.getAutoPagingLevelList();
            // The configured index must point inside the level list before it is applied on the UI
            // thread.
            if (levelList != null && !levelList.isEmpty() && levelsIndex < levelList.size()) {
                YYHandler.getInstance().runOnUi(() -> setPointsAndDuration(levelList, levelsIndex));
            }
        }

        if (readMenu != null && readMenu.isAutoReading()) {
            YYHandler.getInstance().runOnUi(() -> refreshAutoReadingState());
        }

        if (EvveZaApplication.getInstance().isNewUser) {
            // A new user with zero reported turns triggers the first-turn report once, then the
            // new-user flag is cleared so it does not repeat.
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
            // Paid books without VIP-free access hide the download menu entry.
            if (!bookIsFree && !bookVipFree) {
                guideView.setIsDownloadMenuHide(true);
                YYHandler.getInstance().runOnUi(() -> refreshDownloadMenu());
            }
            // If features became disabled while the VIP dialog is open, the dialog is closed and
            // the book reopened so the new state applies.
            if (AppPrefs.isFeatureDisabled() && vipDialog != null && vipDialog.isShowing()) {
                vipDialog.dismiss();
                YYHandler.getInstance().runOnUi(() -> reopenBook());
            }
        }

        ttsConfig = data.getTtsCfg();
        if (ttsConfig != null) {
            TtsBtnConfigBean ttsBtnConfig = ttsConfig.transformTtsConfig();
            applyTtsBtnConfig(ttsBtnConfig, false);
            // Reads the field applyTtsBtnConfig just set, which is never null because a null
            // config is replaced with a default bean.
            boolean open = this.ttsBtnConfig.ttsBtnOpen();
            guideView.setIsTtsBtnOpen(open);
        }

        // Video unlocking is turned off when there is no TTS config or ads are closed; only a
        // present config is saved.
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
        // With no ad config the prompt is still shown; only a config that disables it closes the
        // ad directly.
        if (DeviceInfoHelper.AppConfigManager.getInstance().getAdConfig() == null || DeviceInfoHelper.AppConfigManager.getInstance().getAdConfig().isShowIgnoreAdDlg()) {
            // Reuses an existing dialog under the same tag instead of creating a second instance.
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
        if (pageController != null) {
            // Passes whether a pending chapter was requested; -1 means none.
            pageController.loadBook(bookShelfItem, bookPath, pendingChapter != -1);
            refreshLeftTab();
            bindDLBookService();
            chapterAdapter.setCurrentChapter(bookShelfItem.getChapterIndex(), false);
            if (pageAdapter != null) {
                pageAdapter.refresh();
            }
        }
    }

    private void onPushStateLoaded(BookReadHistoryItem history) {
        // A book with no history row defaults to push state 1.
        int bookPushState = history != null ? history.pushState : 1;
        ReadSettingManager.getInstance().bookPushState = bookPushState;
        boolean isSystemPushOpen = AppUtils.isNotificationEnabled(EvveZaApplication.getContext());
        boolean agreePush = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_agree_push", Boolean.FALSE).booleanValue();
        int state = 0;

        // 未手动切换且当前未开启时，临时书籍不开启通知
        if (!ReadSettingManager.getInstance().pushToggled && ReadSettingManager.getInstance().pushOpenState != 1 ? bookPushState == 1 && isSystemPushOpen && agreePush && !mIsTmpBook : bookPushState == 1 && isSystemPushOpen && agreePush) {
            state = 1;
        }
        ReadSettingManager.getInstance().pushOpenState = state;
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
            if (ReadSettingManager.getInstance().pushOpenState == 1) {
                ToastUtil.show(this, "已开启更新通知", 0);
            }
        }
    }

    /**
     * 临时书籍时查询书籍是否不在数据库中
     */
    private void checkTmpBookInShelf() {
        // Reset on every call, including for books on the shelf.
        hasShownSignFlow = false;
        if (!mIsTmpBook) {
            return;
        }
        com.lrz.coroutine.f.c_2.b(new com.lrz.coroutine.flow.o<Boolean>() {
            @Override
            public Boolean submit() {
                // Runs on the IO dispatcher; true means the temporary book is not on the shelf,
                // and the result is delivered on the main thread.
                return AppDatabase.getInstance().bookShelfDao().findByBookId(bookShelfItem.getBookId()) == null;
            }
        })
                .subscribe(Dispatcher.MAIN, isMissing ->
                        setPendingSpeech(isMissing))
                .execute(Dispatcher.IO);
    }

    private void onBookInfoLoaded(String bookPath, int code, Object data) {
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
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Returning false leaves volume keys to the system instead of turning pages.
            if (checkAndShowBaseModeDilog()) {
                return false;
            }

            // A stored date differing from today's resets the coin unlocked flag, so the flag
            // lasts at most one calendar day.
            if (cachePath != null && !TimeUtils.DateFormatter.currentDate().equals(cachePath)) {
                isCoinUnlocked = false;
            }
            if (AppPrefs.isTtsShowFloatView()) {
                return false;
            }
            if (readMenu != null && readMenu.isShown()) {
                return false;
            }

            // Volume up goes back a page and volume down goes forward; either way the key is
            // consumed by returning true.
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

    private void checkReadTask() {
        // -1 means no task is selected; the index must also fall inside the list below.
        if (currentReadTaskIndex == -1) {
            return;
        }
        // Only checked during the first load.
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
        // Task duration is in minutes and dailyReadAge is compared as seconds; a 10-minute task
        // needs dailyReadAge of at least 600.
        if (lis.getDuration() * 60 > dailyReadAge) {
            return;
        }
        if (lis.getType() == 1) {
            // Reading pauses before the task item is added 600 ms later on the UI thread.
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
        // Disabled features or a final dialog state of 2 rule out the free-ad exchange offer.
        if (AppPrefs.isFeatureDisabled() || freeAdDialogState == 2) {
            return false;
        }

        // An instance already attached under this tag means the dialog is on screen; showing a
        // second one is avoided.
        if (getSupportFragmentManager().findFragmentByTag("fragment_read_gold_free_ad_tag") instanceof GoldExchangeDialogFragment) {
            return false;
        }
        if (ReadSettingManager.getInstance().getCoinExchangeConfig() != null && ReadSettingManager.getInstance().getCoinExchangeConfig().getExchangeFreeAds() != null)
            if (ReadSettingManager.getInstance().getCoinExchangeConfig().getExchangeFreeAds().getLevelList() != null && ReadSettingManager.getInstance().getCoinExchangeConfig().getExchangeFreeAds().getReadPopupSw() != null && !ReadSettingManager.getInstance().getCoinExchangeConfig().getExchangeFreeAds().getLevelList().isEmpty()) {
                CoinExcChangeBean.ExchangeVipBean.ReadPopupSwBean payPopupConfig = ReadSettingManager.getInstance().getCoinExchangeConfig().getExchangeFreeAds().getReadPopupSw();
                List<CoinExcChangeBean.LevelListBean> levelListBeans = ReadSettingManager.getInstance().getCoinExchangeConfig().getExchangeFreeAds().getLevelList();
                int totalGold = DefaultKV.getInstance(this).getValue("key_user_coin_num", 0).intValue();
                CoinExcChangeBean.LevelListBean currentLevelListBean = null;
                // Walks all levels and keeps, via pickLevelBean, a candidate the user's coin
                // balance can afford; a first-time level is priced by getFirstCoins instead of
                // getCoins.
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
                // No affordable level means nothing to offer, so no dialog.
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
                    // On a new day, a configured count of 0 or less blocks the dialog unless it is
                    // -1, which means unlimited.
                    if (payPopupConfig.getCount() <= 0 && payPopupConfig.getCount() != -1) {
                        return false;
                    }
                    // The stored counter belongs to a previous day, so counting restarts from
                    // zero; count + 1 is written back below.
                    count = 0;
                } else {
                    // Same day: once today's count reaches the configured limit the dialog stays
                    // hidden, except when the limit is -1.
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

                // State 1 marks the dialog as shown; state 2 suppresses it on later calls at the
                // top of this method.
                freeAdDialogState = 1;
                ReadSettingManager.getInstance().setFreeAdDialogState(1);
                // Count and date are persisted before showing so the daily limit and interval hold
                // even if the dialog is dismissed at once.
                DefaultKV.getInstance(this).putValue("key_free_ad_dlg_show_count", count + 1);
                DefaultKV.getInstance(this).putValue("key_free_ad_dlg_show_date", showTime);
                GoldExchangeDialogFragment goldDialog = GoldExchangeDialogFragment.newInstance(currentLevelListBean.getName(), ReadSettingManager.getInstance().getCoinExchangeConfig().getExchangeFreeAds().getId(), currentLevelListBean.getId(), currentLevelListBean.getIsFirst() == 1 ? currentLevelListBean.getFirstCoins() : currentLevelListBean.getCoins(), currentLevelListBean.getAmount(), freeAdDialogState);
                goldDialog.show(getSupportFragmentManager(), "fragment_read_gold_free_ad_tag");
                return true;
            }
        return false;
    }

}

package com.evveza.adreader.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.appevents.AppEventsLogger;
import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.manager.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.ShelfEvent;
import com.evveza.adreader.service.event.SpeechBookShelfEvent;
import com.evveza.adreader.service.event.SpeechPermissionEvent;
import com.evveza.adreader.service.event.SpeechStateEvent;
import com.evveza.adreader.service.event.VipStateEvent;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.share.ShareBookInfo;
import com.evveza.adreader.share.ShareDetailActivity;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.RechargeWealDialog;
import com.evveza.adreader.ui.read.ContractWebDialogFragment;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.chapter.ChapterHelper;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.ChapterInfo2;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.state.ChapterStateListener;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.adreader.view.callback.ReadViewListener;
import com.evveza.adreader.view.dlg.DownloadDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.TimeTaskLoop;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ShowNumLimiter;
import com.evveza.data.conf.SignManager;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener, ReadViewListener.BottomDialogListener, CoverView.CoverListener, BookDetailCallback.BookDetailViewCallback, ReadDialogListener.ReadEventCallback, QuitDialog.QuitListener, ChapterHelper.ChapterListener, GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.BookDetailCallback, AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener, RechargeVipDialog.RechargeVipListener {
    private static final String SIGN_TAG = "read_sign_tag";
    private static boolean pendingReset = false;
    ImageView anchorView;
    private boolean isCoinUnlocked;
    private String cachePath;
    private RelativeLayout rootLayout;
    ChapterStateListener chapterListener;
    private DLBookService.DownloadBinder downloadService;
    /**
     * 自定义翻页
     */
    private PageView pageView;
    private PageHelper pageAdapter;
    private ChapterManager chapterAdapter;
    /**
     * 自动翻页
     */
    private AutoPageView autoPageView;
    private PagingController pageController;
    public boolean mIsTmpBook;
    private ReadMenu readMenu;
    private CatalogGestureLayout catalogLayout;
    private YYViewPager viewPager;
    private CoverView coverView;
    private BookDetailView bookDetailView;
    private View tipsView;
    private ImageView adIcon;
    private AdFloatCoinView adFloatCoinView;
    private String coinTipText;
    /**
     * 标题
     */
    private AppCompatTextView titleView;
    private boolean adolescentMode;
    private TimeTaskLoop.TaskListener adolescentListener;
    private int newUserReportNum = 0;
    private int latestChapterCount = 0;
    private boolean isClosing = false;
    private boolean autoReadingFlag = false;

    private BookShelfItem bookShelfItem;

    private int readMode;
    private boolean isPaused;
    boolean firstScroll = true;
    private TtsBtnConfigBean ttsBtnConfig;
    // 待处理的听书权限请求码
    private long lastDialogTime;
    private boolean moreOptionShown;
    private String traceId;
    private DownloadDialog downloadDialog;
    private boolean detailShown;

    @Override
    public void onResume() {
        super.onResume();
        boolean islogin = SignManager.isSignedToday(AppPrefs.getUserId());
        // The coin icon shows only when the user has not signed today, there is tip text, and
        // readMode is 1. Any other combination hides it.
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
        // The contract callbacks on the visible vip or ignore-ad dialogs run only when the
        // application-wide succession sign state is set. A hidden dialog is skipped.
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

        // The feature gate opens only when the stored guide step is exactly 4.
        if (AppPrefs.getReadGuideStep() == 4) {
            FeatureGate.open(this, 3);
        }

        dismissPendingDialogs();
        // Everything below needs a book. Without bookShelfItem, resume stops after closing pending
        // dialogs, and the pages are not refreshed.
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
        // The download is retried once here, either because the static pendingReset flag was set
        // or because autoReadingFlag was set. Both flags are cleared afterwards, so the retry
        // never repeats on the next resume.
        if (pendingReset || autoReadingFlag) {
            if (downloadDialog != null) downloadDialog.dismiss();
            if (autoReadingFlag) {
                // With autoReadingFlag set, the stored coin exchange download count is decremented
                // by one before the retry. It starts from 0 when the key is missing, so the stored
                // value can go below zero.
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
        // A permission request that arrived while the activity was not running was stored in
        // lastDialogTime. It is shown now and then reset to 0, so it appears only once.
        if (lastDialogTime > 0) {
            showListenPermissionDialog(lastDialogTime);
            lastDialogTime = 0;
        }
        loadReadHistory();

        ensureBookInfoLoaded();

        // The pending order check runs on every resume. On success the recharge toast is shown on
        // the main dispatcher and other pages are notified through event 1101.
        GooglePay.create(this).setAutoCheckCallback(() -> {
            // 通知其他页面
            EventBus.getDefault().post(new BusBooleanEvent(1101, true));
            com.lrz.coroutine.f.c_2.c(Dispatcher.MAIN, () -> {
                ToastUtil.show(Util.getApp(), "充值成功", Toast.LENGTH_SHORT);
            });

        }).autoCheckPendingOrder();

        GooglePay.checkPaySucceedOrders(null);


        AppEventsLogger.activateApp(Util.getApp());
    }

    @Override
    public void onScrollAnimFinish() {
        refreshUserReadConfig();
        updateBackButton();
        showIgnoreAdTips();

        if (adFloatCoinView != null) {
            adFloatCoinView.onPageChanged();
        }

        // The first scroll-settled callback is skipped. firstScroll is cleared only after the
        // check, so onScrollSettled runs from the second completed animation onward.
        if (!firstScroll) {
            onScrollSettled();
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
            // Only events for the book now open are handled, and only once the menu exists. The
            // fee state update is posted to the UI thread, and exceptions are only printed.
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
                applyTtsButtonConfig(ttsBtnConfig, false);
                // When the activity is running, the dialog is shown at once. Otherwise the code is
                // kept and shown on the next onResume.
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
        // A book counts as no longer temporary once the current valid chapter number reaches 5.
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

        // The coin exchange dialog is refreshed only if it is still added, and only after the
        // account info call returns.
        Fragment coinexch = getSupportFragmentManager().findFragmentByTag("dlg_coin_exc");
        if (coinexch instanceof CoinExchangeWebDialog && coinexch.isAdded()) {
            UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), (code, response) -> {
                ((CoinExchangeWebDialog) coinexch).refreshIfReady();
            }, 31);

        }
        // 刷新用户会员信息
        UserApi.instance().getUserVipInfo(this, 0, (code, response) -> {
            // A nonzero code means the vip refresh failed, and nothing is posted.
            if (code != 0) return;
            if (AppPrefs.isFeatureDisabled()) {
                EventBus.getDefault().post(new VipStateEvent(true));
            }
        });
    }

    @Override
    public void refreshChapterCount() {
        // A count of 0 means no newer count has been set, so the shelf is left unchanged.
        if (latestChapterCount > 0) {
            BookShelfManager.getInstance().updateChapterCount(bookShelfItem.getBookId(), latestChapterCount, "");
        }
    }

    @Override
    public void rightGet(int type) {
        // Type 1 starts the video flow. Any other type is treated as a result.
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

        // Super unlock needs only the chapter id and the count. A normal unlock also needs the
        // chapter list and whether an ad is shown.
        if (superUnLock) {
            pageController.setSuperUnlockRange(chapterId, chapterCount);
        } else {
            pageController.setUnlockRange(chapterAdapter.getChapterList(), chapterId, chapterCount, showAd);
        }
    }

    @Override
    public void sendFlipPageEvent(boolean flipNext) {
        // The taps land at 1/5 of the width for the previous page and 4/5 for the next, so the
        // page view reads them as left-side or right-side taps; the y of 10 keeps them near the
        // top edge. Integer division applies first, so a 1080 pixel wide view gives 216 or 864.
        float x = pageView.getWidth() / 5;
        if (flipNext) {
            x = pageView.getWidth() * 4 / 5;
        }
        // A synthetic down followed by an up goes through dispatchTouchEvent, so the flip takes
        // the same path as a real tap. Both events are recycled only after both have been
        // dispatched.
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
        // The local auto-buy flag is set before the server call, so it stays enabled even if the
        // request fails. Failures are ignored.
        ChapterApi.instance().setAutoBuy(state == 1);
        BookApi.instance().updateAutoBuyState(this, AppPrefs.getUserId(), bookShelfItem.getBookId(), state, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // The page refresh runs only when enabling auto-buy succeeds and the caller asked
                // for a refresh.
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
        // When isClosing is true, sharing is refused with the local import message.
        if (isClosing) {
            showToast("本地导入书籍暂不支持分享");
            return;
        }
        String token = AppConfigManager.getInstance().getToken();
        // A missing token triggers a config refresh, and the share is dropped instead of queued.
        // The user must retry.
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
                // The response is ignored once the activity has stopped running.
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
                // An existing share dialog blocks a second one, and a fast double click also
                // suppresses showing it.
                if (shareDialog != null) return;
                // "12-1-1" is the default trace id when none was set.
                String traceId = TextUtils.isEmpty(ReadActivity.this.traceId) ? "12-1-1" : ReadActivity.this.traceId;
                YYBottomSheetDialogFragment dialogFragment = ShareDialog.Companion.newInstance(1, shareBookInfo.getBookId(), shareBookInfo.getTitle(),
                        TextUtils.isEmpty(shareBookInfo.getDescription()) ? "你阅读的朋友" : shareBookInfo.getDescription(),
                        shareBookInfo.getImageUrl(), AppConfigManager.getInstance().getToken(), bookShelfItem.getAuthor(), traceId);
                if (!ClickUtil.isFastDoubleClick(0)) {
                    dialogFragment.show(getSupportFragmentManager(), tag);

                }
            }
        }, false);
    }

    public void showMenu() {
        if (readMenu != null) {
            // Auto paging states 1 and 2 are passed to the menu, and auto paging is paused while
            // the menu is open.
            readMenu.showMenu(autoPageView.getState() == 1 || autoPageView.getState() == 2);
        }
        if (coverView != null && coverView.isShowing()) coverView.hide();
        if (bookDetailView != null && bookDetailView.isShowing()) bookDetailView.hideImmediately();
        autoPageView.pause();
    }

    @Override
    public void showReadMenu() {
        getFloatingView().show();
        applyTtsButtonConfig(ttsBtnConfig, true);
        checkReadState();
        BiReporter.sendTtsButton(this, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 1, "show", "", bookShelfItem.getSource());
    }

    @Override
    public void showReadMenuForDetail() {
        // In modes 2 and 3 the detail view is shown and hidden again after 5 seconds. In other
        // modes the detail is refreshed only once per activity through detailShown.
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
        // The weal dialog needs weal info, the show flag, and a free slot in the daily show limit.
        // The flag is then cleared so it is not shown again.
        if (ReadSettingManager.getInstance().getWealInfo() == null || !ReadSettingManager.getInstance().shouldShowWeal()) {
            return;
        }
        if (!ShowNumLimiter.tryAcquireDailyShow()) return;
        RechargeWealDialog.showWealDialog(getSupportFragmentManager()).setOnDismissListener(
                value -> onAutoPagingChanged(value
                ));
        ReadSettingManager.getInstance().setWealShown(false);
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
        ShareDetailActivity.LAUNCHER.launch(this,
                1, bookShelfItem.getBookId(), bookShelfItem.getBookName(),
                chapter, content, bookShelfItem.getBookCover(),
                AppConfigManager.getInstance().getToken(), bookShelfItem.getAuthor(),
                TextUtils.isEmpty(traceId) ? "12-1-1" : traceId);

        overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
    }

    public void toggleMenu() {
        if (readMenu == null) return;
        if (readMenu.isShown()) {
            readMenu.hideMenu();
        } else {
            readMenu.showMenu(autoPageView.getState() == 1 || autoPageView.getState() == 2);
            autoPageView.pause();
        }
        if (coverView != null && coverView.isShowing()) coverView.hide();
        if (bookDetailView != null && bookDetailView.isShowing()) bookDetailView.hideImmediately();
        // Download status is read only while the menu is visible and the download service is
        // bound.
        if (readMenu.isShown() && downloadService != null) {
            int downloadCount = this.downloadService.getDownloadedCount(bookShelfItem.getBookId());
            boolean isAllDownloaded = this.downloadService.isAllDownloaded(this.bookShelfItem.getBookId(), this.bookShelfItem.getChapterCount());
            String info = this.downloadService.getDownloadInfo(this.bookShelfItem.getBookId(), this.bookShelfItem.getChapterCount());
            readMenu.updateDownloadStatus(downloadCount, isAllDownloaded, info);
        }
    }

    @Override
    public int txtPageType() {
        // A missing controller or missing chapter info gives page type 0.
        ChapterInfo2 curChapterInfo = (pageController != null) ? pageController.getCurrentChapterInfo() : null;
        return (curChapterInfo != null) ? curChapterInfo.pageType : 0;
    }

    public void updateChapterReadState(int chapterIdKey) {
        if (chapterAdapter != null) {
            chapterAdapter.markChapterRead(chapterIdKey);
        }
    }

}

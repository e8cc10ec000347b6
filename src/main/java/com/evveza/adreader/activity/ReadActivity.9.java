package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.helper.auth.AuthHelper;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.AutoSignEvent;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.BuyVipEvent;
import com.evveza.adreader.service.event.ChapterContentEvent;
import com.evveza.adreader.service.event.ChapterVersionEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailHelper;
import com.evveza.adreader.ui.bookdetail.BookDetailPresenter;
import com.evveza.adreader.ui.read.AdActionHelper;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.ContractWebDialogFragment;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.ReadEventHelper;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.chapter.ChapterHelper;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.FloatCoinView;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.adreader.view.dlg.DownloadDialog;
import com.evveza.adreader.view.popup.BottomDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity
        implements ReadMenu.MenuCallback, PagingListener, BottomDialog.BottomDialogListener,
        CoverView.CoverListener, BookDetailPresenter.BookDetailViewCallback,
        ReadEventHelper.ReadEventCallback, QuitDialog.QuitListener, ChapterHelper.ChapterListener,
        GoldExchangeDialogFragment.GoldExchangeListener, BookDetailHelper.BookDetailCallback,
        AuthHelper.AuthCallback, AdActionHelper.AdActionListener, ShareDialog.ShareListener,
        RechargeVipDialog.RechargeVipListener {

    private static final String TAG = "ReadActivity";
    private static final String READ_SIGN_TAG = "read_sign_tag";
    private static boolean pendingReset;
    private RelativeLayout rootLayout;
    private ChapterManager chapterAdapter;
    private ReadMenu readMenu;
    private MarkView markView;
    private RecomView recomView;
    private CatalogGestureLayout catalogLayout;
    private TextView tipTextView;
    private View contentView;
    private PagingController pageController;
    private YYViewPager viewPager;
    private FloatCoinView floatCoinView;
    private AdFloatCoinView adFloatCoinView;
    private boolean firstLoad = true;
    private BookShelfItem bookShelfItem;
    private boolean isCoinUnlocked;
    private int skinTheme = 2;
    private AutoPageView autoPageView;
    private boolean isClosing = false;
    private boolean isFirstLoad = true;
    private int chapterProgress;
    private DownloadDialog downloadDialog;
    private boolean isLoggingIn;
    private String coinTaskName;
    private int lastTaskAge;
    private boolean moreOptionShown;
    private String traceId;
    public boolean mIsTmpBook;


    /**
     * This is a non-static anonymous Handler, so it holds a reference to the activity; posted
     * messages keep it alive until they run. Only what 11 is handled.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // message 11 hides the bottom menu
            if (msg.what == 11) {
                // The menu view may not exist yet when a delayed message 11 arrives, so the hide
                // is skipped in that case.
                if (bottomMenuView != null) {
                    setBottomMenuVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public boolean isNight() {
        return readMenu.isNight();
    }

    private DLBookService.DownloadBinder downloadService;

    public boolean isTmpBook() {
        return mIsTmpBook;
    }

    @Override
    public void isVoiceButtonEffect(boolean isVoiceButtonEffect) {
        isCoinUnlocked = isVoiceButtonEffect;
    }

    @Override
    public void launchOpenVip(int openVipVia, int otherVia) {
        // Stops before the menu is hidden, so with no network the menu stays open and only a toast
        // is shown.
        if (!Util.Network.isConnected()) {
            showToast("网络异常，请检查网络");
            return;
        }
        if (readMenu != null) {
            readMenu.hideMenu();
        }

        String url = StatisticsManager.getInstance().buildTrace("", "12-21-27", String.valueOf(otherVia));
        // Via 2 opens the in-page contract dialog. Every other value opens the recharge web view
        // with the VIP callback URL.
        if (openVipVia == 2) {
            ContractWebDialogFragment.newInstance("?YYFullScreen=0&page=read", url).show(getSupportFragmentManager(), "vipDialog");
        } else {
            ChapterApi.instance().startRechargeWebView(this, 1, "购买会员",
                    ActionUrl.URL_AD_VIP_WITH_CALLBACK, this, url);
        }
    }

    @Override
    public void loadDetailSuccess(BookDetailFull bookDetail, String from) {
        YYLog.logE("pushState", "阅读页查询书籍连载状态 == "
                + (bookDetail.getBook() != null ? bookDetail.getBook().getFullFlag() : 0));
        // The detail callback may arrive off the main thread, so the adapter is touched on the UI
        // thread. A missing book yields full state 0.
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
                // The payload is read as a Double and truncated to an int for display, so 12.9 is
                // shown as 12.
                ToastUtil.show(ReadActivity.this, "恭喜您获得" + ((Double) res.getData()).intValue(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(ApiResponse res) {
                if (res.getCode() != 0) return;
                // Only a positive amount is shown. A zero or null payload, or a non-zero response
                // code, produces no toast, no tracking and no event.
                if (res.getData() != null && (Double) res.getData() > 0.0) {
                    // The listener may run off the main thread, so the toast is posted to the UI
                    // thread; the event and tracking below are sent from the calling thread.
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
        // The login tracking fires only when login() started this flow; the flag is reset so a
        // later loginSuccess from elsewhere does not track again.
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
        // Request code 23 is the only result handled; it triggers a refresh of VIP info, task
        // config and recommendations.
        if (requestCode == 23) {
            requestUserVipInfo();
            loadReadTaskConfig(2);
            if (recomView != null) recomView.refreshRecommend();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookshelf(BookshelfAddEvent addBookshelfEvent) {
        if (addBookshelfEvent != null && bookShelfItem != null) {
            // Only the book open here loses its temporary status. Events for other book ids are
            // ignored.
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
        // When the base-mode dialog is shown, auto paging never starts and no show event is
        // tracked.
        if (checkAndShowBaseModeDilog()) return;
        // Speech and auto paging are exclusive. Unless playback is in the "iflyStop" state, speech
        // is stopped and the tip says so.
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

    /**
     * Priority 80 places this handler ahead of default-priority subscribers for the same
     * BusStringEvent, which is what lets it claim codes 200 and 1100. Other codes pass through
     * untouched.
     */
    @Subscribe(priority = 80, threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(BusStringEvent event) {
        switch (event.code) {
            case 200:
                // Delivery is cancelled so lower-priority subscribers never see codes 200 and
                // 1100. Cancelling requires the POSTING thread mode, which is why this handler is
                // not MAIN like the others.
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
        if (chapterContEvent != null && bookShelfItem != null) {
            if (chapterContEvent.getBookId() == bookShelfItem.getBookId()) {
                YYLog.logD(TAG,
                        String.format("onChapterContDeleted:  book: %d", chapterContEvent.getBookId()));
                // The destroy check and the toast sit inside a try, so a failing toast does not
                // stop the download restart that follows.
                try {
                    if (isDestroyed())
                        return;
                    ToastUtil.show(getApplicationContext(), "章节内容有更新, 已为您重新加载内容", Toast.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (downloadService != null) {
                    // The download is restarted only for a task whose status is positive. With no
                    // task running, nothing is re-queued.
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
        if (chapterVerEvent != null && bookShelfItem != null) {
            if (chapterVerEvent.getBookId() == bookShelfItem.getBookId()) {
                try {
                    // Returning here also skips the position update, so a destroyed activity never
                    // syncs.
                    if (isDestroyed())
                        return;
                    ToastUtil.show(getApplicationContext(), "章节内容有更新, 已为您重新加载内容", Toast.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The position is taken from the event and offset type 1 is set before syncing, so
                // reading resumes at the updated display offset instead of the old one.
                bookShelfItem.setChapterIndex(chapterVerEvent.getChapterIndex());
                bookShelfItem.setOffsetType(1);
                bookShelfItem.setDisplayOffset(chapterVerEvent.getDisplayOffset());
                postReadSync(null);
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
        checkReadState();
        firstLoad = false;
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            // Assumes bookShelfItem and chapterAdapter are set whenever viewPager exists.
            chapterAdapter.selectChapter(bookShelfItem.getChapterIndex(), true);
            // The catalog is opened on a later loop pass, after the page switch to item 0 has been
            // applied.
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
        if (downloadService != null && bookShelfItem != null) {
            HashMap<String, String> attr = new HashMap<>();
            if (bookShelfItem != null) {
                attr.put("bookId", String.valueOf(bookShelfItem.getBookId()));
            }
            StatisticsManager.getInstance().track("12-29-1", "click", StatisticsManager.getInstance().buildParams(0, traceId, attr));
            int dlNum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0);
            // downloads already exchanged with coins are used up first
            if (dlNum > 0) {
                if (bookShelfItem != null) {
                    AppPrefs.addDownloadBook(bookShelfItem.getBookId());
                }
                downloadBook();

                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", dlNum - 1);
            } else {
                boolean isNormalDlVip;
                // With no app config loaded, downloading is treated as VIP-gated, so the dialog
                // and trace checks below still apply.
                if (AppConfigManager.getInstance().getConfig() == null) {
                    isNormalDlVip = true;
                } else {
                    isNormalDlVip = AppConfigManager.getInstance().getConfig().isNormalDownloadVip(vipUser);
                }
                boolean isNotNormal = false;
                if (ReadSettingManager.getInstance().getConfig() != null) {
                    isNotNormal = ReadSettingManager.getInstance().getConfig().getOffLineDlPopupSw() == 1;
                }
                // When the popup switch is off and ordinary download is not VIP-gated, the book
                // downloads straight away with no dialog.
                if (!isNotNormal && !isNormalDlVip) {
                    downloadBook();
                    return;
                }
                // A non-VIP user retrying a book already marked as downloaded gets the dialog, for
                // a fee-state 1 book with the popup switch on, or a trace action otherwise.
                // Everyone else starts a fresh download task.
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
                    // Queuing a download also counts as adding the book to the shelf, so the
                    // temporary flag is cleared and the shelf is notified before the task starts.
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

        // Page types 7 and 3 cannot hold a bookmark, so the user is told and nothing is added.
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
            // From the first cover page, the next chapter uses a separate path instead of the
            // plain next-chapter step.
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
        // Any failure here stops the remaining skin steps; the ones already applied stay, and the
        // exception is only printed.
        try {
            // The position is saved before anything that can throw, so skinTheme updates even if a
            // later step fails.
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
            updateSkinTheme(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseScreenTime(int closeSwitch) {
        applyScreenLockMode(closeSwitch);
    }

}

package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.CoinExcIgnoreAdBean;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.service.event.YYVipInfoEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.stat.shelf.BookShelfManager;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.recommend.ChapterCallbacks;
import com.evveza.adreader.ui.read.recommend.ReadSettingsHelper;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.adreader.view.dlg.GoldVipDialog;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;
import com.evveza.adreader.view.read.ReadViewListener;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.conf.ReadConfig;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadActivity extends BaseActivity implements
        ReadMenu.MenuCallback,
        PagingListener,
        ReadViewListener.BottomDialogListener,
        CoverView.CoverListener,
        BookDetailCallback.BookDetailViewCallback,
        ReadDialogListener.ReadEventCallback,
        QuitDialog.QuitListener,
        ChapterCallbacks.ChapterListener, GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.BookDetailCallback, AuthListener.AuthCallback,
        IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener, RechargeVipDialog.RechargeVipListener {

    private static boolean pendingReset;
    private String startFrom;
    private AutoPageView autoPageView;
    private PagingController pageController;
    private AdFloatCoinView adFloatCoinView;
    private int chapterProgress;
    private YYViewPager viewPager;
    private boolean isBookFeeFree;
    private ChapterManager chapterAdapter;
    private TextView infoTextView;
    private String eventName;
    private AppCompatImageView backImage2;
    private ImageView coverImage;
    private boolean awardPending;
    private PageHelper pageAdapter;
    private View bottomMenuView;
    private TextView ignoreAdTextView;
    private ImageView loadingView;
    public boolean mIsTmpBook;
    private ReadSettingsHelper readSettings;
    private DLBookService.DownloadBinder downloadBinder;
    private GoldVipDialog vipDialog;
    private RelativeLayout rootLayout;
    QuitDialog quitDialog;
    private BookShelfItem bookShelfItem;
    private int pendingChapter;
    private ReadMenu readMenu;
    TtsConfigBean ttsConfig;
    private GuideView guideView;
    private int bookType;
    private long autoCloseTime;
    private boolean bookIsFree = true;
    private boolean firstLoad = true;
    private ServiceConnection connection = null;
    private boolean isAutoReading = false;
    private boolean isLoaded = false;
    private int dailyReadAge = 0;
    private boolean isClosing = false;
    private boolean canShowAward = false;
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11 && bottomMenuView != null) {
                setBottomMenuVisibility(View.GONE);
            }
        }
    };

    private void loadBook(String source) {
        if (bookShelfItem == null) {
            return;
        }
        if (bookShelfItem.getAuthor() != null && bookShelfItem.getCopyrightName() != null) {
            if (pageController != null) {
                // The last argument tells whether a specific chapter was requested, with -1
                // meaning none.
                pageController.openBook(bookShelfItem, source, pendingChapter != -1);
                updateMenuState();
                // The download service is bound after the book opens, so its listener can use the
                // current book id.
                bindDLBookService();
                chapterAdapter.setChapterIndex(bookShelfItem.getChapterIndex(), false);
                if (pageAdapter != null) {
                    pageAdapter.refresh();
                }
            }
        } else {
            ShelfApi.instance().getBookDetail(this, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(),
                    (code, result) -> onBookDetailLoaded(source, code, result));
        }
    }

    public static void setStatusNavBarColor(Activity activity, int colorStatus, int colorNav) {
        int version = Build.VERSION.SDK_INT;
        Window window = activity.getWindow();
        // On API 21 and above the system bars are drawn opaque with the given colours behind a
        // full-screen layout. On 19 and 20 only translucent bars are possible, so the colours are
        // not used there.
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

    /**
     * This shows the coin-for-VIP exchange dialog when config, coin balance, daily count, read
     * time and interval all allow it. It returns true only when the dialog is actually shown.
     */
    private boolean showGoldVipDialogIfNeeded() {

        if (AppPrefs.isFeatureDisabled()) {
            return false;
        }

        if (chapterProgress == 1) return false;
        // The dialog tag is used to tell whether it is already open, so a second copy is never
        // stacked on top.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("read_gold_vip_tag");
        boolean isShowing = fragment instanceof GoldExchangeDialogFragment;

        if (isShowing) return false;

        CoinExcChangeBean exChangeBean = ReadSettingManager.getInstance().getCoinExcChangeBean();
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
        // This picks the most expensive level the user's coin balance can pay for. Null entries
        // and levels priced above the balance are skipped.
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

        // Nothing is shown when no level is affordable.
        if (maxLevel == null) return false;

        int count = DefaultKV.getInstance(this).getValue("key_vip_dlg_show_count", 0);

        long lastTime = DefaultKV.getInstance(this).getValue("key_vip_dlg_show_date", 0L);

        long curTime = System.currentTimeMillis();

        String curDay = Util.Time.millis2String(curTime, "yyyyMMdd");
        // The stored count only applies while the stored date is the same calendar day as now. A
        // count of -1 means no daily limit.
        if (!TextUtils.isEmpty(curDay) && curDay.equals(Util.Time.millis2String(lastTime, "yyyyMMdd"))) {
            // Here the daily cap is reached once the shown count equals the configured count, e.g.
            // count 3 with a limit of 3 returns false.
            if (count >= readPopupSwBean.getCount() && readPopupSwBean.getCount() != -1) {
                return false;
            }
        } else {
            // On a new day the stored count is dropped, so the value written below restarts at 1.
            // A configured count of 0 or below, other than -1, turns the dialog off for the day.
            count = 0;
            if (readPopupSwBean.getCount() <= 0 && readPopupSwBean.getCount() != -1) {
                return false;
            }
        }

        if (dailyReadAge < readPopupSwBean.getReadAge()) {
            return false;
        }

        // Elapsed time since the last showing is counted in whole minutes, e.g. 150000 ms gives 2,
        // so an interval of 3 still blocks. When no date is stored, lastTime is 0 and the gap is
        // large enough to pass.
        if (((curTime - lastTime) / (1000 * 60)) < readPopupSwBean.getInterval()) {
            return false;
        }

        // Setting progress to 2 here means the early return on 1 above does not apply to later
        // calls. The same value is passed to the settings manager and to the dialog.
        this.chapterProgress = 2;

        ReadSettingManager.getInstance().setShowType(chapterProgress);

        // The count and date are saved before the dialog is shown, so a showing counts against the
        // daily limit and the interval even if the dialog is closed at once.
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

    /**
     * This runs through the possible startup dialogs in order. A pull or sign dialog that shows
     * ends the chain. Running modes 2 and 3 and a finished guide, step 4 or more, skip the guide.
     */
    private void showAwardDialogIfNeeded() {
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

    /**
     * This shows the "ignore ads for coins" tip in the bottom menu. It only runs in running mode
     * 1, when neither the menu nor the float coin view is already visible.
     */
    private void showIgnoreAdTips() {
        if (bottomMenuView.getVisibility() == View.VISIBLE) return;
        if (adFloatCoinView != null && adFloatCoinView.isShowing()) return;
        if (AppState.instance.getRunningMode() != 1) return;
        CoinExcIgnoreAdBean coinExcIgnoreAdBean = ReadSettingManager.getInstance().getCoinExcIgnoreAdBean();
        if (ReadSettingManager.getInstance().getCoinExcChangeBean() != null && ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds() != null
                && ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds().getTipsHungUpSw() != null) {
            CoinExcChangeBean.ExchangeFreeAdsBean.TipsHungUpSwBean tipsHungUpSwBean = ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds().getTipsHungUpSw();
            if (tipsHungUpSwBean.getStatus() == 2) {
                return;
            }
            if (ReadSettingManager.getInstance().getReadAge() < tipsHungUpSwBean.getReadAge()) {
                return;
            }
            //阅读间隔
            if (System.currentTimeMillis() - coinExcIgnoreAdBean.lastTime > tipsHungUpSwBean.getInterval() * 60 * 60 * 1000) {
                int exChaCount = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_ignore_ad_count", 0);
                // A daily exchange count of -1 means no limit. Otherwise the tip stays hidden once
                // the stored exchange count reaches the daily count.
                if (ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds().getDailyExchangeCnt() != -1 && exChaCount >= ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds().getDailyExchangeCnt()) {//-1无限制
                    return;
                }
                if (AppPrefs.isFeatureDisabled()) {
                    return;
                }

                if (ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds().getLevelList() != null && ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds().getLevelList().size() > 0) {
                    List<CoinExcChangeBean.LevelListBean> levelListBeans = new ArrayList();
                    levelListBeans.addAll(ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeFreeAds().getLevelList());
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
                    setBottomMenuVisibility(View.VISIBLE);

                    // Message 11 hides the bottom tip again after 8 seconds. The handler acts only
                    // on what == 11.
                    uiHandler.sendEmptyMessageDelayed(11, 8 * 1000);

                    HashMap<String, String> map = new HashMap<>();
                    StatisticsManager.getInstance().onEvent("63-1-1", "show", map);

                    // The time and count are written back only after the tip is shown, so returns
                    // earlier in this method do not restart the interval.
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
        long lastTime = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_pull_act_new_book_dlg_time", 0L);
        // The new-book award config is fetched only within 24 hours of the last new-book dialog
        // time. The configured id must also be below 60000000 and differ from the current book.
        if (System.currentTimeMillis() - lastTime < 24L * 60 * 60 * 1000) {
            int firstChapterIndex = com.lrz.multi.b_2.a.b(ReadConfig.class).getNewBookId();
            if (firstChapterIndex < 60000000 && firstChapterIndex != bookShelfItem.getBookId()) {
                ReadActivity.this.getReaderNewAwardConfig();
            }
        }
    }

    private void onAutoPagingChanged(Boolean enabled) {
        if (enabled != null && enabled) {
            if (pageController != null) {
                pageController.startAutoPage();
            }
        }
    }

    /**
     * This returns whichever of the two levels has the larger effective price, or the smaller one
     * when isReturnBigger is false. The effective price is firstCoins when isFirst is 1 and coins
     * otherwise. With no first candidate, the second one is returned.
     */
    private CoinExcChangeBean.LevelListBean pickLevelBean(CoinExcChangeBean.LevelListBean levelListBean1,
                                                          CoinExcChangeBean.LevelListBean levelListBean2, boolean isReturnBigger) {
        if (levelListBean1 == null) return levelListBean2;
        int s1 = levelListBean1.getIsFirst() == 1 ? levelListBean1.getFirstCoins() : levelListBean1.getCoins();
        int s2 = levelListBean2.getIsFirst() == 1 ? levelListBean2.getFirstCoins() : levelListBean2.getCoins();
        if (s1 < s2) {
            return isReturnBigger ? levelListBean2 : levelListBean1;
        } else {
            // On a tie the first argument is kept for "bigger" and the second for "smaller".
            return isReturnBigger ? levelListBean1 : levelListBean2;
        }
    }

    private void switchToFirstPage(View view) {
        viewPager.setCurrentItem(0);
    }

    private void updateBackButton() {
        if (pageController != null && pageController.canShowBack()) {
            backImage2.setVisibility(View.VISIBLE);
        } else {
            backImage2.setVisibility(View.GONE);
        }
    }

    /**
     * The stored duration is kept only when it is one of the offered points and the configured
     * auto-page duration is positive. Otherwise the item at index value becomes the duration.
     */
    private void setPointsAndDuration(ArrayList items, int value) {
        autoPageView.setPoints(items);
        int oversea = com.lrz.multi.b_2.a.b(ReadConfig.class).getAutoPageDuration();
        if (!items.contains(autoPageView.getDuration()) || oversea <= 0) {
            autoPageView.setDuration((Integer) items.get(value));
        }
    }

    /**
     * The history lookup runs on the IO dispatcher, and updatePushState gets the result on the
     * main thread.
     */
    private void loadReadHistory() {
        com.lrz.coroutine.f.c_2.b(new com.lrz.coroutine.flow.o<BookReadHistoryItem>() {
            @Override
            public BookReadHistoryItem submit() {
                return AppDatabase.getInstance().bookReadHistoryDao().queryByBookId(bookShelfItem.getBookId());
            }
        }).subscribe(Dispatcher.MAIN, this::updatePushState)
                .execute(Dispatcher.IO);
    }

    private void switchToSecondPage(View view) {
        viewPager.setCurrentItem(1);
        HashMap<String, String> map = new HashMap<>();
        StatisticsManager.getInstance().onEvent("12-46-4", "click", map);
    }

    @Override
    public void CheckReadAwardDlg() {
        // The flag is cleared before the dialog is shown, so a pending award dialog is shown only
        // once.
        if (awardPending) {
            awardPending = false;
            showReadAwardDlg();
        }
    }

    public void CloseGoldExchangeVipDialog(int type, String content) {
        // Type 2 refreshes the VIP info and posts the event only when the request returns 0.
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
        BookInfo bookInfo1 = new BookInfo();
        bookInfo1.setName(listBeanX.getBookName());
        bookInfo1.setSiteBookID(listBeanX.getBookId());
        bookInfo1.setImageUrl(listBeanX.getImageUrl());
        bookInfo1.setCopyrightName(listBeanX.getCopyrightName());
        bookInfo1.setAuthor(listBeanX.getAuthorName());
        bookInfo1.setSource(listBeanX.getSource() == 1 ? "人工" : "推荐");
        // A missing first chapter id is treated as 0. A non-numeric id throws
        // NumberFormatException.
        int firstChapterId = Integer.parseInt(listBeanX.getFirstChapterId() != null ? listBeanX.getFirstChapterId() : "0");
        BookShelfManager.getInstance().addBook(bookInfo1, firstChapterId, true, true, true);
        readSettings.onBookAdded();
    }

    /**
     * This binds at most once, because a non-null connection means a bind was already requested.
     * Download callbacks for other book ids are ignored.
     */
    public void bindDLBookService() {
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (!(service instanceof DLBookService.DownloadBinder)) {
                    return;
                }
                downloadBinder =
                        (DLBookService.DownloadBinder) service;

                downloadBinder.addListener(ReadActivity.this, bookShelfItem.getBookId(), new DLBookService.DownloadListener() {
                    @Override
                    public void onDownloadChange(int bookId, int finishedCount, int totalCount, int percent) {
                        if (bookId != bookShelfItem.getBookId()) {
                            return;
                        }
                        boolean isFinished = downloadBinder.isFinished(bookShelfItem.getBookId()
                                , bookShelfItem.getChapterCount());
                        String downloadRange = downloadBinder.getDownloadRange(bookShelfItem.getBookId(), bookShelfItem.getChapterCount());
                        readMenu.updateDownloadState(percent, isFinished, downloadRange);
                    }

                    @Override
                    public void onDownloadResponse(int bookId, int finishedCount, int totalCount, int percent, String retMsg) {
                        if (bookId != bookShelfItem.getBookId()) {
                            return;
                        }

                        boolean isFinished = downloadBinder.isFinished(bookShelfItem.getBookId()
                                , bookShelfItem.getChapterCount());
                        String downloadRange = downloadBinder.getDownloadRange(bookShelfItem.getBookId(), bookShelfItem.getChapterCount());
                        readMenu.updateDownloadState(percent, isFinished, downloadRange);
                        // The toast is shown only while the activity is running. The menu state is
                        // updated either way.
                        if (ReadActivity.this.isRunning) {
                            ToastUtil.show(ReadActivity.this, retMsg, 0);
                        }
                    }
                });

                // Progress is read once after connecting, so the menu shows the current state
                // before any change callback arrives.
                int progress = downloadBinder.getStatus(bookShelfItem.getBookId());
                boolean isFinished = downloadBinder.isFinished(bookShelfItem.getBookId()
                        , bookShelfItem.getChapterCount());
                String downloadRange = downloadBinder.getDownloadRange(bookShelfItem.getBookId(), bookShelfItem.getChapterCount());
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
        mIsTmpBook = false;
        // For bizType 1 only the temp-book flag is cleared. Other purchases add the book to the
        // shelf and reload the current chapter.
        if (bizType != 1) {
            EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
            if (pageController != null) {
                pageController.reloadChapter();
                EventBus.getDefault().post(new ChapterOpenEvent("buySucceed", pageController.getChapterId(), bookShelfItem.getBookId()));
            }
        }
    }

}

package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.UserAcctBean;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.BookEvent;
import com.evveza.adreader.service.event.ChapterEvent;
import com.evveza.adreader.service.event.CoinExcResultEvent;
import com.evveza.adreader.service.event.FontDialogDismissEvent;
import com.evveza.adreader.service.event.FontSwitchEvent;
import com.evveza.adreader.service.event.ForceDeleteBookEvent;
import com.evveza.adreader.service.event.HashCodeEvent;
import com.evveza.adreader.service.event.ReadStatusEvent;
import com.evveza.adreader.service.event.TaskEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.main.HintRotationStore;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.catalog.CatalogPresenter;
import com.evveza.adreader.ui.read.chapter.ChapterCallback;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.FloatCoinView;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CommonUtil;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.DrawableUtil;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.util.GlobalState;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.prompt.ReadPromptManager;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.ad.ReadViewListener;
import com.evveza.adreader.view.dlg.ExitPopupDialog;
import com.evveza.adreader.view.dlg.GoldVipDialog;
import com.evveza.adreader.view.dlg.TipDialog;
import com.evveza.common.TimeTaskLoop;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignManager;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener,
        ReadViewListener.BottomDialogListener,
        CoverView.CoverListener,
        BookDetailCallback.BookDetailViewCallback,
        ReadDialogListener.ReadEventCallback,
        QuitDialog.QuitListener,
        CatalogPresenter.ChapterListener,
        GoldExchangeDialogFragment.GoldExchangeListener,
        BookDetailListener.BookDetailCallback,
        AuthListener.AuthCallback,
        IgnoreAdDialog.AdActionListener,
        ShareDialog.ShareListener,
        RechargeVipDialog.RechargeVipListener {

    private ServiceConnection conn = null;
    private BookDetailView bookDetailView;
    private PagingController pageController;
    private ChapterManager chapterAdapter;
    private PageHelper pageAdapter;
    /**
     * 阅读时长
     */
    public int mThisReadTime = 0;
    private AutoPageView autoPageView;
    private ConstraintLayout errorLayout;

    private RelativeLayout rootLayout;
    private CatalogGestureLayout catalogGestureLayout;

    private BookShelfItem bookShelfItem;      //记录书籍信息
    public boolean mIsTmpBook = false;
    private YYViewPager viewPager;
    private ContainerView containerView;
    private PageView pageView;
    private AppCompatTextView titleView;
    private ReadMenu readMenu;
    private GuideView guideView;
    private View anchorView;
    private View bottomMenuView;
    private int readMode;//更改阅读模式

    private String traceId;//唯一标识
    private boolean autoReadingFlag = false;
    private boolean coinFlagB = false;
    private String coinTipText;
    private GoldVipDialog vipDialog;
    private ExitPopupDialog confirmDialog;
    private TipDialog tipDialog;
    private FloatCoinView floatCoinView;
    UserAcctBean userAcct;
    Timer readTimer;
    ChapterCallback chapterListener;

    private static boolean pendingReset;

    private DLBookService.BookServiceBinder downloadService;
    private FrameLayout noNetLayout;
    private TextView noNetTextView;
    private ImageView coverImage2;
    private ImageView adIcon;
    private boolean moreOptionShown;
    private boolean isPaused;
    private int dialogState;
    private int startChapterId;
    private int pageTurnCount;
    private int videoRewardState;
    private int readTimeInTeen;
    private int activityHash;
    private long intentTime = 0L;

    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 消息11：隐藏底部菜单提示
            if (msg.what == 11 && ReadActivity.this.bottomMenuView != null) {
                ReadActivity.this.setBottomMenuVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        reportPushState(false);
        HintRotationStore.getInstance().setIndex(0);

        if (bookDetailView != null) {
            bookDetailView.destroy();
        }
        if (autoPageView != null) {
            autoPageView.destroy();
        }
        // The controller is nulled after destroy so later event callbacks that null-check it
        // become no-ops.
        if (pageController != null) pageController.destroy();
        pageController = null;

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // Unregistering throws if the receiver was never registered; the exception is swallowed so
        // the rest of the teardown still runs.
        try {
            unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();

        }

        // Listener removal and unbinding share one try, so if the service binder is null the
        // connection is never unbound here; the failure is only logged.
        try {
            downloadService.removeListener(this);
            unbindService(conn);
            conn = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vipDialog != null) vipDialog.dismiss();
        // Shelf refresh event 1103 is posted only when the page helper recorded a change, and only
        // after it is destroyed.
        if (pageAdapter != null) {
            pageAdapter.destroy();
            if (pageAdapter.needRefreshShelf) {
                EventBus.getDefault().post(new BusBooleanEvent(1103, true));
            }
        }
        AdDispatcher.getInstance().unregister(this);

        if (readTimer != null) readTimer.cancel();
        ReadPromptManager.getInstance().cancel();

        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (floatCoinView != null) {
            floatCoinView.setViewListener(null);
        }

        // Removing all pending messages stops a delayed message 11 from touching the bottom menu
        // after the activity is gone.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        chapterListener = null;

        // Session reading time is added to the stored running total; the total is only written on
        // destroy, so a process kill before this point drops the session's time.
        long time = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_read_total_time", 0L);
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_read_total_time", time + mThisReadTime);

        ReadSettingManager.getInstance().openCount = 0;
        CommonUtil.clear();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        int code = event.code;
        switch (code) {
            case 1001:
                handleBusRefresh();
                break;
            // Code 1004 routes to the video handler matching the dialog state; any other state
            // ignores the event.
            case 1004:
                if (dialogState == 1) {
                    onWatchVideoStart(1);
                } else if (dialogState == 2) {
                    onWatchVideoResult(1);
                }
                break;
            // These codes are handled by the base activity rather than here.
            case 1101:
            case 1104:
            case 1102:
                super.onEventResult(event);
                break;
            default:
                // Failed events of unlisted codes are ignored entirely; every successful one,
                // known or not, refreshes the ad icon and feature gate.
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
                    // The icon shows only in read mode 1, when there is tip text and today has not
                    // been signed.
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
        // An empty or absent font list is reported to the user as a network problem and nothing is
        // downloaded.
        if (fontUrls == null || fontUrls.size() == 0) {
            ToastUtil.show(EvveZaApplication.getContext(), "当前无网络，请稍后再试", 0);
            return;
        }
        int type = event.getType();
        // Font types count from 1 while the list counts from 0; type 1 or anything lower maps to
        // the first URL. A type above the list size throws.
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
        if (handleVolumeKey(keyCode)) return true;

        // While the extra options panel is open, any key first closes it and is consumed, as long
        // as the menu exists.
        if (moreOptionShown) {
            if (readMenu != null) {
                readMenu.closeMoreOption();
                return true;
            }
        }
        // Back is swallowed while the guide is shown so the guide cannot be skipped by leaving the
        // reader.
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
        // Margins are only recomputed while the bottom menu is visible. Each panel state gets its
        // own base height plus 40dp when a navigation bar exists; for example panel two with a bar
        // gives 403 + 40 = 443dp.
        if (bottomMenuView.getVisibility() != View.VISIBLE) return;
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) bottomMenuView.getLayoutParams();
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
        intentTime = System.currentTimeMillis();
        String bookId = params.getStringExtra("keyBookId");
        String from = params.getStringExtra("keyFrom");
        String temporaryBookTrace = params.getStringExtra("keyIsTmpBookTrace");
        String temporaryBook = params.getStringExtra("keyIsTmpBook");
        String bookFreeState = params.getStringExtra("keyBookFreeState");
        String showCover = params.getStringExtra("showCover");

        // A missing extra leaves the current temporary-book flag unchanged; any value other than
        // "false" marks the book as temporary.
        if (temporaryBook != null) {
            if ("false".equals(temporaryBook)) { //是书架的书
                mIsTmpBook = false;
            } else {
                mIsTmpBook = true;
            }
        }
        // Without a loaded book there is nothing to reload, so the activity closes instead of
        // reaching the controller calls below.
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
            // Same book reopened: only the chapter index is copied from the shelf record, so the
            // reader resumes where the shelf says rather than where this instance stood.
            if (TextUtils.isDigitsOnly(bookId)) {
                BookShelfItem bookShelfItem1 = BookShelfManager.getInstance().getBook(Integer.parseInt(bookId));
                bookShelfItem.setChapterIndex(bookShelfItem1.getChapterIndex());
            }
        }
        pageController.reload();
        postReadSync(from);
        loadBookDetailPage();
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
        // Progress is saved before the controller is released, so the saved position reflects the
        // page that was on screen.
        pageController.saveProgress();
        pageController.release();
        if (pageAdapter != null) pageAdapter.pause();
        if (guideView != null) {
            guideView.hide();
        }
        // Temporary books are not on the shelf, so their offset and full record are stored for the
        // shortcut to reopen them.
        if (mIsTmpBook) {
            //for shortcut
            //临时书籍
            GlobalState.getInstance().lastBookOffset = bookShelfItem.getDisplayOffset();
            AppUtils.putInt("shortcut_last_book_Offset", bookShelfItem.getDisplayOffset());
            AppUtils.putString("shortcut_last_book", Util.Gson.toJson(bookShelfItem));
        }
        AppUtils.putBoolean("shortcut_last_book_is_in_book_shelf", !mIsTmpBook);
        sendUpdateBroadcasts();
        // More than 300 units of reading this session mark the session as a long read.
        if (mThisReadTime > 300) {
            GlobalState.getInstance().setLongRead(true);
        }

        // In read mode 3 the accumulated time is persisted and the timer listener detached, so
        // time is not counted while paused.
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
        // State 3 ends the exchange: the web dialog is closed only if it belongs to the same
        // exchange type.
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
                    coinFlagB = true;
                    // onResume is called directly after setting the flag so the resumed state
                    // picks up the exchange result without a real lifecycle change.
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
        // Nothing is drawn while the general error layout is already showing, so the two error
        // screens never stack.
        if (this.errorLayout != null && this.errorLayout.getVisibility() == View.VISIBLE)
            return;

        Drawable drawable;
        int backResId;
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode wins over the skin choice; skin 5 uses the brown set and all other skins the
        // normal set.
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
        // Skins 2 and 7 use a textured background image; others use the plain setting colour.
        if (settingInfo.getSkin() == 2 || settingInfo.getSkin() == 7) {
            noNetLayout.setBackgroundResource(R.mipmap.yy_read_skin);
        } else {
            noNetLayout.setBackgroundColor(settingInfo.getBgColor());
        }
        coverImage2.setImageResource(backResId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelieveReadTime(HashCodeEvent event) {
        // Only the event carrying this activity's hash resets the counter, so other reader
        // instances keep their own time.
        if (activityHash == event.getHashCode()) {
            readTimeInTeen = 0;
        }
    }
}

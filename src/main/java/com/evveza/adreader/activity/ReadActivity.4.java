package com.evveza.adreader.activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.PullActBean;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.bean.read.ReadTaskNewBookBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.global.shelf.BookShelfManager;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.bookdetail.BookDetailViewHelper;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.exit.ExitConfigManager;
import com.evveza.adreader.ui.read.exit.ExitRecommend;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.DeviceInfoHelper;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.BookVipDialog;
import com.evveza.adreader.view.dlg.ChapterJumpDialog;
import com.evveza.adreader.view.dlg.ExitPopupDialog;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.conf.ReadSettingConf;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class ReadActivity extends BaseActivity implements
        ReadMenu.MenuCallback,
        PagingListener, ReadViewListener.BottomDialogListener,
        CoverView.CoverListener,
        BookDetailViewHelper.BookDetailViewCallback, ReadDialogListener.ReadEventCallback,
        QuitDialog.QuitListener, ExitRecommend.ChapterListener,
        GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.BookDetailCallback, AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener, RechargeVipDialog.RechargeVipListener {

    private static final String TAG = "ReadActivity";
    private static final String SIGN_TAG = "read_sign_tag";

    private static boolean pendingReset = false;

    private ChapterJumpDialog chapterJumpDialog;
    private MarkView markView;
    private AutoPageView autoPageView;

    private PagingController pageController;
    private ContainerView containerView;

    private ChapterManager chapterAdapter;

    QuitDialog quitDialog;
    private boolean fullScreenRead;

    private ExitPopupDialog confirmDialog;
    private BookVipDialog bookVipDialog;

    private GuideView guideView;
    private boolean bookIsFree = true;
    private boolean firstLoad = true;
    boolean firstScroll = true;

    private boolean hasShownSignFlow;
    private boolean isPaused;
    private boolean exitConfirmed = false;

    private RelativeLayout rootLayout;
    private CatalogGestureLayout catalogLayout;
    private ReadMenu readMenu;
    //错误显示
    private ConstraintLayout errorLayout;
    private FrameLayout noNetLayout;
    private ImageView coverImage2;
    private TextView noNetTextView;
    private BookDetailView bookDetailView;
    private CoverView coverView;

    private AppCompatImageView backImage2;
    private TextView rightTabText;
    private TextView leftTabText;
    private View bottomDivider;
    private View anchorView;
    // mIsTmpBook 是否临时存在的 book
    public boolean mIsTmpBook;
    private View bottomMenuView;
    private String traceId;
    private AppCompatTextView titleView;
    private ImageView backImage;
    private TextView tipTextView;

    TtsConfigBean ttsConfig;
    ReadTaskNewBookBean newBookTask;
    private ImageView adIcon;


    private BookShelfItem bookShelfItem;
    private List<NewUserExitCfg.ListBeanX.ListBean> exitBookList;
    private ExitConfigManager exitConfig;
    private int chapterNoOffset;
    private CloudyBookProgress cloudyProgress;
    private boolean isCoinUnlocked;

    /**
     * Decides whether the VIP guide may appear. Running modes 3 and 4, ad-free users,
     * coin-unlocked reading and no network all rule it out.
     */
    private boolean shouldShowVipGuide() {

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
        // With no VIP info loaded, the user counts as a normal read VIP, so the guide stays
        // allowed.
        if (DeviceInfoHelper.AppConfigManager.getInstance().getVipInfo() == null) {
            isReadVip = true;
        } else {
            isReadVip = DeviceInfoHelper.AppConfigManager.getInstance().getVipInfo().isNormalReadVip(AppPrefs.isAdFree());
        }
        boolean vipShouldShowAd = ReadSettingManager.getInstance().isVipShowAd();

        if (!isReadVip && !vipShouldShowAd) {
            return false;
        }
        // This can never be true, because the check above already returns for the same first two
        // conditions.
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

        if (fullScreenRead) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private boolean isFreeTimeActive() {
        // Free time is active strictly before the stored end time, in epoch milliseconds.
        long freeTime = AppPrefs.getFreeTimeEnd();
        return System.currentTimeMillis() < freeTime;
    }

    private void applyTheme(int colorMode) {
        markView.setTheme(colorMode, readMenu.isNight());
        chapterAdapter.setTheme(colorMode, readMenu.isNight());
        setFloatViewTheme(colorMode);
        applySkinTheme(colorMode);
        autoPageView.setTheme(colorMode);

        // The -1 defaults remain for colour mode 3 and modes above 8. In those cases the tip
        // background resource stays at its gray default or is set to -1.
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
                // Unknown colour modes also leave the text colours, line colour and icon resources
                // at -1.
                eyeBtnBgResId = -1;
                break;
        }
        // Selected and pressed states share one colour. The empty state set must come last,
        // because it matches every state.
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
        // Only one pull-activity dialog per run. It also needs running mode 1 and must not have
        // been shown today; the day is compared as a "yyyyMMdd" string.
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
            // Malformed config JSON is treated like missing config. A prize type of 0 also means
            // there is nothing to show.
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
        // The dialog is queued through postDialog rather than shown directly, so it waits its turn
        // behind other queued dialogs.
        postDialog(pullActDialogTask);
        return true;
    }

    private void showBookOffState() {
        // Marks the exit as already settled so that leaving this book does not run the usual exit
        // confirmation.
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
        if (AppState.instance.getRunningMode() != 1) {
            return false;
        }
        // With no sign record at all there is no last date to measure from, so the prompt is not
        // shown.
        if (SignManager.isRecordEmpty(AppPrefs.getSignRecord())) {
            return false;
        }
        String lastSignDate = SignManager.parseRecord(AppPrefs.getSignRecord()).date;
        // Already signed today, so no prompt. The date is compared as a "yyyy-MM-dd" string, so it
        // must match the format the sign record is stored in.
        if (Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd").equals(lastSignDate)) {
            return false;
        }
        int intervalDays = MultiProcessStore.instance.get(SignConf.class).getIntervalDays();
        // 距上次签到未超过配置的间隔天数时不弹
        if (intervalDays > 0 && Util.Time.getDayStartTimeMillis(System.currentTimeMillis())
                - Util.Time.string2Millis(lastSignDate, "yyyy-MM-dd") < (intervalDays + 1) * 86400000L) {
            return false;
        }
        // Returns true once the request is issued. The dialog itself appears only later, if the
        // sign data arrives.
        requestSignData(false, 2001);
        return true;
    }

    private void onUserReadCfgResult(int code, Object data) {
        if (code != 0) {
            return;
        }
        UserReadCfg readCfg = (UserReadCfg) data;
        saveReadConfig(readCfg);
        applyReadConfig(readCfg);
    }

    private void showExitDialog() {
        if (bookShelfItem == null) {
            return;
        }
        if (autoPageView != null) {
            autoPageView.pause();
        }
        // Dialog type 3 uses the popup exit dialog, and every other type uses the fragment
        // QuitDialog. Auto paging is paused first and resumed only when the user cancels.
        if (exitConfig.getDialogType() == 3) {
            confirmDialog = ExitPopupDialog.showDialog(this,
                    bookShelfItem.getBookName(),
                    !mIsTmpBook,
                    exitConfig.getRecommendData(), bookShelfItem.getBookId(),
                    exitBookList, new ExitPopupDialog.ExitCallback() {
                        @Override
                        public void clickAddBookToBookshelf() {

                            // The report is built before the add event is posted. It is removed
                            // from pending reports only when the cloud shelf answers with code 0.
                            // On failure it is kept.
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
                            // Set right after the call rather than on success, so once this runs a
                            // later exit will never delete the book.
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
                            // A temporary book, one never added to the shelf, is deleted on exit,
                            // and listeners are told through a "deleteBook" event.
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
                            // Only the first entry of exitBookList is used, whatever pos was
                            // clicked. An empty or null list would throw here.
                            AppUtils.handleJumpUrl(ReadActivity.this, exitBookList.get(0).getJumpUrl(), "", sn);
                            // Only book entries count here: no activity id and a non-zero book id.
                            // Their id is recorded under the "5005" stat key.
                            if (exitBookList.get(0).getActId() == 0 && exitBookList.get(0).getBookId() != 0) {
                                /*书籍*/
                                DeviceInfoHelper.SearchStatCache.instance.get("5005").add("" + exitBookList.get(0).getBookId());
                            }
                        }
                    });
        } else {
            // The fragment dialog is not shown once the activity has stopped running, because
            // showing a fragment at that point can fail.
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

    private void showToast(String msg) {
        ToastUtil.show(this, msg, 0);
    }

    private void showMenuIfReady() {
        // Until the guide reaches step 4 the menu stays hidden. It also needs the page controller
        // to be fully loaded.
        if (AppPrefs.getGuideStep() < 4) {
            return;
        }
        if (readMenu != null && pageController != null && pageController.isLoaded()) {
            // Auto states 1 and 2 are passed to the menu as "auto paging on". Auto paging is
            // paused while the menu is open.
            readMenu.showMenu(autoPageView.getState() == 1 || autoPageView.getState() == 2);
            if (bookDetailView != null) {
                bookDetailView.onMenuShow();
            }
            autoPageView.pause();
        }
    }

    private void showSignPrizeDialog(final SignData signData, final boolean isForce) {
        // The level id is 1-based and picks a prize. A null result, a level below 1, or fewer
        // prizes than the level would index past the list, so nothing is shown.
        if (signData == null || signData.getLevelId() < 1 || signData.getPrizes() == null || signData.getPrizes().size() < signData.getLevelId())
            return;

        SignData.Prize prize = signData.getPrizes().get(signData.getLevelId() - 1);
        // A forced show stamps the prize's sign way as 2, which also bypasses the pop-count limit
        // below.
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

    /**
     * A null or false load result closes the reader. Only a true result starts paging.
     */
    private void onContentLoaded(Boolean loaded) {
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
        if (cloudyProgress == null) {
            return;
        }
        // The cloud progress is kept for a later call while the guide is still below step 4. It is
        // cleared before the dialog opens, so it is offered only once.
        if (EvveZaApplication.getInstance().guideStep < 4) {
            return;
        }
        String chapterName = cloudyProgress.getChapterName();
        int chapterId = cloudyProgress.getChapterId();
        int offset = cloudyProgress.getOffset();
        cloudyProgress = null;
        // Cover and detail views are paused while the jump dialog is up, and resumed on both
        // cancel and jump.
        if (coverView != null && coverView.isShowing()) {
            coverView.pause();
        }
        if (bookDetailView != null && bookDetailView.isShowing()) {
            bookDetailView.pause();
        }
        chapterJumpDialog = ChapterJumpDialog.showDialog(this, chapterName, new ChapterJumpDialog.JumpListener() {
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
                // Jumps to the cloud-saved chapter and offset that were captured before the
                // progress was cleared.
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
        String vipUrl = ActionUrl.URL_AD_VIP;

        // The unlock time defaults to 30 minutes unless the TTS config gives a positive value.
        int unlockMinute = 30;
        if (ttsConfig != null) {
            if (ttsConfig.getUnlockMinute() > 0) {
                unlockMinute = ttsConfig.getUnlockMinute();
            }
            if (ttsConfig.getVipJumpUrl().length() > 0) {
                String vipJumpUrl;
                // A config URL without "http" is treated as a path and joined onto the H5 host.
                // The trace and book parameters are added with "&" if a query string already
                // exists, and with "?" otherwise.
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
        // Only one VIP dialog at a time. The field is cleared on dismiss so that a later request
        // can open a new one.
        if (bookVipDialog != null && bookVipDialog.isShowing()) {
            return;
        }
        bookVipDialog = BookVipDialog.showDialog(this, bookShelfItem, unlockMinute, chapterId, new BookVipDialog.BookVipListener() {
            @Override
            public void clickOpenVipButton() {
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

}

package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.ColorInt;
import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.PullActBean;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.UserAcctBean;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.manager.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.model.UserVipInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailActionListener;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.exchange.ExchangeVipHelper;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ModeDialogUtils;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.SearchStatCache;
import com.evveza.adreader.util.SpeechManager;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.ReadCopySelectView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.CloudyProgressDlg;
import com.evveza.adreader.view.popup.ReadViewListener;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.AppState;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback,
        PagingListener,
        ReadViewListener.BottomDialogListener,
        CoverView.CoverListener,
        BookDetailListener.Callback,
        ReadDialogListener.ReadEventCallback,
        QuitDialog.QuitListener,
        ExchangeVipHelper.Listener,
        GoldExchangeDialogFragment.GoldExchangeListener,
        BookDetailActionListener.Callback,
        AuthListener.AuthCallback,
        RechargeVipDialog.RechargeVipListener,
        ShareDialog.ShareListener,
        IgnoreAdDialog.AdActionListener {
    public int mBookReadWords;
    private boolean bookIsFree = true;
    private boolean bookVipFree = false;
    private ReadMenu readMenu;
    private ReadCopySelectView copySelectView;
    private PagingController pageController;
    public boolean mIsTmpBook;
    private BookShelfItem bookShelfItem;
    private BookDetailView bookDetailView;
    private AutoPageView autoPageView; // 自动翻页
    private boolean autoTurnEnabled = false;

    private int readMode;   //阅读模式
    private String traceId;
    private String lastChapterTitle;
    private boolean fullScreenRead;
    private boolean isClosing = false;
    private DLBookService.DownloadBinder downloadService;

    private CloudyProgressDlg chapterJumpDialog;

    private RelativeLayout rootLayout;

    UserAcctBean userAcctBean;
    TtsConfigBean ttsConfig;

    @Override
    public void finish() {
        // overridePendingTransition runs after super.finish(), the point at which it takes effect
        // for the closing transition.
        super.finish();
        // 无退出动画
        if ("true".equals(lastChapterTitle)) {
            overridePendingTransition(0, 0);
        }
    }

    @ColorInt
    public int getEyeshieldColor(int progress) {
        // Progress is clamped to the range 10..80 before any channel is derived, so the colour
        // never goes fully transparent or past the strongest tint.
        if (progress < 10) progress = 10;
        else if (progress > 80) progress = 80;
        // Each channel falls linearly as progress rises. At 10 the result is alpha 22, red 176,
        // green 158, blue 52; at 80 it is alpha 180, red 10, green 10, blue 0. The float division
        // keeps the fraction from truncating to zero.
        double color = 200 - 190 * (progress / 80f);
        double color1 = 180 - 170 * (progress / 80f);
        double color2 = 60 - 60 * (progress / 80f);
        // Alpha grows with progress while the colour channels shrink, so a higher setting gives a
        // darker, more opaque overlay.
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

    boolean moreOptionShown;
    private int dialogState;

    @Override
    public int getReadCumulativeWords() {
        return mBookReadWords;
    }

    @Override
    public int getReadBookChapterCount() {
        if (chapterAdapter != null) {
            return chapterAdapter.getChapterCount();
        }
        // With no chapter manager yet, a fixed count of 100 is returned instead of zero.
        return 100;
    }

    @Override
    public boolean isInBookShelf() {
        return !mIsTmpBook;
    }

    @Override
    public boolean isLocalBook() {
        // The local-book answer is read from isClosing; goRecommend uses the same flag to stop at
        // the last page.
        return isClosing;
    }

    @Override
    public void closeMoreOption() {
        moreOptionShown = false;
        checkReadState();
    }

    @Override
    public void clickJump(int bookId, String trace, String jumpUrl) {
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
        // A temporary book is only on the shelf for this reading session, so it is removed before
        // leaving and a "deleteBook" event is posted for listeners.
        if (mIsTmpBook) {
            BookShelfManager.getInstance().deleteBook(bookShelfItem.getBookId(), false);
            // A failure while posting the event is only printed, so finish() still runs.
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
        if ("tag_change_mode_normal".equals(tag) && confirmIsOk) {
            StatisticsManager.getInstance().reportEvent("59-4-2", "click", new HashMap<>());
            // Running mode 1 is set before the splash screen is restarted. NEW_TASK with
            // CLEAR_TASK drops the current task, so the app starts again in that mode.
            AppState.setRunningMode(1);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    @Override
    public void currentBookAddToBookshelf(int id) {
        // The report is built before the request so that the same book id can clear its pending
        // cloud report once the server replies.
        final CloudyBookReportBean report = new CloudyBookReportBean(bookShelfItem);
        EventBus.getDefault().post(new BookshelfAddEvent(bookShelfItem.getBookId()));
        CloudyBookShelfApi.instance().updateCloudyShelf(this, report, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), bookShelfItem.getDisplayOffset(),
                Util.Time.millis2String(System.currentTimeMillis()), bookShelfItem.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse result) {
                        // Only a zero result code clears the saved report. On any other code, or
                        // on failure, it stays stored.
                        if (result.getCode() != 0) return;
                        AppPrefs.removeCloudyBookReport(report.getBookId());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
        // From here on the book counts as shelved, so isInBookShelf returns true and clickExitRead
        // no longer deletes it.
        mIsTmpBook = false; // 添加到书架
    }

    @Override
    public boolean checkAndShowBaseModeDilog() {
        // Read mode 2 is answered with the mode dialog, and the true return tells the caller the
        // action was taken over.
        if (readMode == 2) {
            ModeDialogUtils.showModeDialog(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    public CloudyProgressDlg getCloudyProgressDlg() {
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
        BiReporter.sendTtsButton(this, bookShelfItem.getBookId(),
                bookShelfItem.getBookType(), 1, "click", "", bookShelfItem.getSource());
        // Listening is blocked only when there is neither a network nor a ready speech plugin;
        // either one alone is enough to go on.
        if (!Util.Network.isConnected() && !SpeechManager.getInstance().isPluginReady(this)) {
            ToastUtil.showToast(this, "插件准备失败，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        // Auto page turning is closed before the speech page opens, so both never run together.
        autoPageView.closeWithTip("听书已开启，自动翻页已关闭");
        openSpeechPage(this, bookShelfItem.getBookId(),
                bookShelfItem.getChapterIndex(), bookShelfItem.getBookName(), "ReadActivity", ttsConfig);

        if (readMenu != null) {
            readMenu.hideMenu();
        }
    }

    public boolean hideReadMenu() {
        // readMenu is dereferenced without a null check here, unlike hideMenu(); callers need the
        // menu to exist.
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

    private long jumpOnNewIntentTime = 0, onCreateTime = 0;

    public long getJumpOnNewIntentTime() {
        return jumpOnNewIntentTime;
    }

    @Override
    public boolean canShowMenuExcVip() {
        // Any missing part of the exchange-VIP config, or an empty level list, hides the menu tip.
        if (ReadSettingManager.getInstance().getReadConfig() == null || ReadSettingManager.getInstance().getReadConfig().getExchangeVip() == null
                || ReadSettingManager.getInstance().getReadConfig().getExchangeVip().getMenuTipsHungUpSw() == null
                || ReadSettingManager.getInstance().getReadConfig().getExchangeVip().getLevelList() == null
                || ReadSettingManager.getInstance().getReadConfig().getExchangeVip().getLevelList().size() <= 0) {
            return false;
        } else if (2 == ReadSettingManager.getInstance().getReadConfig().getExchangeVip().getMenuTipsHungUpSw().getStatus()) {
            return false;
        } else if (AppState.getRunningMode() == 3
                || AppState.getRunningMode() == 2) {
            return false;
        } else {
            int threshold = ReadSettingManager.getInstance().getReadConfig().getExchangeVip().getMenuTipsHungUpSw().getReadAge();
            // The tip only appears once today's reading age reaches the configured threshold.
            if (dailyReadAge < threshold) {
                return false;
            } else {
                if (AppPrefs.isVip()) {
                    return false;
                }
                List<CoinExcChangeBean.LevelListBean> levelList = ReadSettingManager.getInstance().getReadConfig().getExchangeVip().getLevelList();
                int userCoinNum = DefaultKV.getInstance(this).getValue("key_user_coin_num", 0);
                CoinExcChangeBean.LevelListBean mShowReadExchange = null;
                // A level qualifies when the user's coins cover its price. First-charge levels are
                // compared against their first-charge coin count, and all others against their
                // normal coin count. Null entries are skipped.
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
                // The tip shows when at least one level is affordable; which level pickLevelBean
                // keeps does not change the result.
                return mShowReadExchange != null;
            }
        }
    }

    private int newUserReportNum = 0, latestChapterCount = 0, dailyReadAge = 0;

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

    private int chapterNoOffset = 0;

    public int getThisValidChapterNo() {
        int total = AppPrefs.getReadChapterCount();
        // 总章数小于基点时基点置零
        if (total < chapterNoOffset) {
            chapterNoOffset = 0;
        }
        // The result is the number of chapters read since the base point. With total 12 and base
        // 5, it returns 7.
        return total - chapterNoOffset;
    }

    @Override
    public int getReadProgress() {
        // Zero is returned whenever the controller, the book or the chapter list is not ready, or
        // the list is empty.
        if (pageController == null
                || bookShelfItem == null
                || chapterAdapter == null ||
                chapterAdapter.getChapterCount() <= 0)
            return 0;
        int index = pageController.getChapterId();
        // Chapter ids here are derived from the book id, so subtracting the book id plus one turns
        // the id into a zero-based position. For book 1000, chapter id 1005 gives 4.
        return index > 0
                ? index - bookShelfItem.getBookId() - 1
                : 0;
    }

    @Override
    public ChapterInfo getChapterProgress(int progress) {
        ChapterInfo chapterInfo = null;
        if (chapterAdapter != null) {
            // The index is capped at the chapter count, not count-1, so a progress at or past the
            // end asks getChapterAt for the position equal to the count.
            progress = Math.min(chapterAdapter.getChapterCount(), progress);
            chapterInfo = chapterAdapter.getChapterAt(progress);
        }
        return chapterInfo;
    }

    @Override
    public int getDownloadTaskStatus() {
        // Zero is reported while the download service is not bound.
        if (downloadService == null) return 0;
        return downloadService.getTaskStatus(bookShelfItem.getBookId());
    }

    public void getReaderNewAwardConfig() {
        String configJson = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_pull_act_config", "");
        // With no stored activity config, or a config that cannot be parsed, no request is sent.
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
        // The date is compared as yyyyMMdd text, so the award is requested at most once per
        // calendar day once it has been recorded.
        if (lastDate.equals(currDate)) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("ua", YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.getRunningMode()));
        params.put("aid", AppUtils.getAndroidId());
        params.put("oaid", AppUtils.getOaid());
        params.put("imei", AppUtils.getImei());
        params.put("confId", String.valueOf(configInfo.getId()));
        // The request is tagged "readerNewAward" so it can be identified by that tag.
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
                            // With no saved VIP info the extension counts from now; otherwise it
                            // is added to the stored end time. A parse failure drops into the
                            // outer catch, and nothing is saved.
                            if (TextUtils.isEmpty(vipInfoJson)) {
                                vipEndTime.setTime(System.currentTimeMillis());
                            } else {
                                UserVipInfo vipInfo = AppUtils.parseJson(vipInfoJson, UserVipInfo.class);
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                vipEndTime.setTime(formatter.parse(vipInfo.getVipEndTime()).getTime());
                            }

                            long alterTimems;
                            // Unit 1 is days, unit 3 is hours and anything else is minutes. For
                            // example, 2 days gives 172800000 ms and 3 hours gives 10800000 ms;
                            // the long literal keeps the products from overflowing int.
                            if (awardInfo.getUnit() == 1) {
                                alterTimems = 24 * 60 * 60 * 1000L * awardInfo.getAmount();
                            } else {
                                alterTimems = (awardInfo.getUnit() == 3 ? awardInfo.getAmount() * 60 : awardInfo.getAmount()) * 60 * 1000L;
                            }
                            // The stored end time is extended, not replaced, so awards stack.
                            vipEndTime.setTime(vipEndTime.getTime() + alterTimems);

                            // 更新缓存
                            AppPrefs.saveVipEndDate(vipEndTime);
                            // - 只针对日奖励更新记录
                            if (alterTimems >= 24 * 60 * 60 * 1000L)
                                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_last_date_act_vip_end_time", System.currentTimeMillis() + alterTimems);
                            // The day marker is written only after a VIP award has been applied,
                            // so a failed or empty reply allows another try the same day.
                            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_last_date_act_vip_day", Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd"));

                            // The network callback may not be on the UI thread, so the toast is
                            // posted to it.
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
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("productType", "1");
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 119, params), params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse result) {
                // The response is handled on the main dispatcher. Only the first Google recharge
                // item is kept, and only when the list is not empty.
                com.lrz.coroutine.f.c_2.c(Dispatcher.MAIN, () -> {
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
        StatisticsManager.getInstance().reportEvent("30-10-6", "click",
                new HashMap<>());
        // The click is reported before the network check, so it is counted even when the page does
        // not open.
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
        // Running modes 2 and 3, and the isClosing state, stop at a last-page toast instead of
        // opening the recommendation page.
        if (AppState.getRunningMode() == 2 || AppState.getRunningMode() == 3) {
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

    private ChapterManager chapterAdapter;

    @Override
    public ChapterInfo getChapterInfoFromList(int bookId, int chapterId) {
        return chapterAdapter.findChapterInfo(bookId, chapterId);
    }

    @Override
    public void goldExchange(int coinNum, int type, int amount) {
        if (type == 2) {
            // Only type 2 refreshes VIP info from the server and reports the spend. For every
            // type, the coins are deducted from the local balance.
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
        // The local balance is lowered without a floor, so spending more than the stored coins
        // leaves a negative value.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", userCoinNum - coinNum);
        refreshUserCoin();
    }

    public int isAutoBuy() {
        return ChapterApi.instance().isAutoBuy() ? 1 : 0;
    }

    @Override
    public boolean isCanFlipChapter(int bookId, int chapterId, int freeState) {
        // Flipping is allowed online, for VIP users, or when the book may be read offline.
        // Otherwise it depends on the chapter lying beyond the last downloaded one; an unbound
        // service also allows it.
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
        // The download menu shows for books that are free or free for VIP.
        return bookIsFree || bookVipFree;
    }

    @Override
    public boolean isMark() {
        boolean marked;
        // Any exception from the controller, including a null controller, is reported as not
        // marked.
        try {
            marked = pageController.isMarked();
        } catch (Exception e) {
            e.printStackTrace();
            marked = false;
        }
        return marked;
    }
}

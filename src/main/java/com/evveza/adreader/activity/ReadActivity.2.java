package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.google.gson.reflect.TypeToken;
import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.CoinVipBean;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.bean.read.ReadTaskNewBookBean;
import com.evveza.adreader.bean.read.UserAcctBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.share.ShareDialog;
import com.evveza.adreader.ui.bookdetail.BookDetailCallback;
import com.evveza.adreader.ui.bookdetail.BookDetailListener;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadDialogListener;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.RechargeVipDialog;
import com.evveza.adreader.ui.read.chapter.ChapterPanel;
import com.evveza.adreader.ui.read.page.PageReader;
import com.evveza.adreader.ui.read.popup.ReadPopup;
import com.evveza.adreader.ui.read.quit.QuitDialog;
import com.evveza.adreader.ui.read.readPage.ChapterManager;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.FloatCoinView;
import com.evveza.adreader.ui.read.readPage.paging.PageHelper;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.PagingListener;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.BookVipDialog;
import com.evveza.adreader.view.dlg.GoldVipDialog;
import com.evveza.adreader.view.read.ReadViewListener;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, PagingListener,
        ReadViewListener.BottomDialogListener, CoverView.CoverListener, BookDetailCallback.BookDetailViewCallback,
        ReadDialogListener.ReadEventCallback, QuitDialog.QuitListener,
        ChapterPanel.ChapterListener, GoldExchangeDialogFragment.GoldExchangeListener, BookDetailListener.Callback,
        AuthListener.AuthCallback, IgnoreAdDialog.AdActionListener, ShareDialog.ShareListener,
        RechargeVipDialog.RechargeVipListener {

    private static boolean hasShowMoneyActivity;
    TtsConfigBean ttsConfig;
    private BookShelfItem bookShelfItem;
    private ContainerView containerView;
    private PagingController pageController;
    private PageHelper pageAdapter;
    private ChapterManager chapterAdapter;
    private ReadMenu readMenu;

    private boolean isFirstLoad = true;

    ReadTaskNewBookBean newBookTask;
    ReadTaskBean.ReadAgeBean readAge;
    ReadTaskBean readTask;
    UserReadCfg.SevenSignLayer sevenSignLayer;

    private int newBookTaskSeconds;
    private boolean configLoading;
    private View contentView;
    UserAcctBean userAcct;
    ReadPopup chapterListener;
    private String eventName;
    private int lastTaskAge;
    private long lastConfigPullTime;
    private int readMode;
    private UserReadCfg.GoingReadConfigBean goingRead;

    CoinVipBean coinVip;
    private GoldVipDialog vipDialog;

    private String coinTaskName;
    private boolean isBookFeeFree;
    private BookVipDialog bookVipDialog;
    private long autoCloseTime;
    private boolean bookIsFree = true;
    private boolean bookVipFree = false;
    private String coinTipText ;

    private String lastChapterTitle;

    ImageView bottomImage;
    private ImageView adIcon;
    private ImageView bottomIcon;
    private View bottomDivider;
    private MarkView markView;

    private PopupWindow popupWindow;
    private TextView tipTextView;
    private int dailyReadAge = 0;
    private int currentReadTaskIndex = -1;
    private FloatCoinView floatCoinView ;

    private RecomView recomView;

    private RelativeLayout rootLayout;
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    if (bottomMenuView != null) {
                        setBottomMenuVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void reportReadTimeShow() {

        int readType = getReadType();
        String today = SignUtils.DateFormatter.getToday();
        // Skips the event when this exact date and read type were already reported in this
        // session; eventName holds the date string, lastTaskAge the type.
        if (today.equals(eventName) && readType == lastTaskAge) {
            return;
        }
        // 记录格式为 [日期, 类型]
        String[] data = AppPrefs.getReadTimeShowRecord();
        if (data != null && data.length != 2) {
            return;
        }

        // Reports when there is no record, the date differs, or the type differs, so each
        // date/type pair is sent at most once even across restarts.
        if (data == null || !today.equals(data[0]) || !("" + readType).equals(data[1])) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", readType + "");
            StatisticsManager.getInstance().onEvent("12-41-1", "show",
                    StatisticsManager.getInstance().buildParams(0, "", map));
            // Persists the type so the next launch on the same day can compare against it.
            AppPrefs.saveReadTimeShowType(readType);
            eventName = today;
            lastTaskAge = readType;
        }
    }

    private void startTtsPlayback() {
        openSpeechPage(ReadActivity.this, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex(), bookShelfItem.getBookName(), "ReadActivity",ttsConfig);
    }
    private void applyCloseScreenTime() {
        int screenModel = ReadSettingManager.getInstance().getSettings().getCloseScreenTime();
        applyScreenLockMode(screenModel);
    }

    private PageReader getCurrentPageReader() {
        return pageController != null ? pageController.getPageReader() : null;
    }

    /**
     * Maps the close-screen setting (0 system, 1/2/3 = 5/15/30 minutes, 4 never) to a
     * keep-screen-on flag plus an absolute release time in autoCloseTime.
     */
    private void applyScreenLockMode(int model) {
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
            // Mode 4 keeps the screen on without a deadline, so autoCloseTime is cleared and the
            // deadline check below is skipped.
            case 4://不锁屏
                SignUtils.keepScreenOn(ReadActivity.this);
                autoCloseTime = 0;
                return;
            case 0://系统设置
            default:
                screenOnTime = 0;
                break;
        }
        // When the system sleep timeout already covers the chosen duration (always true for mode
        // 0, where screenOnTime is 0), the keep-on flag is cleared and the system governs sleep.
        if (sysScreenOn >= screenOnTime) {
            SignUtils.clearScreenOn(ReadActivity.this);
            autoCloseTime = 0;
        } else {
            long time = System.currentTimeMillis();
            // Holds the screen on and records when to release it. Example: 15 minutes (900000 ms)
            // with a 60000 ms system timeout gives now + 840000.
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

        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            // The seven-day sign icon shows only when the user has not signed, a tip text exists
            // and readMode is 1.
            private void updateSevenSignButton() {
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
                // dailyReadAge is overwritten again below when a readAge block is present, so that
                // value wins.
                dailyReadAge = cfg.getDailyReadAge();

                coinTipText = cfg.sevenSignText;

                // The icon is touched from the network callback, so the update is posted to the
                // main dispatcher.
                com.lrz.coroutine.f.c_2.c(Dispatcher.MAIN,()->{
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
                    // The duration arrives in minutes and is kept in seconds, e.g. 3 becomes 180.
                    newBookTaskSeconds = cfg.getTaskNewBook().getDuration()*60;
                }
                goingRead = cfg.getOnGoingRead();
                ReadSettingManager.getInstance().setCoinExchange(cfg.getCoinExchange());
                ReadSettingManager.getInstance().setSevenSignAdFeePopText(cfg.getSevenSignAdFeePopText());

                com.lrz.multi.b_2.a.b(SignConf.class).setCfgId(String.valueOf(cfg.getSevenSignCfgId()));

                if(cfg.getCoinExchange() != null && cfg.getCoinExchange().getExchangeFreeAds() != null ){
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count",cfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }

                if(cfg.getAcct() != null){
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", cfg.getAcct().getCoins());
                }

                // coinVip and userAcct are set only when the popup switch exists and the level
                // list is non-empty; otherwise they keep earlier values.
                if(cfg.getCoinExchange() != null && cfg.getCoinExchange().getExchangeVip() != null &&
                        cfg.getCoinExchange().getExchangeVip().getReadPopupSw() != null && cfg.getCoinExchange().getExchangeVip().getLevelList() != null
                        && cfg.getCoinExchange().getExchangeVip().getLevelList().size() > 0){

                    List<CoinExcChangeBean.LevelListBean> levelList = new ArrayList<>();
                    levelList.addAll(cfg.getCoinExchange().getExchangeVip().getLevelList());
                    // Sorts a copy ascending by coins so index 0 is the cheapest level; the
                    // subtraction comparator assumes coin values small enough not to overflow.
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
                    readAge = cfg.getReadAge();
                    dailyReadAge = readAge.getDailyReadAge();
                    refreshReadAge();
                }

                if(cfg.getSevenSignLayer()!=null){
                    sevenSignLayer = cfg.getSevenSignLayer();
                }
            }
            // Failures are ignored; earlier config values stay in use.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Returns on any non-zero code or unparsable data. Download status is hidden only when the
     * book is neither free nor free for book VIPs.
     */
    private void handleVipInfoResult(int code, Object data) {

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

            // Once the user is VIP, closes every purchase or ad-skip prompt still showing; the
            // gold VIP dialog closing also resumes speech playback.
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
                        // dismissAllowingStateLoss avoids an exception if state has already been
                        // saved when the result arrives.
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
        Intent intent =new Intent("action_update");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        Intent intent2 =new Intent("action_benefit_update");
        intent2.setPackage(getPackageName());
        sendBroadcast(intent2);
    }

    /**
     * currentReadTaskIndex is the last claimed tier (-1 before any), so the server gets the next
     * tier as a 1-based number. isFirstLoad stays false while a claim is pending.
     */
    private void requestReadTimeReward(List<ReadTaskBean.ReadAgeBean.ListBean> list, ReadTaskBean.ReadAgeBean.ListBean listBean) {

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
                    // Nothing is shown once the activity stopped running, and the index is not
                    // advanced either.
                    if (!isRunning) {
                        return;
                    }

                    String contentStr = "";
                    //判断如果当前任务为最后一个任务，则重置
                    if(currentReadTaskIndex >= list.size()-1){
                        contentStr = getResources().getString(R.string.toast_read_time,String.valueOf(listBean.getDuration()));
                        currentReadTaskIndex =-1;
                    }else{
                        ReadTaskBean.ReadAgeBean.ListBean readAgeBean = list.get(currentReadTaskIndex + 1);
                        if(readAgeBean.getType() == 1){
                            contentStr = getResources().getString(R.string.toast_read_time_and_coin,String.valueOf(readAgeBean.getDuration()),String.valueOf(readAgeBean.getAmount()));
                        }else{
                            float amount = (float) readAgeBean.getAmount();
                            // Cash amounts are in hundredths and shown with two decimals, e.g. 150
                            // becomes "1.50".
                            float v = amount / 100.0f;
                            String format = String.format("%.2f", v);
                            YYLog.logE("readTimeTask","readActivity领取回调  现金类型  现金 == "+readAgeBean.getAmount()+"    amount == "+v +"    cash_amount == "+ format);

                            contentStr = getResources().getString(R.string.toast_read_time_and_coin_cash,String.valueOf(readAgeBean.getDuration()),format);

                        }
                        currentReadTaskIndex++;
                    }

                    String finalContentStr = contentStr;
                    YYHandler.getInstance().runOnUi(()->{
                        //弹toast
                        try {
                            YYLog.logE("readTimeTask","readActivity领取回调  toast提示 类型 == "+listBean.getType()+"    contentStr == "+ finalContentStr+"    response.getData == "+response.getData());
                            // The reward value in the response is read as a Double; a different
                            // type throws and the toast is skipped by the catch.
                            ToastUtil.showRewardToast(getActivity(), ((Double) response.getData()).intValue(), finalContentStr, listBean.getType(),1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // Status 2 marks the tier as claimed in the local list.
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

    /**
     * index is 0-based: the toast names day index+1 when it was the last level, otherwise previews
     * level index+2 with its coins.
     */
    private void requestSuccessiveReadReward(int index,List<UserReadCfg.ReadTaskLevelBean> list, UserReadCfg.ReadTaskLevelBean listBean) {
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

                    // levelId -1 clears the pending successive-read level after a successful
                    // claim.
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

    /**
     * Same free/VIP parsing as the general VIP result, but only closes the book VIP dialog.
     */
    private void handleBookVipResult(int code, Object data) {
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
}

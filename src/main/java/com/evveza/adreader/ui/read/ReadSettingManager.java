package com.evveza.adreader.ui.read;

import android.text.TextUtils;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.newUserRaffle.ReadRecord;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.CoinExcIgnoreAdBean;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.readPage.manager.ReadPageManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.SignUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.conf.RechargeWealCache;
import com.lrz.multi.MultiProcessStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's shared state: the read settings (font size, line space, skin and night, eye
 * shield, brightness, flip mode, screen-off time; stored by ReadSettingInfo.save()), the coin
 * exchange config of the user read config (kept in DefaultKV), today's ignore-ad exchange record,
 * the current book's push switch, the recharge welfare item and today's saved reading time.
 */
public class ReadSettingManager {

    private static final String KEY_COIN_EXCHANGE = "key_coin_exchange_cfg";
    private static final String KEY_COIN_EXC_IGNORE_AD = "key_coin_exc_ignore_ad_bean";

    private static volatile ReadSettingManager instance;

    // The current book's update push: 1 on, 0 off.
    public int pushState;
    // The push flag stored for the book in its history row.
    public int bookPushState;
    // Set when the user left for the system notification settings to turn push on; the next
    // history load then shows the "on" toast once.
    public boolean pushToggled;
    public String trace;
    public int openCount;
    public long readGoldTaskVipViewShowTime;
    public long cancelDelaySeconds;

    private ReadSettingInfo readSettingInfo;
    private CoinExcChangeBean coinExchange;
    private CoinExcIgnoreAdBean coinExcIgnoreAdBean;
    private String sevenSignAdFeePopText;
    private RechargeItemBean.ItemBean wealRechargeItem;
    private boolean wealDialogPending = true;
    private int rechargeCount;
    private int freeAdDialogState;
    private int showType;
    private int openMode;
    private int bookId;
    private boolean reading;
    private final List<ChapterInfo> chapterList = new ArrayList<>();

    private ReadSettingManager() {
    }

    public static ReadSettingManager getInstance() {
        if (instance == null) {
            synchronized (ReadSettingManager.class) {
                if (instance == null) {
                    instance = new ReadSettingManager();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- read settings

    /**
     * The stored settings, or new ones when nothing is stored yet: font size 20, line space 40,
     * flip mode 1, system brightness and screen-off time. Skin 0 is filled in by the read menu.
     */
    public synchronized ReadSettingInfo getReadSettingInfo() {
        if (readSettingInfo == null) {
            readSettingInfo = AppPrefs.getReadSetting();
            if (readSettingInfo == null) {
                readSettingInfo = new ReadSettingInfo();
                // New settings need none of the read menu's upgrades of settings stored below
                // version 35.
                readSettingInfo.setVersion(Math.max(AppUtils.getVersionCode(Util.getApp()), 35));
                readSettingInfo.setFontSize(20);
                readSettingInfo.setNewFontSize(20);
                readSettingInfo.setLineSpace(40);
                readSettingInfo.setFlipPageMode(1);
                readSettingInfo.setSystemBrightness(true);
                readSettingInfo.setBrightness(50);
            }
        }
        return readSettingInfo;
    }

    public ReadSettingInfo getSettingInfo() {
        return getReadSettingInfo();
    }

    public ReadSettingInfo getSetting() {
        return getReadSettingInfo();
    }

    public ReadSettingInfo getInfo() {
        return getReadSettingInfo();
    }

    public void save() {
        getReadSettingInfo().save();
    }

    // ---------------------------------------------------------------- coin exchange

    public synchronized CoinExcChangeBean getCoinExchange() {
        if (coinExchange == null) {
            String json = DefaultKV.getInstance(Util.getApp()).getValue(KEY_COIN_EXCHANGE, "");
            if (!TextUtils.isEmpty(json)) {
                coinExchange = AppUtils.parseJson(json, CoinExcChangeBean.class);
            }
        }
        return coinExchange;
    }

    /**
     * Keeps the config from the user read config; null clears it.
     */
    public synchronized void setCoinExchange(CoinExcChangeBean bean) {
        coinExchange = bean;
        DefaultKV.getInstance(Util.getApp()).putValue(KEY_COIN_EXCHANGE, bean == null ? null : Util.Gson.toJson(bean));
    }

    public void saveCoinExchange(CoinExcChangeBean bean) {
        setCoinExchange(bean);
    }

    public CoinExcChangeBean getCoinExcChangeBean() {
        return getCoinExchange();
    }

    public CoinExcChangeBean getConfig() {
        return getCoinExchange();
    }

    public CoinExcChangeBean.ExchangeOffLineDlBean getOffLineDlExchange() {
        CoinExcChangeBean bean = getCoinExchange();
        return bean == null ? null : bean.getExchangeOffLineDl();
    }

    /**
     * Today's ignore-ad exchange record; never null.
     */
    public synchronized CoinExcIgnoreAdBean getCoinExcIgnoreAdBean() {
        if (coinExcIgnoreAdBean == null) {
            String json = DefaultKV.getInstance(Util.getApp()).getValue(KEY_COIN_EXC_IGNORE_AD, "");
            if (!TextUtils.isEmpty(json)) {
                coinExcIgnoreAdBean = AppUtils.parseJson(json, CoinExcIgnoreAdBean.class);
            }
            if (coinExcIgnoreAdBean == null) {
                coinExcIgnoreAdBean = new CoinExcIgnoreAdBean();
            }
        }
        return coinExcIgnoreAdBean;
    }

    public synchronized void setCoinExcIgnoreAdBean(CoinExcIgnoreAdBean bean) {
        coinExcIgnoreAdBean = bean;
        DefaultKV.getInstance(Util.getApp()).putValue(KEY_COIN_EXC_IGNORE_AD, bean == null ? null : Util.Gson.toJson(bean));
    }

    public void setSevenSignAdFeePopText(String text) {
        sevenSignAdFeePopText = text;
    }

    /**
     * The seven-day sign prize text shown on the ignore-ad dialog's sign button.
     */
    public String getSignName() {
        return sevenSignAdFeePopText;
    }

    public boolean isVipShowAd() {
        return false;
    }

    public void setFreeAdDialogState(int state) {
        freeAdDialogState = state;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * The show type last stored with setShowType.
     */
    public int getThemeIndex() {
        return showType;
    }

    // ---------------------------------------------------------------- recharge welfare

    public void setGoogleRechargeItem(RechargeItemBean.ItemBean item) {
        wealRechargeItem = item;
    }

    public RechargeItemBean.ItemBean getWealRechargeItem() {
        return wealRechargeItem;
    }

    public RechargeItemBean.ItemBean getWealConfig() {
        return wealRechargeItem;
    }

    /**
     * The welfare dialog may show once per session, and never after a welfare recharge.
     */
    public boolean isWealDialogPending() {
        return wealDialogPending && !MultiProcessStore.INSTANCE.get(RechargeWealCache.class).isWealDone();
    }

    public void setWealDialogPending(boolean pending) {
        wealDialogPending = pending;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(int count) {
        rechargeCount = count;
    }

    // ---------------------------------------------------------------- reading session

    /**
     * Today's saved reading seconds.
     */
    public int getReadTime() {
        ReadRecord record = AppPrefs.getReadRecord();
        if (record != null && SignUtils.DateFormatter.today().equals(record.getData())) {
            return record.getSecondTime();
        }
        return 0;
    }

    public int getReadDuration() {
        return getReadTime();
    }

    /**
     * Today's reading minutes, saved and not yet saved.
     */
    public int getReadAge() {
        return (getReadTime() + ReadPageManager.getInstance().getReadSeconds()) / 60;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterInfo> list) {
        chapterList.clear();
        if (list != null) {
            chapterList.addAll(list);
        }
    }

    /**
     * A new user signed in: the per-user coin exchange state and welfare item are dropped.
     */
    public synchronized void onUserChanged() {
        setCoinExchange(null);
        setCoinExcIgnoreAdBean(null);
        wealRechargeItem = null;
        wealDialogPending = true;
        rechargeCount = 0;
    }
}

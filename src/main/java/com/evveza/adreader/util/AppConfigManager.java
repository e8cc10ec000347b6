package com.evveza.adreader.util;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.main.personal.data.PersonalPageData;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's app configuration (the app basic info, action 35) as the screens read it: kept in
 * memory, stored through AppPrefs so the next start has it before the server answers, and
 * refreshed on demand. The feature switches by VIP state come from its block config.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private volatile AppBasicInfo appBasicInfo;
    private volatile boolean adClosed;
    private volatile String needShowRedDotLink = "";
    private volatile PersonalPageData.Entry personalPageInfo;
    private volatile boolean refreshing;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the stored app info, when there is none in memory yet.
     */
    public void init() {
        if (appBasicInfo == null) {
            setConfig(AppPrefs.getAppConfig());
        }
    }

    /** Takes app info into memory only (a stored copy, or one already saved). */
    public void setConfig(AppBasicInfo info) {
        if (info != null) {
            appBasicInfo = info;
        }
    }

    /** Takes new app info from the server and stores it. */
    public void setAppBasicInfo(AppBasicInfo info) {
        if (info == null) {
            return;
        }
        appBasicInfo = info;
        AppPrefs.saveAppConfig(info);
    }

    public void saveAppInfo(AppBasicInfo info) {
        setAppBasicInfo(info);
    }

    /**
     * Asks the server for the app info again (one request at a time).
     */
    public void refreshConfig() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        AppApi.instance().getAppInfo(EvveZaApplication.getContext(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                refreshing = false;
                if (response.getCode() == 0) {
                    setAppBasicInfo(AppUtils.convertObject(response.getData(), AppBasicInfo.class));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshing = false;
            }
        });
    }

    public AppBasicInfo getAppBasicInfo() {
        init();
        return appBasicInfo;
    }

    public AppBasicInfo getBasicInfo() {
        return getAppBasicInfo();
    }

    public AppBasicInfo getAppConfig() {
        return getAppBasicInfo();
    }

    // ------------------------------------------------------------------ block config

    /**
     * The features the server holds back by VIP state; null when the app info has none.
     */
    public BlockConfig getBlockConfig() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null ? null : info.blockCfg;
    }

    public BlockConfig getConfig() {
        return getBlockConfig();
    }

    public BlockConfig getVipInfo() {
        return getBlockConfig();
    }

    public BlockConfig getSwitchConfig() {
        return getBlockConfig();
    }

    public BlockConfig getAdConfig() {
        return getBlockConfig();
    }

    public BlockConfig getReadTimeConfig() {
        return getBlockConfig();
    }

    // ------------------------------------------------------------------ parts of the app info

    public AppBasicInfo.BenefitBubble getBenefitBubble() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null ? null : info.benefitBubble;
    }

    public AppBasicInfo.Cash7SignInBean getCash7SignInBean() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null ? null : info.cash7SignIn;
    }

    public AppBasicInfo.ChestTaskBean getChestTask() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null ? null : info.chestTask;
    }

    public List<AppBasicInfo.DesktopWidget> getDesktopWidgets() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null || info.desktopCompList == null ? new ArrayList<AppBasicInfo.DesktopWidget>() : info.desktopCompList;
    }

    /** The reading fonts to download, one url per font type. */
    public List<String> getFontUrls() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null || info.FontLibrary == null ? new ArrayList<String>() : info.FontLibrary;
    }

    public AppBasicInfo.CashRaffleCfgBean getRaffleConfig() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null ? null : info.getCashRaffleCfg();
    }

    public String getVipUrl() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null || info.getVipUrl() == null ? "" : info.getVipUrl();
    }

    /** The key of the privacy policy's current version; the red dot shows while it is unseen. */
    public String getPrivacyRedDotFlag() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null || info.getPrivacyDotKey() == null ? "" : info.getPrivacyDotKey();
    }

    /** The key of the about page's current version; the red dot shows while it is unseen. */
    public String getAboutVersion() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null || info.getHyperLinkDot() == null ? "" : info.getHyperLinkDot();
    }

    public String getAboutParam() {
        return getAboutVersion();
    }

    /** Shelf style: 1 grid, 2 list with the continue-reading bar. */
    public int getStyle() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null ? 1 : info.getShelfStyle();
    }

    /** The book store and classify tabs show icons instead of names. */
    public boolean isIconMode() {
        AppBasicInfo info = getAppBasicInfo();
        return info != null && info.isShowBkStoreNameImg == 1;
    }

    public boolean isIconTabStyle() {
        return isIconMode();
    }

    /**
     * The share page's address that the app info gives (a share link's base); empty until the
     * app info has one, when the callers ask for it again.
     */
    public String getToken() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null || info.shareUrl == null ? "" : info.shareUrl;
    }

    // ------------------------------------------------------------------ switches

    /** Set from the user's read config: the server closed ads for this user. */
    public void setAdClosed(boolean adClosed) {
        this.adClosed = adClosed;
    }

    public boolean isAdBlocked() {
        return adClosed;
    }

    public boolean isAdBlockOpen() {
        return adClosed;
    }

    public boolean isEnabled() {
        return adClosed;
    }

    /** No reward videos while ads are closed. */
    public boolean isRewardLimited() {
        return adClosed;
    }

    public boolean isRewardTaskClosed() {
        return adClosed;
    }

    public boolean isAdFreeVip() {
        return AppPrefs.isVip() && AppPrefs.isAdFree();
    }

    public boolean isVip() {
        return AppPrefs.isVip();
    }

    /** Ad clicks and chest tasks are off in the base and teen modes. */
    public boolean isClickLimited() {
        int mode = AppState.instance.getRunningMode();
        return mode == 2 || mode == 3;
    }

    public boolean isChestTaskDisabled() {
        return isClickLimited() || getChestTask() == null;
    }

    public boolean isGuideShown() {
        return AppUtils.getBoolean("shelf_guide_shown", false);
    }

    public void setGuideShown(boolean shown) {
        AppUtils.putBoolean("shelf_guide_shown", shown);
    }

    public void setNeedShowRedDotLink(String link) {
        needShowRedDotLink = link == null ? "" : link;
    }

    /**
     * The account page entry (its url opens the page that undoes an account cancellation); set
     * when the personal page data arrives.
     */
    public PersonalPageData.Entry getPersonalPageInfo() {
        return personalPageInfo;
    }

    public void setPersonalPageInfo(PersonalPageData.Entry entry) {
        personalPageInfo = entry;
    }
}

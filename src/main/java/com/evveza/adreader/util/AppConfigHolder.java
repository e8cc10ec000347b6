package com.evveza.adreader.util;

import com.evveza.adreader.ui.splash.bean.AdTabTypeBean;

/**
 * Config held in memory for the process: the ad-tab config the splash loads (chest, floating
 * icons) and the day a book was last recommended.
 * <p>
 * The ad-tab config is reached under several names (adTabType, adTabConfig, config, tabConfig,
 * tabTypeBean); whichever was assigned last is handed out under all of them the next time the
 * holder is fetched.
 */
public class AppConfigHolder {
    private static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public AdTabTypeBean adTabType;
    public AdTabTypeBean adTabConfig;
    public AdTabTypeBean config;
    public AdTabTypeBean tabConfig;
    public AdTabTypeBean tabTypeBean;

    /** yyyy-MM-dd of the last book recommendation, "" for none this process. */
    public String todayRecommend = "";

    private AdTabTypeBean current;

    private AppConfigHolder() {
    }

    public static AppConfigHolder getInstance() {
        INSTANCE.sync();
        return INSTANCE;
    }

    private synchronized void sync() {
        AdTabTypeBean latest = current;
        for (AdTabTypeBean bean : new AdTabTypeBean[]{adTabType, adTabConfig, config, tabConfig, tabTypeBean}) {
            if (bean != current) {
                latest = bean;
            }
        }
        current = latest;
        adTabType = latest;
        adTabConfig = latest;
        config = latest;
        tabConfig = latest;
        tabTypeBean = latest;
    }
}

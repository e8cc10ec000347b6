package com.evveza.adreader.ui.read.exit;

import com.evveza.adreader.bean.active.ActivePagingData;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.data.conf.ExitRecommendConfig;
import com.lrz.multi.MultiProcessStore;

/**
 * What the reader's exit dialog is built from: the stored exit recommendation config (table
 * exit_recommend_config: the recommendation data and its daily and total show limits) and the
 * dialog type. A new user gets the exit popup (type 3), everyone else the bottom sheet (type 1).
 */
public class ExitConfigManager {

    public static final int TYPE_SHEET = 1;
    public static final int TYPE_POPUP = 3;

    /**
     * A new user is one within a day of the app's activation record, as AppPrefs.shouldReportActive
     * (which sets EvveZaApplication.isNewUser at start) counts one; the reader clears isNewUser once
     * the activation is reported, so the record itself is read here.
     */
    public int getDialogType() {
        ActivePagingData active = AppPrefs.getActivePagingData();
        boolean newUser = active == null ? AppPrefs.shouldReportActive()
                : System.currentTimeMillis() - active.activeTime < 24 * 60 * 60 * 1000L;
        return newUser ? TYPE_POPUP : TYPE_SHEET;
    }

    public String getRecommendData() {
        return getShowConfig().getData();
    }

    public ExitRecommendConfig getShowConfig() {
        return MultiProcessStore.INSTANCE.get(ExitRecommendConfig.class);
    }
}

package com.evveza.adreader.ui.read.exit;

import com.evveza.adreader.activity.EvveZaApplication;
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

    public int getDialogType() {
        return EvveZaApplication.getInstance().isNewUser ? TYPE_POPUP : TYPE_SHEET;
    }

    public String getRecommendData() {
        return getShowConfig().getData();
    }

    public ExitRecommendConfig getShowConfig() {
        return MultiProcessStore.INSTANCE.get(ExitRecommendConfig.class);
    }
}

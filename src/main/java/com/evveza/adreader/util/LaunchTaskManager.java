package com.evveza.adreader.util;

import android.app.Activity;

/**
 * The tasks due when the main screen comes forward after start-up; they are the popup checks of
 * {@link CacheManager}.
 */
public final class LaunchTaskManager {
    private static final LaunchTaskManager INSTANCE = new LaunchTaskManager();

    private LaunchTaskManager() {
    }

    public static LaunchTaskManager getInstance() {
        return INSTANCE;
    }

    public void run(Activity activity, long delayMs) {
        CacheManager.getInstance().scheduleRefresh(activity, delayMs);
    }
}

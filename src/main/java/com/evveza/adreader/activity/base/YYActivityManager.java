package com.evveza.adreader.activity.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was resumed last; the application's lifecycle callbacks keep it
 * up to date. Only a weak reference is held, so a destroyed activity is not kept alive.
 */
public class YYActivityManager {

    private static volatile YYActivityManager instance;

    private WeakReference<Activity> currentActivity;

    private YYActivityManager() {
    }

    public static YYActivityManager getInstance() {
        if (instance == null) {
            synchronized (YYActivityManager.class) {
                if (instance == null) {
                    instance = new YYActivityManager();
                }
            }
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * The activity resumed last, or null when none was resumed yet or it has been collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}

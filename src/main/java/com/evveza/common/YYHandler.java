package com.evveza.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread through one main-looper Handler.
 */
public class YYHandler {

    private static volatile YYHandler instance;

    /**
     * The main-thread Handler; it exists from the first getInstance, and init keeps it.
     */
    public Handler weakHandler;

    private YYHandler() {
        weakHandler = new Handler(Looper.getMainLooper());
    }

    public static YYHandler getInstance() {
        if (instance == null) {
            synchronized (YYHandler.class) {
                if (instance == null) {
                    instance = new YYHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Called once by the application; recreates the Handler only if it was lost.
     */
    public void init() {
        if (weakHandler == null) {
            weakHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Runs at once when called on the UI thread, otherwise posts to it.
     */
    public void runOnUi(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            weakHandler.post(runnable);
        }
    }

    public void runOnUiDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        weakHandler.postDelayed(runnable, delayMillis);
    }
}

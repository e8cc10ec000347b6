package com.evveza.adreader.bi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the ad service: it starts the service, tells it the reader's flip mode and
 * the user's searches, and reports errors.
 * <p>
 * No ad network is wired in: the service here is a plain stand-in that fills no ad. A load ends
 * with {@link AdListener#onNoFill()} unless a test turns filling on with
 * {@link #setTestFill(boolean)}; then every load serves an ad that is watched to its end.
 */
public final class AdSdkHelper {
    private static final String TAG = "AdSdkHelper";

    private static volatile boolean initialized;
    private static volatile boolean testFill;
    private static volatile int flipMode;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told how an ad load ended. */
    public interface AdListener {
        /** An ad was served and is showing. */
        void onAdLoaded();

        /** No ad was available for the slot. */
        void onNoFill();

        /** The ad closed; rewarded is true when it was watched to the end. */
        void onAdClosed(boolean rewarded);
    }

    private AdSdkHelper() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Tests only: true makes every load serve an ad, false (the default) fills none. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** An ad can be served now. */
    public static boolean isAdAvailable() {
        return initialized && testFill;
    }

    /**
     * Loads and shows an ad for a slot (a reward video, an interstitial, a banner); the listener
     * hears the outcome on the main thread.
     */
    public static void loadAd(Context context, final String slot, final AdListener listener) {
        if (listener == null) {
            return;
        }
        final boolean fill = isAdAvailable();
        MAIN.post(() -> {
            if (fill) {
                listener.onAdLoaded();
                listener.onAdClosed(true);
            } else {
                YYLog.logD(TAG, "no fill: " + slot);
                listener.onNoFill();
            }
        });
    }

    /** The reader's page flip mode, which decides where reader ads go. */
    public static void updateFlipMode(Context context, int mode) {
        flipMode = mode;
    }

    /** A search the user made, for the service's targeting. */
    public static void recordSearch(Context context, String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword == null ? "" : keyword);
        StatisticsManager.getInstance().report("ad_search", "show", params);
    }

    /** The search entry was tapped (from the given place). */
    public static void reportSearchClick(Context context, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from == null ? "" : from);
        StatisticsManager.getInstance().report("ad_search", "click", params);
    }

    public static void reportError(Context context, Throwable error) {
        if (error == null) {
            return;
        }
        YYLog.logE(TAG, "error: " + error);
        Map<String, String> params = new HashMap<>();
        params.put("error", error.getClass().getName() + ": " + error.getMessage());
        StatisticsManager.getInstance().report("app_error", "show", params);
    }
}

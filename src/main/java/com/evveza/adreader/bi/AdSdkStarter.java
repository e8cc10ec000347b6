package com.evveza.adreader.bi;

import com.evveza.adreader.stat.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the ad service once the device ids are known and tells it the conversion events it
 * measures (book opens, chapters read, purchases, deep links). The ad service is a stand-in (see
 * {@link AdSdkHelper}); the events are recorded with the app's own statistics.
 */
public final class AdSdkStarter {
    private static volatile boolean started;

    private AdSdkStarter() {
    }

    /** firstStart: this is the install's first start. */
    public static void start(boolean firstStart) {
        if (started) {
            return;
        }
        started = true;
        Map<String, String> params = new HashMap<>();
        params.put("first", firstStart ? "1" : "0");
        event("start", params);
    }

    private static void event(String name, Map<String, String> params) {
        StatisticsManager.getInstance().report("ad_sdk_" + name, "show", params);
    }

    public static void onBookOpen(String bookId, String chapterId) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        event("book_open", params);
    }

    public static void reportChapter(String bookId, String chapterId) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        event("chapter", params);
    }

    /** The deferred deep link came back (data "" when none) after retryCount retries. */
    public static void reportDeeplink(int retryCount, String data, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("retryCount", String.valueOf(retryCount));
        params.put("data", data == null ? "" : data);
        params.put("source", source == null ? "" : source);
        event("deeplink", params);
    }

    /** A purchase: amount in currency, with the order details as JSON. */
    public static void trackPurchase(String currency, double amount, String detail) {
        Map<String, String> params = new HashMap<>();
        params.put("currency", currency);
        params.put("amount", String.valueOf(amount));
        params.put("detail", detail == null ? "" : detail);
        event("purchase", params);
    }

    public static void logPurchase(String currency, double amount, String detail) {
        trackPurchase(currency, amount, detail);
    }

    public static void onPurchase(String currency, double amount, String detail) {
        trackPurchase(currency, amount, detail);
    }
}

/*
 * Single shared coordinator that runs four attribution sources side by side and merges their
 * answers. fetchDeeplink saves the caller's callback, stamps the start time and starts every
 * provider with one shared callback, so each provider answer goes through onProviderResult. There
 * the first non-null result is handed to the caller and the callback is cleared, while every
 * result, success or failure, is timed against the start and reported. setAppsFlyerData and
 * setGooglePreferences pass raw input to two providers, and when they are called relative to
 * fetchDeeplink decides whether those providers answer.
 */
package com.evveza.adreader.deeplink;

import android.content.Context;

import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.deeplink.provider.AppsFlyerProvider;
import com.evveza.adreader.deeplink.provider.DeeplinkParams;
import com.evveza.adreader.deeplink.provider.DeeplinkProvider;
import com.evveza.adreader.deeplink.provider.FacebookProvider;
import com.evveza.adreader.deeplink.provider.GoogleProvider;
import com.evveza.adreader.deeplink.provider.GoogleReferrerProvider;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 深链对象管理类
 * 
 * 支持对接 AppsFlyer, Facebook, GoogleReferrer, Google
 */
public class DeeplinkManager {
    
    private static final String TAG = "link_test";
    
    /**
     * Caller's callback for the current fetch; it is set to null after the first success, so at
     * most one result reaches the caller per fetchDeeplink call.
     */
    private FetchCallback callback;
    
    /**
     * Base for the duration in reportResult; both fetchDeeplink and markRequestStart reset it.
     */
    private long requestStartTime;
    
    /**
     * Keyed by each provider's PROVIDER_NAME; HashMap gives no fixed order for starting them in
     * fetchDeeplink.
     */
    private final Map<String, DeeplinkProvider> providers;
    
    private DeeplinkManager() {
        providers = new HashMap<>();
        // 初始化所有的 provider
        providers.put(AppsFlyerProvider.PROVIDER_NAME, new AppsFlyerProvider());
        providers.put(FacebookProvider.PROVIDER_NAME, new FacebookProvider());
        
        providers.put(GoogleReferrerProvider.PROVIDER_NAME, new GoogleReferrerProvider());
        providers.put(GoogleProvider.PROVIDER_NAME, new GoogleProvider());
    }
    
    private static volatile DeeplinkManager instance;
    
    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock keep
     * two threads from each building a manager.
     */
    public static DeeplinkManager getInstance() {
        if (instance == null) {
            synchronized (DeeplinkManager.class) {
                if (instance == null) {
                    instance = new DeeplinkManager();
                }
            }
        }
        return instance;
    }


    /**
     * Delivery runs before reporting, so the caller hears of a success before its event is sent.
     */
    private void onProviderResult(AttributionData data, int retryCount, String source) {
        deliverResult(data, retryCount, source);
        reportResult(data, retryCount, source);
    }

    /**
     * One lambda shared by all providers, so every answer funnels into the same delivery and
     * reporting path.
     */
    private final FetchCallback resultCallback = (data, retry, source) -> {
        onProviderResult(data, retry, source);
    };

    /**
     * 获取深链数据
     */
    public void fetchDeeplink(FetchCallback callback) {
        this.callback = callback;
        requestStartTime = System.currentTimeMillis();

        // 埋点
        StatisticsManager.getInstance().reportEvent("50-3-6", "show", new HashMap<>());

        for (Map.Entry<String, DeeplinkProvider> entry : providers.entrySet()) {
            DeeplinkProvider provider = entry.getValue();
            // fetch only starts each provider's work; answers come back later, on other threads,
            // through resultCallback.
            provider.fetch(resultCallback);
        }
    }
    
    /**
     * 设置 Google 数据
     * @param context context
     */
    public void setGooglePreferences(Context context) {
        DeeplinkProvider provider = providers.get(GoogleProvider.PROVIDER_NAME);
        if (provider != null) {
            DeeplinkParams params = new DeeplinkParams(
                    context.getSharedPreferences(GoogleProvider.SP_NAME, 0));
            // Only stores the preferences; the Google provider reads them when its fetch runs and
            // finds nothing to read if this was not called before fetchDeeplink.
            provider.setParams(params);
        }

    }
    
    /**
     * 标记请求开始时间
     */
    public void markRequestStart() {
        requestStartTime = System.currentTimeMillis();
    }
    
    /**
     * 设置 AppsFlyer 转化数据
     * @param data data
     */
    public void setAppsFlyerData(String data) {
        DeeplinkProvider provider = providers.get(AppsFlyerProvider.PROVIDER_NAME);
        if (provider != null) {
            // The AppsFlyer provider parses this at once on an IO thread and drops the result
            // unless fetchDeeplink has already set its callback by the time parsing ends.
            DeeplinkParams params = new DeeplinkParams(data);
            provider.setParams(params);
        }
    }
    
    /**
     * 上报结果
     * @param data data
     * @param retryCount 重试 count
     * @param source source
     */
    private synchronized void reportResult(AttributionData data, int retryCount, String source) {
        // Elapsed time since the last start mark, e.g. a start at 1000 ms and a result at 3500 ms
        // give 2500.
        long duration = System.currentTimeMillis() - requestStartTime;
        YYLog.logE(TAG,
                "【" + source + "】发起上报：深度链接请求时长 ---- " + duration + " 重试次数：" + retryCount);
        
        Map<String, String> map = new HashMap<>();
        // A failure is sent as an empty dplink with state fail; a success carries the data as Gson
        // JSON.
        map.put("dplink", data == null ? "" : Util.Gson.toJson(data));
        map.put("time", "" + duration);
        map.put("retryCount", "" + retryCount);
        map.put("source", source);
        map.put("state", data == null ? "fail" : "succeed");
        StatisticsManager.getInstance().reportEvent("50-3-4", "show",
                StatisticsManager.getInstance().buildParams(0, "50-3-4", map));
        
        // The same result also goes to AdSdkStarter, as toString text rather than JSON.
        AdSdkStarter.reportDeeplink(retryCount,
                data == null ? "" : data.toString(), source);
    }
    
    /**
     * 回调通知结果
     * @param data data
     * @param retryCount 重试 count
     */
    private synchronized void deliverResult(AttributionData data, int retryCount, String source) {
        // Null data never reaches the caller, so if every provider fails the caller gets no
        // callback at all; a null callback means a success was already delivered or no fetch was
        // started. Both methods are synchronized on the manager, so answers arriving from provider
        // threads are handled one at a time.
        if (data == null || callback == null) {
            YYLog.logE(TAG, "已经成功发起回调【" + source + "】不再回调通知");
        } else {
            YYLog.logE(TAG,
                    "10秒内【" + source + "]获取到了深链接结果，去打开书籍");
            callback.onFetchResult(data, retryCount, source);
            // Cleared so later successes from slower providers are only reported, not delivered.
            callback = null;
        }
    }
}

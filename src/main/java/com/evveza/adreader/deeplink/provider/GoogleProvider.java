/*
 * Polls a SharedPreferences file for a deferred deep-link string and parses it with
 * DeeplinkParser. setParams must supply the preferences before fetch; fetch reads them once on an
 * IO thread and, without preferences, ends with no callback at all. On a miss, fetchWithRetry
 * rereads the same key after 1000 ms, up to ten times, so about ten seconds in all. A hit calls
 * back with the attempt number, 0 for the first read, and ten misses call back null with 10.
 */
package com.evveza.adreader.deeplink.provider;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.DeeplinkParser;
import com.evveza.adreader.deeplink.FetchCallback;
import com.evveza.common.YYLog;

/**
 * 从 preferences 的 deeplink 字段读取深链数据，未获取到时按间隔重试
 */
public class GoogleProvider implements DeeplinkProvider {
    
    private static final String TAG = "link_test";
    
    public static final String PROVIDER_NAME = "Google";
    
    /**
     * File and key that setGooglePreferences opens and the reads below use.
     */
    public static final String SP_NAME = "google.analytics.deferred.deeplink.prefs";
    public static final String KEY_NAME = "deeplink";
    
    private SharedPreferences sharedPreferences;
    
    private FetchCallback callback;
    
    /**
     * Counts retries already scheduled; fetch does not reset it.
     */
    private int retryCount = 0;
    
    /**
     * Ten one-second waits; changing the entries changes both the wait and the retry limit.
     */
    private final int[] retryDelays = {1000, 1000, 1000, 1000, 1000, 1000,
            1000, 1000, 1000, 1000};

    private void notifyListener(AttributionData data, int count) {
        YYLog.logD(TAG, "【" + PROVIDER_NAME + "】回调通知结果 --- retryCount:" + count + " data : " + data);
        FetchCallback callback = this.callback;
        if (callback != null) {
            callback.onFetchResult(data, count, PROVIDER_NAME);
        }
    }

    /**
     * Null or empty text gives null, and parseFromUri(null) also gives null, so a missing key
     * counts as a miss.
     */
    private Uri parseDeeplink(String link) {
        if (!TextUtils.isEmpty(link)) {
            YYLog.logE(TAG, "深链接原始数据：" + link);
            try {
                return Uri.parse(link);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void fetchFromPreferences() {
        SharedPreferences preferences = sharedPreferences;
        // Without preferences there is no retry and no null callback, so the manager never reports
        // this provider.
        if (preferences == null) {
            return;
        }
        String deeplink = preferences.getString(KEY_NAME, null);
        AttributionData data = DeeplinkParser.parseFromUri(parseDeeplink(deeplink));
        if (data != null) {
            YYLog.logE(TAG, "【" + PROVIDER_NAME + "】成功获取到获取深链接");
            notifyListener(data, 0);
        } else {
            YYLog.logE(TAG, "【" + PROVIDER_NAME + "】未获取到获取深链接 ");
            fetchWithRetry();
        }
    }

    private synchronized void fetchWithRetry() {
        // E.g. after the tenth retry misses, retryCount is 10, the array length, and null is
        // reported with 10.
        if (retryCount >= retryDelays.length) { 
            // Dropping the reference also makes the run below stop at its null check if it fires
            // afterwards.
            this.sharedPreferences = null; // 释放引用
            notifyListener(null, retryCount);
            return;
        }
        long delay = retryDelays[retryCount];
        // Incremented before scheduling, so the run's logs and its callback use this attempt's
        // number.
        retryCount++;
        YYLog.logD(TAG, "【" + PROVIDER_NAME + "】" + delay + "ms后进行第" + retryCount + "次尝试");
        CoroutineLauncher.executeDelay(Dispatcher.IO, new Runnable() {
            @Override
            public void run() {
                YYLog.logD(TAG, "【" + PROVIDER_NAME + "】开始第" + retryCount + "次尝试");
                // The field is read at run time, not captured when the retry was scheduled.
                if (sharedPreferences == null) {
                    YYLog.logD(TAG, "【" + PROVIDER_NAME + "】preferences 为空，返回不处理");
                    return; 
                }
                String deeplink = sharedPreferences.getString(KEY_NAME, null);
                AttributionData data = DeeplinkParser.parseFromUri(parseDeeplink(deeplink));
                if (data != null) {
                    YYLog.logD(TAG, "【" + PROVIDER_NAME + "】" + retryCount + "次尝试成功获取到结果，回调成功");
                    notifyListener(data, retryCount);
                } else {
                    YYLog.logD(TAG, "【" + PROVIDER_NAME + "】" + retryCount + "次尝试未获取到结果");
                    fetchWithRetry();
                }
            }
        }, delay);
    }
    
    @Override
    public void setParams(DeeplinkParams deeplinkParams) {
        if (deeplinkParams != null) {
            // Only keeps the reference; nothing is read until fetch.
            this.sharedPreferences = deeplinkParams.getSharedPreferences();
        }
    }

    @Override
    public void fetch(FetchCallback callback) {
        this.callback = callback;
        YYLog.logE(TAG, "【" + PROVIDER_NAME + "】开始获取" + PROVIDER_NAME + "深链接 ------- ");
        CoroutineLauncher.execute(Dispatcher.IO, () -> {
            fetchFromPreferences();
        });
    }

    @Override
    public void release() {
        YYLog.logE(TAG, "【" + PROVIDER_NAME + "】释放资源");
        // Later results are dropped because notifyListener finds no callback.
        this.callback = null; // 不需要额外清理
    }

    @Override
    public AttributionData parseAttributionData(String de) {
        return AttributionResolver.resolveAttribution(this, de);
    }


}

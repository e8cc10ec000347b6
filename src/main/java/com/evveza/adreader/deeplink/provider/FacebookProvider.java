/*
 * Looks up Facebook's deferred app link and parses its target URI with DeeplinkParser. The first
 * lookup runs in fetch. On a miss, fetchWithRetry schedules further lookups on an IO thread, each
 * only after the previous one failed, with delays of 500, 1000 and 3000 ms. A hit calls back with
 * the attempt number, 0 for the first lookup; after three failed retries it calls back with null
 * and 3.
 */
package com.evveza.adreader.deeplink.provider;

import com.facebook.applinks.AppLinkData;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.DeeplinkParser;
import com.evveza.adreader.deeplink.FetchCallback;
import com.evveza.common.YYLog;

/**
 * Facebook 延迟深链获取，未获取到时按间隔重试
 */
public class FacebookProvider implements DeeplinkProvider {
    
    private static final String TAG = "link_test";
    
    public static final String PROVIDER_NAME = "Facebook";
    
    private FetchCallback callback;
    
    /**
     * One entry per retry: three retries and about 4.5 s of waiting in total after the first miss.
     */
    int[] retryDelays = {500, 1000, 3000};
    
    /**
     * Counts retries already scheduled; fetch does not reset it.
     */
    private int retryCount = 0;
    
    private void notifyListener(AttributionData data, int count) {
        YYLog.logD(TAG, "【" + PROVIDER_NAME + "】回调通知结果 --- retryCount:" + count + " data: " + data);
        FetchCallback callback = this.callback;
        if (callback != null) {
            callback.onFetchResult(data, count, PROVIDER_NAME);
        }
    }
    
    private void handleLinkData(AppLinkData data) {
        // Null link data gives a null URI, which parseFromUri turns into null.
        AttributionData parse = DeeplinkParser
                .parseFromUri(data == null ? null : data.getTargetUri());
        if (parse != null) {
            YYLog.logE(TAG, "【" + PROVIDER_NAME + "】成功获取到获取深链接 ");
            notifyListener(parse, 0);
            return;
        }
        YYLog.logE(TAG, "【" + PROVIDER_NAME + "】未获取到获取深链接 ");
        fetchWithRetry();
    }
    
    private synchronized void fetchWithRetry() {
        // E.g. after the third retry misses, retryCount is 3, equal to the array length, so null
        // is reported with 3.
        if (retryCount >= retryDelays.length) {
            // 重试全部失败
            notifyListener(null, retryCount);
            return;
        }
        long delay = retryDelays[retryCount];
        // Incremented before scheduling, so the run's logs and its success callback see this
        // attempt's number.
        retryCount++;
        YYLog.logD(TAG, "【" + PROVIDER_NAME + "】" + delay + "ms后进行第" + retryCount + "次尝试");
        CoroutineLauncher.executeDelay(Dispatcher.IO, new Runnable() {
            @Override
            public void run() {
                YYLog.logD(TAG, "【" + PROVIDER_NAME + "】开始第" + retryCount + "次尝试");
                AppLinkData.fetchDeferredAppLinkData(EvveZaApplication.getContext(), data -> {
                    AttributionData parse = DeeplinkParser.parseFromUri(data == null ? null : data.getTargetUri());
                    if (parse != null) {
                        YYLog.logD(TAG, "【" + PROVIDER_NAME + "】" + retryCount + "次尝试成功获取到结果，回调成功");
                        notifyListener(parse, retryCount);
                    } else {
                        YYLog.logD(TAG, "【" + PROVIDER_NAME + "】" + retryCount + "次尝试未获取到结果");
                        fetchWithRetry();
                    }
                });
            }
        }, delay);
    }
    
    
    @Override
    public void fetch(FetchCallback callback) {
        this.callback = callback;
        YYLog.logE(TAG, "【" + PROVIDER_NAME + "】开始获取" + PROVIDER_NAME + "深链接 ------- ");
        AppLinkData.fetchDeferredAppLinkData(EvveZaApplication.getContext(),
                data -> handleLinkData(data));
    }
    
    @Override
    public void release() {
        YYLog.logE(TAG, "【" + PROVIDER_NAME + "】释放资源");
        // Without a callback, any lookup that finishes later goes nowhere.
        this.callback = null; // 不需要额外清理
    }
    
    @Override
    public AttributionData parseAttributionData(String de) {
        return AttributionResolver.resolveAttribution(this, de);
    }

    /**
     * Ignores its input; this provider gets its link from the SDK.
     */
    @Override
    public void setParams(DeeplinkParams deeplinkParams) {

    }
}

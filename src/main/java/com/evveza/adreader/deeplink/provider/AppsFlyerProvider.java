/*
 * Parses AppsFlyer conversion data that arrives from outside through setParams. Each setParams
 * call runs the shared AttributionResolver on an IO thread and calls back with retry count 0 on
 * success only; a failed parse produces no callback. fetch just saves the callback, so data is
 * dropped unless fetch has run by the time the background parse ends.
 */
package com.evveza.adreader.deeplink.provider;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.FetchCallback;
import com.evveza.common.YYLog;

/**
 * AppsFlyer：只在成功解析到数据时回调
 */
public class AppsFlyerProvider implements DeeplinkProvider {
    
    private static final String TAG = "link_test";
    
    public static final String PROVIDER_NAME = "AppsFlyer";
    
    private final int[] retryDelays = {1000, 1000, 1000, 1000, 1000, 1000,
            1000, 1000, 1000, 1000};
    
    private int retryCount = 0;
    
    private FetchCallback callback;
    
    private String deeplinkData;

    /**
     * Local copy so the null check and the call use the same reference.
     */
    private void notifyListener(AttributionData data) {
        YYLog.logD(TAG, "【" + PROVIDER_NAME + "】回调通知结果 --- data: " + data);
        FetchCallback callback = this.callback;
        if (callback != null) {
            callback.onFetchResult(data, 0, PROVIDER_NAME);
        }
    }

    private void requestDeeplink() {
        // A null parse ends here silently, so DeeplinkManager never reports an AppsFlyer failure.
        AttributionData data = parseAttributionData(deeplinkData);
        if (data != null) {
            YYLog.logE(TAG, "【" + PROVIDER_NAME + "】成功获取到获取深链接");
            notifyListener(data);
        }
    }
    
    @Override
    public void setParams(DeeplinkParams deeplinkParams) {
        if (deeplinkParams != null) {
            this.deeplinkData = deeplinkParams.getDeeplinkData();
            // Parsing runs off the caller's thread, and each call parses again, so two calls with
            // good data give two callbacks.
            CoroutineLauncher.execute(Dispatcher.IO, () -> {
                requestDeeplink();
            });
        }
    }

    @Override
    public void fetch(FetchCallback callback) {
        this.callback = callback;
        YYLog.logE(TAG, "【" + PROVIDER_NAME + "】开始获取" + PROVIDER_NAME + "深链接 ------- ");

        // 数据由 DeeplinkManager.setAppsFlyerData 传入
    }

    @Override
    public void release() {

    }

    @Override
    public AttributionData parseAttributionData(String de) {
        return AttributionResolver.resolveAttribution(this, de);
    }
}

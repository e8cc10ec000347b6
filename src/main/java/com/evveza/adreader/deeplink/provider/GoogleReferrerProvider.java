/*
 * Reads the Play install referrer and turns it into AttributionData. fetch saves the callback and
 * opens a connection. When setup finishes, the rest runs on an IO thread: an OK response leads to
 * one referrer read, parsed from its channel_id parameter or else from its decoded utm_campaign
 * through AttributionResolver, and the result, null or not, goes to the callback with the retry
 * count. A non-OK response reconnects up to three times, then reports null with 3.
 */
package com.evveza.adreader.deeplink.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.DeeplinkParser;
import com.evveza.adreader.deeplink.FetchCallback;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;
import com.evveza.data.conf.UserSetting;

import java.net.URLDecoder;

/**
 * Google Referrer
 */
public class GoogleReferrerProvider implements DeeplinkProvider {
    
    private static final String TAG = "link_test";
    
    public static final String PROVIDER_NAME = "GoogleReferrer";
    
    FetchCallback callback;
    /**
     * Built once on first connect and reused for retries and release.
     */
    InstallReferrerClient client;
    
    /**
     * Counts failed setups and is also the retry number sent with the result.
     */
    private int retryConnectCount = 0;
    
    private void notifyListener(AttributionData data, int count) {
        YYLog.logD(TAG, "【Google Referrer】回调通知结果 --- retryCount:" + count + " data: " + data);
        FetchCallback callback = this.callback;
        if (callback != null) {
            callback.onFetchResult(data, count, PROVIDER_NAME);
        }
    }
    
    private void startConnection() {
        if (client == null) {
            client = InstallReferrerClient.newBuilder(Util.getApp())
                                                .build();
        }
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Setup-callback work moves to an IO thread before the referrer is read and
                // parsed.
                CoroutineLauncher.execute(Dispatcher.IO, () -> {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        YYLog.logE(TAG, "【Google Referrer】建立连接成功,thread=" + Thread.currentThread().getName());
                        ReferrerDetails response;
                        try {
                            response = client.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            YYLog.logD(TAG, "【Google Referrer】推荐参数：" + referrerUrl);
                            YYLog.logD(TAG, "【Google Referrer】点击时间：" + response.getReferrerClickTimestampSeconds());
                            YYLog.logD(TAG, "【Google Referrer】安装时间：" + response.getInstallBeginTimestampSeconds());
                            
                            // 不含 scheme 的查询串补成完整 URL 再解析参数
                            if (referrerUrl != null && !referrerUrl.contains("://")) {
                                // E.g. "channel_id=cv300a-1_b_42&utm_source=x" becomes a full http
                                // URL so getQueryParameter can read its query; values already
                                // holding "://" are parsed as they are.
                                referrerUrl = "http://reader.example/read?" +
                                        referrerUrl;
                            }
                            Uri uri = Uri.parse(referrerUrl);
                            
                            String channel = uri.getQueryParameter("channel_id");
                            AttributionData data = null;
                            if (!TextUtils.isEmpty(channel)) {
                                // A channel_id that parses wins; utm_campaign is tried only when
                                // channel_id is empty or yields no id.
                                data = DeeplinkParser.parseFromChannel(channel);
                            }
                            
                            if (data == null) {
                                // If utm_campaign is absent, decode receives null and throws, and
                                // the catch below reports null.
                                String utmCampaign = URLDecoder.decode(
                                        uri.getQueryParameter("utm_campaign"), "utf-8");
                                data = parseAttributionData(utmCampaign);
                            }
                            
                            // parseFromChannel always sets the channel while the URI path can
                            // leave it null, so whether the install-referrer flag is set in
                            // UserSetting depends on which path matched.
                            if (data != null && !TextUtils.isEmpty(data.getChannel())) {
                                // 记录来源于 install referrer
                                MultiProcessStore.INSTANCE.get(UserSetting.class)
                                        .setFromInstallReferrer(true);
                            }
                            // Called on both success and a parse miss; DeeplinkManager tells them
                            // apart by whether data is null.
                            notifyListener(data, retryConnectCount);
                        } catch (Exception e) {
                            // Any failure while reading or parsing reports null with the current
                            // count.
                            notifyListener(null, retryConnectCount);
                            YYLog.logE(TAG, "【Google Referrer】建立连接失败 ---");
                            e.printStackTrace();
                        }
                    } else if (retryConnectCount++ < 3) {
                        //限制连接失败重试次数
                        YYLog.logE(TAG, "【Google Referrer】建立连接失败 --- 发起重试 retryConnectCount = " + retryConnectCount +
                                " 错误码：" + responseCode);
                        // The post-increment check lets counts 0, 1 and 2 through, so there are
                        // three reconnects on the same client; the fourth failed setup reaches the
                        // branch below with the count at 4.
                        startConnection();
                    } else {
                        YYLog.logE(TAG, "【Google Referrer】建立连接失败 --- 3次重试后依然失败");
                        // Reports a fixed 3 rather than the counter.
                        notifyListener(null, 3);
                    }
                });
            }
            
            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Only logged; no reconnect happens here.
                YYLog.logE(TAG, "【Google Referrer】onInstallReferrerServiceDisconnected ---");
            }
        });
    }
    
    /**
     * Ignores its input; the referrer comes from the Play service.
     */
    @Override
    public void setParams(DeeplinkParams deeplinkParams) {

    }
    
    @Override
    public void fetch(FetchCallback callback) {
        this.callback = callback;
        // Setup is asynchronous; the result arrives in onInstallReferrerSetupFinished.
        startConnection();
    }
    
    @Override
    public void release() {
        YYLog.logE(TAG, "【Google Referrer】释放资源");
        if (client != null) {
            // Closes the connection; the client object is kept and a later startConnection would
            // reuse it.
            client.endConnection();
        }
        this.callback = null; // 不需要额外清理
    }
    
    @Override
    public AttributionData parseAttributionData(String de) {
        return AttributionResolver.resolveAttribution(this, de);
    }
}

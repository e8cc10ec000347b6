package com.evveza.adreader.deeplink;

import androidx.annotation.Nullable;

/**
 * 获取深链数据的接口回调
 */
public interface FetchCallback {
    
    /**
     * 获取深链数据结果的回调
     * @param data 深链数据，获取失败时为 null
     * @param retryCount 重试次数
     * @param source 数据来源
     */
    void onFetchResult(@Nullable AttributionData data, int retryCount, String source);
}

package com.evveza.adreader.deeplink.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.DeeplinkParser;
import com.evveza.common.YYLog;

public final class AttributionResolver {
    
    private static final String TAG = "link_test";
    
    public static AttributionData resolveAttribution(DeeplinkProvider deeplinkProvider, String de) {
        if (TextUtils.isEmpty(de)) {
            return null;
        }
        YYLog.logE(TAG, "归因原始数据：" + de);
        
        AttributionData parsed = null;
        if (de.startsWith("yueyoureader://")) {
            try {
                Uri uri = Uri.parse(de);
                parsed = DeeplinkParser.parseFromUri(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 如果包含中括号，取中括号中的渠道参数
        if (parsed == null) {
            int start = de.lastIndexOf('[');
            int end = de.lastIndexOf(']');
            String channel = "";
            // Both brackets must sit after index 0; a ']' before the '[' makes substring throw,
            // leaving the channel empty, so parseFromChannel returns null. E.g. "x[cv300a-1_b_42]"
            // yields channel "cv300a-1_b_42".
            if (start > 0 && end > 0) {
                try {
                    channel = de.substring(start + 1, end);
                } catch (Exception e) {
                    YYLog.logE(TAG, "parseAttributionData：", e);
                }
            }
            parsed = DeeplinkParser.parseFromChannel(channel);
        }

        // 仍未解析到，则从 _cv 处开始截取渠道
        if (parsed == null) {
            int start = de.indexOf("_cv");
            if (start > 0) {
                try {
                    // start + 1 drops the underscore, e.g. "ad_cv300a-1_b_7" gives "cv300a-1_b_7"
                    // and id "7".
                    String channel = de.substring(start + 1);
                    parsed = DeeplinkParser.parseFromChannel(channel);
                } catch (Exception e) {
                    YYLog.logE(TAG, "parseAttributionData：", e);
                }
            }
        }

        return parsed;
    }
}

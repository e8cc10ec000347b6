package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * App-level configuration requests.
 */
public class AppApi {
    private static final AppApi INSTANCE = new AppApi();

    public static AppApi instance() {
        return INSTANCE;
    }

    /**
     * The app's basic info (action 35): tabs, shelf style, shortcuts, VIP and voice-package urls.
     */
    public void getAppInfo(Context context, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(context, 35, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }
}

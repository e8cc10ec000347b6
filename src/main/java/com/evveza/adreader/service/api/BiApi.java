package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.Map;

/**
 * Posts reports to the BI host. The caller builds and signs the url; the params are the form
 * fields the signature covers.
 */
public class BiApi {
    private static final BiApi INSTANCE = new BiApi();

    public static BiApi instance() {
        return INSTANCE;
    }

    public void biPostAsync(Context context, String url, Map<String, String> params, ApiListener listener) {
        biPostAsync(context, url, params, false, listener);
    }

    public void biPostAsync(Context context, String url, Map<String, String> params, boolean writeLog, ApiListener listener) {
        ApiEngine.postFormASync(context, url, params, listener, null, writeLog);
    }
}

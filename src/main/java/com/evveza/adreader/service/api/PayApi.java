package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiResponse;

import java.util.Map;

/**
 * Payment notifications to the backend.
 */
public class PayApi {
    private static final PayApi INSTANCE = new PayApi();

    public static PayApi instance() {
        return INSTANCE;
    }

    /**
     * Blocking (action 118): tells the backend the result of a Google Play purchase. True only
     * when the server accepted it (code 0); the caller keeps the data for a retry otherwise.
     */
    public boolean googlePayResultNotify(Context context, Map<String, String> data) {
        String url = ActionUrl.getUrl(context, 118, data);
        ApiResponse response = ApiEngine.postFormSync(context, url, data, null, false);
        return response != null && response.getCode() == 0;
    }
}

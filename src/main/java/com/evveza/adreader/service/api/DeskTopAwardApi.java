package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The award for putting the benefit widget on the home screen.
 */
public class DeskTopAwardApi {

    /**
     * Claims the widget award of the given type (action 113).
     */
    public void getDeskTopAward(Context context, String type, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        String url = ActionUrl.getUrl(context, 113, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }
}

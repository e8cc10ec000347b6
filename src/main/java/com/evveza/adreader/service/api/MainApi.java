/*
 * Fetches the seven-day sign-in configuration for the main screen by signing an empty parameter
 * map into the action-116 url and posting it asynchronously to the caller's listener.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the main screen.
 */
public class MainApi {

    /**
     * The seven-day sign-in configuration and today's state (action 116).
     */
    public void getSevenSignConf(ApiListener listener) {
        // Takes the application context itself, so callers need not pass one.
        Context context = EvveZaApplication.getContext();
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(context, 116, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }
}

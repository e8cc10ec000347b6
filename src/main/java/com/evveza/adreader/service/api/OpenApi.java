package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The open platform: a page of a partner asks for an auth code for the signed-in user.
 */
public class OpenApi {
    private static final OpenApi INSTANCE = new OpenApi();

    public static OpenApi instance() {
        return INSTANCE;
    }

    /**
     * Blocking (action 23): the web page waits for the answer, so it runs on the bridge's thread.
     * Returns the code, or "" when the server refuses or cannot be reached.
     */
    public String getAuthCode(Context context, String openAppId, String openTs, String openSign) {
        Map<String, String> params = new HashMap<>();
        params.put("openAppId", openAppId == null ? "" : openAppId);
        params.put("openTs", openTs == null ? "" : openTs);
        params.put("openSign", openSign == null ? "" : openSign);
        String url = ActionUrl.getUrl(context, 23, params);
        ApiResponse response = ApiEngine.postFormSync(context, url, params, null, false);
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            return "";
        }
        Object data = response.getData();
        if (data instanceof String) {
            return (String) data;
        }
        // An object reply carries the code under "authCode" or "code".
        JsonElement element = new Gson().toJsonTree(data);
        if (element.isJsonObject()) {
            for (String key : new String[]{"authCode", "code"}) {
                JsonElement value = element.getAsJsonObject().get(key);
                if (value != null && value.isJsonPrimitive() && !TextUtils.isEmpty(value.getAsString())) {
                    return value.getAsString();
                }
            }
        }
        return "";
    }
}

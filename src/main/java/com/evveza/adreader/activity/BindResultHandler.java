/*
 * Sends the authorisation code in one form post and routes either outcome, on the UI thread, to
 * the BaseActivity in front at that moment; when the front screen is not a BaseActivity, or there
 * is none, the outcome is dropped. Success converts the response data into a UserInfo, while a
 * server error code and a transport failure both go through fail.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.activity.base.YYActivityManager;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the WeChat account whose authorisation code came back (action 17) to the signed-in user.
 * The outcome goes to the screen in front as a bind (business type 3) login result, which closes
 * its loading dialog and tells the page.
 */
final class BindResultHandler {
    static final int BIZ_BIND = 3;

    private BindResultHandler() {
    }

    static void handleResult(String wxCode) {
        Map<String, String> params = new HashMap<>();
        // A null code is sent as an empty string, so the parameter is always present.
        params.put("code", wxCode == null ? "" : wxCode);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 17, params);
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 is success; any other code is reported with the no-network flag false.
                if (response.getCode() == 0) {
                    UserInfo userInfo = AppUtils.convertObject(response.getData(), UserInfo.class);
                    YYHandler.getInstance().runOnUi(() -> {
                        // Looked up when the UI task runs, not when the request started, so the
                        // result reaches whatever screen is in front by then.
                        BaseActivity activity = front();
                        if (activity != null) activity.loginResult(userInfo, BIZ_BIND);
                    });
                } else {
                    fail(false, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A transport failure is flagged as no-network only if the device reports no
                // connection at the moment of failure.
                fail(!Util.Network.isConnected(), errCode, errMsg);
            }
        }, null, false);
    }

    private static void fail(boolean withoutNetwork, int code, String msg) {
        YYHandler.getInstance().runOnUi(() -> {
            BaseActivity activity = front();
            // A null or empty message is passed on as "".
            if (activity != null) activity.loginFail(withoutNetwork, BIZ_BIND, code, TextUtils.isEmpty(msg) ? "" : msg);
        });
    }

    private static BaseActivity front() {
        Activity activity = YYActivityManager.getInstance().getCurrentActivity();
        // instanceof is false for null, so no current activity also yields null.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }
}

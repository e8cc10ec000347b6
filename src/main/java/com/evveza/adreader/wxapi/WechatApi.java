// Stand-in for the WeChat sign-in service (its SDK and app are not here): a code request gets the service's answer
// that WeChat is not available, so no sign-in code ever comes back.
package com.evveza.adreader.wxapi;

import android.widget.Toast;

import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

public final class WechatApi {
    private static final WechatApi INSTANCE = new WechatApi();

    private WechatApi() {
    }

    public static WechatApi getInstance() {
        return INSTANCE;
    }

    /**
     * Asks WeChat for a sign-in code; state names the flow the code is for (login or bind).
     * Returns whether the request reached WeChat: never here.
     */
    public boolean requestWechatCode(String state) {
        YYLog.logE("WechatApi", "WeChat unavailable, no code for " + state);
        ToastUtil.show(Util.getApp(), "未安装微信", Toast.LENGTH_SHORT);
        return false;
    }
}

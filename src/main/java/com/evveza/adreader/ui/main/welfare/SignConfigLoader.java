/*
 * Fetches the seven-day sign configuration from the server, merges it into the current user's
 * locally stored sign record, and hands the parsed data to an optional Result. The local record is
 * only written when the server reports today as already signed; in that case the sign count, the
 * sign date and, if today's video was watched, the extra date are updated before the caller hears
 * back.
 */
package com.evveza.adreader.ui.main.welfare;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.service.api.MainApi;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.Result;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignManager;
import com.evveza.data.conf.SignConf;

/**
 * 签到配置加载工具类
 */
public final class SignConfigLoader {

    /**
     * 从服务器加载签到配置
     *
     * @param result 加载完成后的回调，可为 null
     */
    public static void loadSignConfig(WelfareCallback callback, Result result) {
        // Loads the seven-day sign config; the callback result is posted to the main thread on
        // success, on failure and on a non-zero response code.
        new MainApi().getSevenSignConf(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only code 0 is treated as success; any other code skips the local merge and the
                // caller receives null instead of data.
                if (response.getCode() == 0) {
                    SignData signData = AppUtils.convertObject(response.getData(), SignData.class);

                    // 将服务器数据并入当前用户的本地数据中
                    String userId = AppPrefs.getUserId();
                    SignConf.UserSign current = SignManager.getUserSign(userId);
                    // A null conversion result skips the merge but is still passed to the caller.
                    // The merge happens only when isTodaySign is exactly 1.
                    if (signData != null && signData.getIsTodaySign() == 1) {
                        // The server's levelId replaces the local count outright. For example,
                        // levelId 3 makes signCount 3, whatever it was before.
                        current.signCount = signData.getLevelId();
                        // 今日已看视频：记录本地 extra 日期
                        if (signData.getIsTodayWatchTV() == 1) {
                            // Both dates use the yyyy-MM-dd pattern, so the stored value can be
                            // compared as a plain day string.
                            current.extra = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        current.signDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                        // The record is written back only inside this branch, so a day not yet
                        // signed on the server leaves the local record untouched.
                        SignManager.putUserSign(userId, current);
                    }

                    // 在主线程回调，通知调用方
                    if (result != null) CoroutineLauncher.launch(Dispatcher.MAIN, () -> result.callBack(signData));
                } else if (result != null) {
                    CoroutineLauncher.launch(Dispatcher.MAIN, () -> result.callBack(null));
                }
            }

            @Override
            public void onFailure(int failCode, String message) {
                if (result != null) CoroutineLauncher.launch(Dispatcher.MAIN, () -> result.callBack(null));
            }
        });
    }
}

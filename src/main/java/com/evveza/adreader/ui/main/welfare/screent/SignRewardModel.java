/*
 * Holds the sign-in state for the reading-screen sign card and sends two form posts: the sign
 * action (action id 115) and the watch-video action (id 117). The callbacks read signData, prize,
 * signType and autoSignMode when the response arrives, so the presenter must fill these fields
 * before calling either method. On success, each post updates the user's local sign record and,
 * when the level points at a valid prize, refreshes account info and posts EventBus events. Only
 * postSign reports statistics and shows a toast for a non-zero code.
 */
package com.evveza.adreader.ui.main.welfare.screent;

import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLModel;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignManager;
import com.evveza.data.conf.SignConf;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SignRewardModel extends YLModel<BookScreenSignPresenter> {
    SignData signData;
    SignData.Prize prize;
    int signIndex;
    // 上报时以 autoSignMode + 1 作为 isAuto
    int autoSignMode = 1;
    boolean firstCycleAutoSign = false;
    boolean watchTvRecorded = false;
    // 用于统计：上报为 type
    int signType = 1;
    String sourceTag = "";
    String extraTag = "";

    void postSign() {
        // The callback uses this local snapshot, so replacing the field while the request is in
        // flight does not change what gets reported or stored.
        SignData signData = this.signData;
        if (signData == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("source", signData.source + "");
        SignConf config = MultiProcessStore.INSTANCE.get(SignConf.class);
        // The value is "1" only when the stored config is both in its first cycle and set to auto
        // sign; in every other case it is "2".
        params.put("isFirstCycleAutoSign", (config.isInFirstCycle() && config.isAutoSign()) ? "1" : "2");
        // The same params map builds the URL and is then sent as the form body, so both carry
        // source and isFirstCycleAutoSign.
        String urlString = ActionUrl.getUrl(EvveZaApplication.getContext(), 115, params);
        ApiEngine.postFormASyncWithTag("", urlString, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code shows the server's message as a toast and leaves the local
                // record unchanged.
                if (response.getCode() == 0) {
                    // 标记今日已签到
                    SignManager.markSignedToday(AppPrefs.getUserId());
                    // 埋点上报 - 根据签到类型和来源
                    HashMap<String, String> statMap = new HashMap<>();
                    statMap.put("type", signType + "");
                    statMap.put("id", signData.getId() + "");
                    statMap.put("source", signData.source + "");
                    statMap.put("isCloseShade", signData.getIsCloseShade() + "");
                    // Evaluation runs left to right, so the two ints are added before the string
                    // is joined. For example, 1 + 1 + "" becomes "2" and not "11".
                    statMap.put("isAuto", autoSignMode + 1 + "");
                    if (prize != null) {
                        statMap.put("award", prize.type + "");
                    }
                    statMap.put("id", signData.getId() + "");
                    // 更新本地 UserSign 的 signCount 为服务器返回的 levelId
                    SignConf.UserSign current = SignManager.getUserSign(AppPrefs.getUserId());
                    // This overwrites the local count with the server's levelId, the same rule
                    // SignConfigLoader applies when loading.
                    current.signCount = signData.getLevelId();
                    SignManager.putUserSign(AppPrefs.getUserId(), current);
                    StatisticsManager.getInstance().report("30-11-6", "show",
                            StatisticsManager.getInstance().buildParams(0, "", statMap));

                    // levelId is 1-based, so level n reads prizes[n - 1]. The guard checks that
                    // such an entry exists; for example, levelId 3 needs at least 3 prizes and
                    // reads index 2. A prize of type 1 also refreshes VIP info, and account info
                    // is refreshed whenever the guard passes.
                    if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
                        if (signData.getPrizes().get(signData.getLevelId() - 1).type == 1) {
                            UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                        }
                        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
                    }
                    // 发送签到成功与个人页刷新事件
                    EventBus.getDefault().post(new SignSuccessEvent());
                    EventBus.getDefault().post(new RefreshPersonalEvent());
                } else {
                    ToastUtil.show(EvveZaApplication.getContext(), response.getMsg(), 0);
                }
            }

            // A transport failure does nothing here: there is no toast and no local change.
            @Override
            public void onFailure(int code, String message) {
            }
        }, true);
    }

    /**
     * The request sends an empty form. Only a code 0 response records today's date in extra, which
     * is the same field SignConfigLoader sets when the server reports today's video as watched.
     */
    void postWatchTv() {
        SignData signData = this.signData;
        if (signData == null) return;
        HashMap<String, String> params = new HashMap<>();
        String urlString = ActionUrl.getUrl(EvveZaApplication.getContext(), 117, params);
        ApiEngine.postFormASyncWithTag("", urlString, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    // 同步更新本地 UserSign 的 extra 为当天日期
                    SignConf.UserSign current = SignManager.getUserSign(AppPrefs.getUserId());
                    current.extra = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                    SignManager.putUserSign(AppPrefs.getUserId(), current);

                    // 刷新账户信息
                    if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
                        if (signData.getPrizes().get(signData.getLevelId() - 1).type == 1) {
                            UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                        }
                        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
                    }
                    // 刷新个人页
                    EventBus.getDefault().post(new RefreshPersonalEvent());
                }
            }

            // Failures and non-zero codes are both silent here, and the local extra date stays as
            // it was.
            @Override
            public void onFailure(int code, String message) {
            }
        }, true);
    }
}

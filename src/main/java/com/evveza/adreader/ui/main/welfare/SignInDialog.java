package com.evveza.adreader.ui.main.welfare;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.AppWelfareDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.conf.SignManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the seven-day sign-in result: the day signed (levelId) and the coins of that day's prize. A user not signed
 * today (the reader's sign icon) is signed first (#115), and the result shows once the server has signed.
 */
public final class SignInDialog {
    private static final String TAG = "sign_in_dialog";

    private SignInDialog() {
    }

    public static void show(FragmentManager manager, SignData data) {
        if (manager == null || data == null || manager.isStateSaved()) {
            return;
        }
        if (data.getIsTodaySign() != 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("source", data.source + "");
            String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 115, params);
            ApiEngine.postFormASyncWithTag("", url, params, new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    YYHandler.getInstance().runOnUi(() -> {
                        if (response.getCode() != 0) {
                            ToastUtil.showToast(EvveZaApplication.getContext(), response.getMsg(), Toast.LENGTH_SHORT);
                            return;
                        }
                        SignManager.markSignedToday(AppPrefs.getUserId());
                        EventBus.getDefault().post(new SignSuccessEvent());
                        if (!manager.isStateSaved()) {
                            showResult(manager, data);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    YYHandler.getInstance().runOnUi(() ->
                            ToastUtil.showToast(EvveZaApplication.getContext(), msg, Toast.LENGTH_SHORT));
                }
            }, true);
            return;
        }
        showResult(manager, data);
    }

    private static void showResult(FragmentManager manager, SignData data) {
        int day = data.getLevelId();
        int amount = 0;
        List<SignData.Prize> prizes = data.getPrizes();
        if (prizes != null && day >= 1 && day <= prizes.size()) {
            SignData.Prize prize = prizes.get(day - 1);
            amount = prize.getAmount() > 0 ? prize.getAmount() : prize.getCoins();
        }
        // The sign's own result: the days signed in a row and the day's coins (WelfareSignDialog tells of a watched
        // video or a made-up sign).
        AppWelfareDialog.newInstance(true, day, amount, "", "").show(manager, TAG);
    }
}

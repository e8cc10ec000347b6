/*
 * Has no layout of its own: onCreate posts one request for the raffle configuration, and on the UI
 * thread show either toasts and finishes or opens the raffle dialog. The activity lives as long as
 * that dialog, since its dismissal finishes it. A draw request's result goes straight to the
 * raffle view's own listener, and the finish callback asks for the user's account info again.
 */
package com.evveza.adreader.activity;

import android.os.Bundle;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.NewUserRaffleDlg;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The new-user raffle opened from an H5 page: loads the raffle (action 52), shows it, draws
 * (action 51) when the user starts it and closes with the popup.
 */
public class NewUserRaffleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(this, 52, params);
        ApiEngine.postFormASync(this, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code yields a null config, and the server's message is what the toast
                // shows.
                RaffleConfig config = response.getCode() == 0
                        ? AppUtils.convertObject(response.getData(), RaffleConfig.class) : null;
                YYHandler.getInstance().runOnUi(() -> show(config, response.getMsg()));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A transport failure takes the same path with the error message.
                YYHandler.getInstance().runOnUi(() -> show(null, errMsg));
            }
        }, null, false);
    }

    private void show(RaffleConfig config, String message) {
        // The activity may already be finishing when the response arrives; then nothing is shown.
        if (isFinishing()) {
            return;
        }
        if (config == null) {
            // A null or empty message falls back to a built-in text.
            ToastUtil.show(this, message == null || message.isEmpty() ? "活动暂不可用" : message, 0);
            finish();
            return;
        }
        NewUserRaffleDlg dialog = NewUserRaffleDlg.show(this, config, new NewUserRaffleDlg.RaffleDlgListener() {
            @Override
            public void onRaffleStart(NewUserRaffleView raffleView, NewUserRaffleDlg dlg) {
                Map<String, String> params = new HashMap<>();
                String url = ActionUrl.getUrl(NewUserRaffleActivity.this, 51, params);
                // Posted with empty parameters; the raffle view's listener handles the result.
                ApiEngine.postFormASync(NewUserRaffleActivity.this, url, params, raffleView.drawListener(), null, false);
            }

            @Override
            public void onRaffleFinish(NewUserRaffleView raffleView) {
                UserApi.instance().getUserAccountInfo(NewUserRaffleActivity.this, null, 0);
            }
        });
        // If the dialog could not be shown, the activity finishes so no empty screen stays open.
        if (dialog == null) {
            finish();
            return;
        }
        // Any dismissal, whether after the draw or by cancelling, ends the activity.
        dialog.setOnDismissListener(d -> finish());
    }
}

/*
 * Shows the account's sign-in binding, and opens the caller's account web pages and logout.
 * start() passes two urls in as intent extras, and onCreate reads them into click handlers. A
 * logout tap posts action 60 and hands the reply to logoutResult on the UI thread. logoutResult
 * either shows a toast and keeps the screen, or ends the session, posts bus event 106 and closes.
 */
package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Account management: the sign-in the account is bound to, the account cancellation page (an H5
 * page) and logout (action 60).
 */
public class AccountManagerActivity extends BaseActivity {
    private static final String KEY_CANCEL_URL = "cancelUrl";
    private static final String KEY_SECOND_URL = "secondUrl";

    /**
     * cancelUrl is the account cancellation page; secondUrl the other account page the caller
     * has (bind phone or logout page), opened from the title.
     */
    public static void start(Activity activity, String cancelUrl, String secondUrl) {
        // With no activity to start from, nothing opens and no error is raised.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AccountManagerActivity.class);
        intent.putExtra(KEY_CANCEL_URL, cancelUrl);
        intent.putExtra(KEY_SECOND_URL, secondUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_title);
        title.setText("账号管理");
        // Read once and captured by the title's click handler; a missing or empty extra makes
        // title taps do nothing.
        final String secondUrl = getIntent().getStringExtra(KEY_SECOND_URL);
        title.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(secondUrl)) {
                AppUtils.openWebPage(this, secondUrl, "", "", "");
            }
        });
        // One flag drives both rows, so Google and Facebook always show the same binding state.
        boolean bound = AppPrefs.isBound();
        ((TextView) findViewById(R.id.tv_google)).setText("Google");
        ((TextView) findViewById(R.id.tv_facebook)).setText("Facebook");
        ((TextView) findViewById(R.id.tv_google_state)).setText(bound ? "已绑定" : "未绑定");
        ((TextView) findViewById(R.id.tv_facebook_state)).setText(bound ? "已绑定" : "未绑定");
        final String cancelUrl = getIntent().getStringExtra(KEY_CANCEL_URL);
        TextView cancel = findViewById(R.id.tv_cancel_account);
        cancel.setText("注销账号");
        cancel.setOnClickListener(v -> {
            // Same rule as the title: without a cancellation url the tap is ignored.
            if (!TextUtils.isEmpty(cancelUrl)) {
                AppUtils.openWebPage(this, cancelUrl, "注销账号", "", "");
            }
        });
        TextView logout = findViewById(R.id.tv_logout_account);
        logout.setText("退出登录");
        logout.setOnClickListener(v -> logout());
    }

    private void logout() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The same empty map goes to both getUrl and the form post.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 60, params);
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Both codes 0 and 6 count as logged out; any other code fails and shows the
                // server's message.
                boolean success = response.getCode() == 0 || response.getCode() == 6;
                // runOnUi moves logoutResult onto the UI thread, since it dismisses the dialog,
                // shows toasts and finishes the activity, whatever thread the listener is called
                // on.
                YYHandler.getInstance().runOnUi(() -> logoutResult(success, response.getMsg()));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A transport failure shows errMsg, or the default text when errMsg is empty.
                YYHandler.getInstance().runOnUi(() -> logoutResult(false, errMsg));
            }
        }, null, false);
    }

    private void logoutResult(boolean success, String message) {
        // The dialog shown by logout() is dismissed on every outcome, before the success check.
        dismissLoadingDialog();
        if (!success) {
            ToastUtil.show(this, TextUtils.isEmpty(message) ? "退出失败，请稍后重试" : message, 0);
            return;
        }
        // exitApp runs before event 106 is posted and before finish, so subscribers receive the
        // event after the app's exit handling.
        EvveZaApplication.getInstance().exitApp();
        EventBus.getDefault().post(new BusBooleanEvent(106, true));
        finish();
    }
}

/*
 * Switches the app between running mode 3 (teen) and mode 1 (normal), behind a four-character
 * password. The activity swaps between two layouts: showIntro reads the current mode and offers
 * the switch, and showPassword takes the password. submit posts it to action 11 when turning teen
 * mode on and to action 12 when turning it off. Only a reply with code 0 reaches switchMode, which
 * stores the new mode, posts an ActivityEvent and restarts at SplashActivity; any other reply or a
 * network failure shows a toast and leaves the mode unchanged.
 */
package com.evveza.adreader.ui.teenager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.event.ActivityEvent;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.AppState;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Adolescent (teen) mode: running mode 3. The first page tells whether the mode is on and offers
 * to switch it; the password page takes the password that turns it on (action 11) or that the
 * server checks to turn it off (action 12). The app then restarts in the new mode; the screens
 * that led here are told to close (ActivityEvent with the launcher's hash).
 */
public class TeenagerActivity extends BaseActivity {
    private static final String KEY_PRE_HASH = "preHash";
    private static final int MODE_TEEN = 3;
    private static final int MODE_NORMAL = 1;

    /**
     * Identifies the screen that launched this one; 0 means none was given, and then no
     * ActivityEvent is posted.
     */
    private int preHash;

    public static void launch(Activity activity, int preHash) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TeenagerActivity.class);
        intent.putExtra(KEY_PRE_HASH, preHash);
        activity.startActivity(intent);
    }

    private boolean isTeenMode() {
        return AppState.INSTANCE.getRunningMode() == MODE_TEEN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preHash = getIntent().getIntExtra(KEY_PRE_HASH, 0);
        showIntro();
    }

    private void showIntro() {
        setContentView(R.layout.activity_adolescent);
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        // The labels follow the mode at the moment the page is drawn.
        boolean on = isTeenMode();
        ((TextView) findViewById(R.id.text_adolescent)).setText(on ? "青少年模式已开启" : "青少年模式未开启");
        ((TextView) findViewById(R.id.text_content)).setText(
                "开启青少年模式后，阅读页将隐藏听书、奖励、分享、下载与自动翻页入口，读到最后一页不再推荐书籍。");
        TextView button = findViewById(R.id.bt_adolescent);
        button.setText(on ? "关闭青少年模式" : "开启青少年模式");
        button.setOnClickListener(v -> showPassword());
    }

    private void showPassword() {
        setContentView(R.layout.activity_adolescent_password);
        // Back on the password page returns to the intro layout rather than closing the screen.
        findViewById(R.id.image_back).setOnClickListener(v -> showIntro());
        // Fixed when the page is drawn, this flag decides both the action and the target mode of
        // the submit.
        final boolean on = isTeenMode();
        ((TextView) findViewById(R.id.text_adolescent)).setText(on ? "输入密码" : "设置密码");
        ((TextView) findViewById(R.id.text_content)).setText(on ? "请输入开启时设置的密码" : "请设置4位数字密码，关闭青少年模式时需要输入");
        findViewById(R.id.ll_appeal).setVisibility(on ? android.view.View.VISIBLE : android.view.View.GONE);
        final EditText password = findViewById(R.id.edit_password);
        TextView button = findViewById(R.id.bt_adolescent);
        button.setText(on ? "关闭青少年模式" : "开启青少年模式");
        button.setOnClickListener(v -> {
            String pwd = password.getText() == null ? "" : password.getText().toString().trim();
            // Only the length is checked: exactly four characters after trimming. For example, "
            // 1234 " trims to "1234" and passes.
            if (pwd.length() != 4) {
                ToastUtil.show(this, "请输入4位数字密码", 0);
                return;
            }
            // With teen mode on, this sends action 12 and returns to mode 1; with it off, it sends
            // action 11 and switches to mode 3.
            submit(on ? 12 : 11, pwd, on ? MODE_NORMAL : MODE_TEEN);
        });
    }

    private void submit(int action, String pwd, final int newMode) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("pwd", pwd);
        String url = ActionUrl.getUrl(this, action, params);
        // Both callbacks post their work through YYHandler.runOnUi before touching the dialog or
        // the toasts.
        ApiEngine.postFormASync(this, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                YYHandler.getInstance().runOnUi(() -> {
                    dismissLoadingDialog();
                    // A non-zero code shows the server's message, or a generic failure text when
                    // that message is empty.
                    if (response.getCode() != 0) {
                        ToastUtil.show(TeenagerActivity.this,
                                TextUtils.isEmpty(response.getMsg()) ? "操作失败" : response.getMsg(), 0);
                        return;
                    }
                    switchMode(newMode);
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                YYHandler.getInstance().runOnUi(() -> {
                    dismissLoadingDialog();
                    ToastUtil.show(TeenagerActivity.this, getString(R.string.app_no_network), 0);
                });
            }
        }, null, false);
    }

    private void switchMode(int mode) {
        AppState.INSTANCE.setRunningMode(mode);
        // The event carries the launcher's hash so that the screens that led here can close
        // themselves.
        if (preHash != 0) {
            EventBus.getDefault().post(new ActivityEvent(preHash));
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity of the task, so the app starts
        // again from the splash screen in the new mode.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

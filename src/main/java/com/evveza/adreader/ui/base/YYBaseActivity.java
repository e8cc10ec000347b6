package com.evveza.adreader.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.binding.ActivityBaseBinding;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen with the common title bar (back button, title, right-hand text) above the content
 * layout of getContentResId; init runs once both are in place.
 */
public abstract class YYBaseActivity extends BaseActivity {

    protected ActivityBaseBinding baseBinding;

    /**
     * Account actions of the screen (logout); results come back through logoutResult.
     */
    protected final AccountPresenter presenter = new AccountPresenter(this);

    public abstract int getContentResId();

    public abstract void init();

    /**
     * The text of the title bar.
     */
    public abstract String getTitleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseBinding = ActivityBaseBinding.inflate(LayoutInflater.from(this));
        setContentView(baseBinding.getRoot());
        LayoutInflater.from(this).inflate(getContentResId(), baseBinding.contentFrame, true);
        initTitleBar();
        init();
    }

    /**
     * Back closes the screen, the title is getTitleName and the right-hand text stays hidden
     * until a screen sets one.
     */
    public void initTitleBar() {
        baseBinding.back.setOnClickListener(v -> finish());
        baseBinding.title.setText(getTitleName());
        if (TextUtils.isEmpty(baseBinding.rightText.getText())) {
            baseBinding.rightText.setVisibility(View.GONE);
        }
        baseBinding.rightText.setOnClickListener(v -> onTitleBarRightClick());
    }

    public void setTitleBarText(String text) {
        baseBinding.title.setText(text);
    }

    public void setTitleBarRightText(String text) {
        baseBinding.rightText.setText(text);
        baseBinding.rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public String getTitleBarRightText() {
        CharSequence text = baseBinding.rightText.getText();
        return text == null ? "" : text.toString();
    }

    public void setTitleBarRightEnabled(boolean enabled) {
        baseBinding.rightText.setEnabled(enabled);
        baseBinding.rightText.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Called when the right-hand text of the title bar is tapped.
     */
    public void onTitleBarRightClick() {
    }

    /**
     * After a login (event 1001) the screen checks again what the account may use; the base
     * fetches the account again.
     */
    public void onPermissionEvent() {
        handleReAccess();
    }

    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    /**
     * A successful logout resets the login report flags and tells every screen (event 106).
     */
    public void logoutResult(boolean isSuccess, int code, String msg) {
        dismissProgressDialog();
        if (isSuccess) {
            EvveZaApplication.getInstance().exitApp();
            EventBus.getDefault().post(new BusBooleanEvent(106, true));
        }
    }

    /**
     * Logout (action 60). Codes 0 and 6 are success; with code 6 the engine already saved the
     * tourist account the server returned.
     */
    public static class AccountPresenter {
        private final YYBaseActivity view;

        AccountPresenter(YYBaseActivity view) {
            this.view = view;
        }

        public void logout() {
            Map<String, String> params = new HashMap<>();
            String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 60, params);
            ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    boolean success = response.getCode() == 0 || response.getCode() == 6;
                    YYHandler.getInstance().runOnUi(() -> view.logoutResult(success, response.getCode(), response.getMsg()));
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    YYHandler.getInstance().runOnUi(() -> view.logoutResult(false, errCode, errMsg));
                }
            }, null, false);
        }
    }
}

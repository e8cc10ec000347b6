/*
 * Drives the phone screen: it sends SMS codes and turns a code into a login or a phone binding.
 * Intent extras set the login type and the trace, and login() hands the work to the model along
 * with that type. requestLogin and requestRegister post action 64 or 65 and report one
 * LoginOutcome through a RequestCallback. onLoginResult either shows the failure text or passes
 * the user to LoginResultHandler as a phone login. The presenter also serves as the handler's
 * LoginResultView.
 */
package com.evveza.adreader.ui.user.login.phone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bi.LoginTypeMapper;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.user.login.LoginOutcome;
import com.evveza.adreader.ui.user.login.LoginResultHandler;
import com.evveza.adreader.ui.user.login.LoginResultView;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CommonParams;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.common.util.Util;
import com.evveza.data.user.UserInfo;

import java.util.HashMap;

/**
 * Phone screen presenter: login type 0 signs in with an SMS code (#64), type 1 binds the phone to
 * the signed-in account (#65). Both results go through LoginResultHandler as a phone login.
 */
public class PhoneLoginPresenter extends YLPresenter<PhoneLoginActivity, PhoneLoginModel> implements LoginResultView {

    /**
     * Receives exactly one LoginOutcome per request, built from either the server reply or the
     * transport failure.
     */
    public interface RequestCallback {
        void onResult(LoginOutcome outcome);
    }

    private int loginType;
    private String trace;

    @Override
    protected void initIntentData() {
        Intent intent = ui.getIntent();
        // A missing extra gives 0, the SMS sign-in path.
        loginType = intent.getIntExtra("login_type", 0);
        trace = intent.getStringExtra("login_trace");
    }

    public int getLoginType() {
        return loginType;
    }

    public void sendCode(String phone) {
        model.phone = phone;
        model.sendSmsCode(phone);
        // The countdown starts as soon as the model is asked to send, without waiting here for the
        // send's result.
        ui.startCountdown();
    }

    public void login(String phone, String code) {
        // The type is copied to the model before the request; only 1 takes the register (bind)
        // path, and every other value logs in.
        model.pendingType = loginType;
        if (loginType == 1) {
            model.register(phone, code);
        } else {
            model.login(phone, code);
        }
    }

    void onRequestStart() {
        ui.loadingView.setVisibility(View.VISIBLE);
    }

    void requestLogin(String phone, String code, RequestCallback callback) {
        request(64, phone, code, callback);
    }

    void requestRegister(String phone, String code, RequestCallback callback) {
        request(65, phone, code, callback);
    }

    /**
     * The phone is sent encrypted, as the code request sent it; requests carry this presenter's
     * hash as tag, which the model cancels on destroy.
     */
    private void request(int action, String phone, String code, RequestCallback callback) {
        Context context = EvveZaApplication.getContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", CommonParams.encrypt(context, phone));
        params.put("code", code);
        String url = ActionUrl.getUrl(context, action, params);
        // The encrypted phone and the plain code are sent as form fields.
        ApiEngine.postFormASyncWithTag(String.valueOf(hashCode()), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                UserInfo userInfo = null;
                // Success needs code 0 and parsed data. For example, code 0 with data that
                // convertObject cannot turn into UserInfo leaves userInfo null, so the outcome
                // fails and carries the server message.
                if (apiResponse.getCode() == 0) {
                    userInfo = AppUtils.convertObject(apiResponse.getData(), UserInfo.class);
                }
                callback.onResult(new LoginOutcome(userInfo != null, apiResponse.getMsg(), userInfo));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // errCode and errMsg are dropped; the user always sees the fixed network-error
                // text.
                callback.onResult(new LoginOutcome(false, "网络错误，请检查网络", null));
            }
        }, true);
    }

    void onLoginResult(LoginOutcome outcome) {
        if (outcome.isSuccess()) {
            onLoginResult(outcome.getUserInfo(), LoginTypeMapper.BI_PHONE);
        } else {
            // Only the failure branch hides the loading view here; on success
            // onLoginResult(UserInfo, int) decides.
            dismissLoading();
            // The server's message wins when it is non-empty; otherwise the default matches the
            // type, with "bind failed" for 1 and "login failed" for any other value.
            showMessage(TextUtils.isEmpty(outcome.getMessage())
                    ? (loginType == 1 ? "绑定失败" : "登录失败") : outcome.getMessage());
        }
    }

    /**
     * A normal account is saved and the screen closes; an account pending cancellation keeps the
     * screen, where the handler offers to abandon the cancellation.
     */
    @Override
    public void onLoginResult(UserInfo userInfo, int type) {
        LoginResultHandler.handleResult(this, userInfo, type);
        // When reached from the outcome path, userInfo is never null, because success is defined
        // as userInfo != null.
        if (userInfo.getState() != 2) {
            ui.finish();
        } else {
            dismissLoading();
        }
    }

    void showMessage(String message) {
        ToastUtil.showToast(Util.getApp(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        // The handler gets the activity itself, not the application context.
        return ui;
    }

    @Override
    public void dismissLoading() {
        ui.loadingView.setVisibility(View.GONE);
    }

    @Override
    public String getTrace() {
        return trace;
    }
}

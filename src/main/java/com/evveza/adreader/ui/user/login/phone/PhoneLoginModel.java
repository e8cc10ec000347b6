/*
 * Holds the request state behind the phone login screen. login and register share one requesting
 * flag, so only one of them is in flight at a time. Each sends its request through the presenter,
 * then clears the flag on the main thread before handing the outcome to presenter.onLoginResult.
 * sendSmsCode posts the encrypted number and shows a success, server or network message through
 * the presenter. onDestroy cancels the requests tagged with the presenter's hash code or with this
 * class's name.
 */
package com.evveza.adreader.ui.user.login.phone;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.user.login.LoginOutcome;
import com.evveza.adreader.util.CommonParams;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLModel;

import java.util.HashMap;

public class PhoneLoginModel extends YLModel<PhoneLoginPresenter> {
    /**
     * Set before a login or register request and cleared only when its outcome arrives; calls made
     * in between return without doing anything.
     */
    boolean requesting;
    String phone;
    int pendingType;

    public void login(String phone, String code) {
        if (requesting) {
            return;
        }
        requesting = true;
        this.presenter.onRequestStart();
        presenter.requestLogin(phone, code, this::onLoginResponse);
    }

    private void onLoginResponse(LoginOutcome loginOutcome) {
        // The outcome callback is moved to the main thread, where the flag is cleared and the
        // presenter updates the screen.
        CoroutineLauncher.launch(Dispatcher.MAIN, () -> onLoginResult(loginOutcome));
    }

    private void onLoginResult(LoginOutcome loginOutcome) {
        requesting = false;
        presenter.onLoginResult(loginOutcome);
    }

    public void register(String phone, String code) {
        if (requesting) {
            return;
        }
        requesting = true;
        this.presenter.onRequestStart();
        presenter.requestRegister(phone, code, this::onRegisterResponse);
    }

    private void onRegisterResponse(LoginOutcome loginOutcome) {
        CoroutineLauncher.launch(Dispatcher.MAIN, () -> onRegisterResult(loginOutcome));
    }

    private void onRegisterResult(LoginOutcome loginOutcome) {
        requesting = false;
        // Registration reports through the same presenter method as login.
        presenter.onLoginResult(loginOutcome);
    }

    public void sendSmsCode(String phone) {
        // Only the encrypted number is sent, both in the form fields and in the parameters given
        // to ActionUrl.getUrl.
        String encryptedPhone = CommonParams.encrypt(EvveZaApplication.getContext(), phone);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", encryptedPhone);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 63, params);
        // The class name serves as the request tag, and onDestroy cancels by that tag.
        ApiEngine.postFormASyncWithTag(getClass().getName(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                String message;
                if (apiResponse.getCode() == 0) {
                    message = "验证码已发送成功，请注意查收！";
                } else {
                    // Any non-zero code shows the server's own message.
                    message = apiResponse.getMsg();
                }
                CoroutineLauncher.launch(Dispatcher.MAIN, () -> showMessage(message));
            }

            private void showMessage(String message) {
                presenter.showMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                CoroutineLauncher.launch(Dispatcher.MAIN, this::showNetworkError);
            }

            private void showNetworkError() {
                presenter.showMessage("网络错误，请检查网络");
            }
        }, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpEngine.getInstance().cancel(String.valueOf(this.presenter.hashCode()));
        HttpEngine.getInstance().cancel(getClass().getName());
    }
}

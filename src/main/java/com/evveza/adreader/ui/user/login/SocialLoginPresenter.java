/*
 * Drives Google and Facebook sign-in for the new login screen and turns each returned profile into
 * an account binding request. initData must run before either launch method, because it stores the
 * Google client in the model and registers the Facebook callback with the screen. A Google result
 * comes back through the screen's activity result and must be passed to handleGoogleSignIn. A
 * Facebook success first fetches the user's profile and then calls facebookLogin. A response with
 * code 0 whose data converts to UserInfo goes to the screen on the main thread, with source 8 for
 * Google or 9 for Facebook. Cancellation, sign-in errors and request failures hide the loading
 * view.
 */
package com.evveza.adreader.ui.user.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.common.util.Util;
import com.evveza.data.user.UserInfo;

/**
 * 社交登录 Presenter
 * 处理 Facebook/Google 登录和账号绑定
 */
public class SocialLoginPresenter extends YLPresenter<NewLoginActivity, LoginModel> {

    @Override
    protected void initData() {
        initGoogleLogin();
        initFacebookLogin();
    }

    @Override
    protected void initIntentData() {}

    /**
     * 初始化 Google 登录客户端
     */
    private void initGoogleLogin() {
        // The ID token is requested with the client id from resources, along with email and
        // profile; the resulting client is stored on the model for launchGoogleSignIn.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().requestIdToken(ui.getResources().getString(R.string.google_clint_id)).build();
        model.googleSignInClient = GoogleSignIn.getClient(ui, gso);
    }

    /**
     * 初始化 Facebook 登录
     */
    private void initFacebookLogin() {
        FacebookLoginHelper.getInstance().registerCallback2(ui, new FacebookLoginHelper.LoginCallback() {
            @Override
            public void onSuccess2(LoginResult loginResult) {
                if (loginResult != null) {
                    // The profile request answers through onUserInfoLoaded below.
                    FacebookLoginHelper.getInstance().requestUserInfo(loginResult, this::onUserInfoLoaded);
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error both only hide the loading view shown by loginWithFacebook; no
                // message is shown.
                doUI(this::hideLoadingOnCancel);
            }

            @Override
            public void onError(FacebookException error) {
                doUI(this::hideLoadingOnError);
            }

            private void hideLoadingOnCancel() {
                ui.hideLoading();
            }

            private void hideLoadingOnError() {
                ui.hideLoading();
            }

            // Receives the id, name and picture fetched for the Facebook user and forwards them
            // unchanged to the account binding request. Without a profile (an empty id) only the
            // loading view is hidden.
            private void onUserInfoLoaded(String userId, String userName, String userPic) {
                if (TextUtils.isEmpty(userId)) {
                    doUI(this::hideLoadingOnError);
                    return;
                }
                facebookLogin(userId, userName, userPic);
            }
        });
    }

    /**
     * 处理 Google 登录结果
     */
    public void handleGoogleSignIn(@NonNull Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, so a failure goes to the catch
            // block instead of producing an account.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // The account id, display name and photo URL string become the open id, nickname and
            // photo of the binding request.
            googleLogin(account.getId(), account.getDisplayName(), account.getPhotoUrl().toString());
        } catch (ApiException e) {
            e.printStackTrace();
            doUI(this::onGoogleLoginFailed);
        }
    }

    private void onGoogleLoginFailed() {
        ui.hideLoading();
    }

    /**
     * 启动 Google 登录
     */
    public void launchGoogleSignIn() {
        ui.showLoading();
        Intent signInIntent = model.googleSignInClient.getSignInIntent();
        // 201 is the request code for the sign-in screen; its result has to be forwarded to
        // handleGoogleSignIn. Loading stays visible until that result or a failure hides it.
        ui.startActivityForResult(signInIntent, 201);
    }

    /**
     * 启动 Facebook 登录
     */
    public void loginWithFacebook() {
        // The check uses the Facebook app's package name. Without that app installed, a toast is
        // shown and neither the loading view nor the login starts.
        if (!SignUtils.isAppInstalled(EvveZaApplication.getInstance(), "com.facebook.katana")) {
            ToastUtil.show(Util.getApp(), ui.getResources().getString(R.string.install_facebook_tips), 0);
            return;
        }
        ui.showLoading();
        // The outcome arrives through the callback registered in initFacebookLogin.
        FacebookLoginHelper.getInstance().logIn(ui);
    }

    /**
     * 绑定 Google 账号
     */
    public void googleLogin(String openId, String nickname, String photo) {
        model.bindGoogleAccount(ui, openId, nickname, photo, new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Only a response with code 0 and data that converts to UserInfo is passed on to
                // the screen.
                if (apiResponse.getCode() == 0) {
                    UserInfo userInfo = (UserInfo) AppUtils.convertObject(apiResponse.getData(), UserInfo.class);
                    if (userInfo != null) {
                        // The handoff to the screen is launched on Dispatcher.MAIN, so it touches
                        // views on the main thread.
                        CoroutineLauncher.launch(Dispatcher.MAIN, () -> onLoginSuccess(userInfo));
                    }
                }
            }

            private void onLoginSuccess(UserInfo userInfo) {
                // 8 marks the login as Google in the screen's success handling.
                ui.handleLoginSuccess(userInfo, 8);
            }

            @Override
            public void onFailure(int code, String msg) {
                doUI(this::hideLoadingOnFailure);
            }

            private void hideLoadingOnFailure() {
                ui.hideLoading();
            }
        });
    }

    /**
     * 绑定 Facebook 账号
     */
    public void facebookLogin(String facebookId, String facebookName, String facebookPhoto) {
        // Response handling matches googleLogin: code 0 with data that converts leads to the
        // screen, and a failure hides loading.
        model.bindFacebookAccount(ui, facebookId, facebookName, facebookPhoto, new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    UserInfo userInfo = (UserInfo) AppUtils.convertObject(apiResponse.getData(), UserInfo.class);
                    if (userInfo != null) {
                        CoroutineLauncher.launch(Dispatcher.MAIN, () -> onLoginSuccess(userInfo));
                    }
                }
            }

            private void onLoginSuccess(UserInfo userInfo) {
                // 9 marks the login as Facebook; apart from the model call, this is the only
                // difference from googleLogin.
                ui.handleLoginSuccess(userInfo, 9);
            }

            @Override
            public void onFailure(int code, String msg) {
                doUI(this::hideLoadingOnFailure);
            }

            private void hideLoadingOnFailure() {
                ui.hideLoading();
            }
        });
    }
}

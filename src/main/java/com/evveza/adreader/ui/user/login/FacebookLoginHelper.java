/*
 * Wraps the Facebook SDK login for this app in a lazily created singleton. A caller first runs
 * registerCallback2, which creates the shared CallbackManager and routes LoginManager results to
 * its LoginCallback, then calls logIn to start the permission flow. The hosting activity must pass
 * its onActivityResult through so the manager can deliver the outcome. After success,
 * requestUserInfo asks the Graph API for the profile, then asks for the picture URL in a second
 * request, and reports all three values together through UserInfoCallback.
 */
package com.evveza.adreader.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginHelper {
    /**
     * Static and shared by every caller; each registerCallback2 replaces it, so only the latest
     * registration receives results.
     */
    private static CallbackManager callbackManager;
    private static FacebookLoginHelper instance;

    private FacebookLoginHelper() {
    }

    public static FacebookLoginHelper getInstance() {
        if (instance == null) {
            synchronized (FacebookLoginHelper.class) {
                if (instance == null) {
                    instance = new FacebookLoginHelper();
                }
            }
        }
        return instance;
    }

    public void registerCallback2(Context context, LoginCallback callback) {
        // The context argument is not used; the new manager is registered with the global
        // LoginManager.
        callbackManager = CallbackManager.Factory.create();
        if (callbackManager != null) {
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {

                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // A null result is dropped silently, so neither success nor failure
                            // reaches the caller in that case.
                            if (loginResult != null) {
                                if (callback != null) {
                                    callback.onSuccess2(loginResult);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            LoginCallback loginCallback1 = callback;
                            if (loginCallback1 != null) {
                                loginCallback1.onCancel();
                            }
                        }

                        @Override
                        public void onError(FacebookException error) {
                            LoginCallback loginCallback1 = callback;
                            if (loginCallback1 != null) {
                                loginCallback1.onError(error);
                            }
                        }
                    });
        }
    }

    public void logIn(Activity context) {
        // Only public_profile is requested; results arrive through onActivityResult and the
        // registered callback.
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
    }

    public void requestUserInfo(LoginResult loginResult, UserInfoCallback callback) {
        // 获取用户详细信息
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null graph object still reports, with empty id, name and picture URL.
                        if (object == null) {
                            callback.onUserInfo("", "", "");
                            return;
                        }

                        // optString gives an empty string for a missing key, so an empty id makes
                        // fetchProfilePicture return early and onUserInfo is then never called.
                        String userId = object.optString("id");
                        String userName = object.optString("name");

                        // 再单独请求用户头像，取得后一并回调
                        fetchProfilePicture(userId, pictureUrl -> callback.onUserInfo(userId, userName, pictureUrl));
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void fetchProfilePicture(String facebookUserId, PictureCallback callback) {
        // A null or empty id exits without invoking the callback at all, unlike the error paths
        // below, which report an empty URL.
        if (facebookUserId == null || facebookUserId.length() == 0) {
            return;
        }
        Bundle params = new Bundle();
        // With redirect off, the Graph API answers with JSON holding data.url instead of the image
        // itself, which the parsing below depends on; the size is asked as 500 by 500.
        params.putBoolean("redirect", false);
        params.putString("height", "500");
        params.putString("type", "normal");
        params.putString("width", "500");
        // The request uses the globally current access token, not the one from the login result.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + facebookUserId + "/picture", params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response == null) {
                    callback.onPicture("");
                    return;
                }
                if (response.getError() != null) {
                    callback.onPicture("");
                    return;
                }
                JSONObject data = response.getJSONObject();
                if (data == null) {
                    callback.onPicture("");
                    return;
                }

                String url = "";
                // A missing data object or url key falls back to the empty string.
                try {
                    url = data.getJSONObject("data").getString("url");
                } catch (Exception e) {
                    // ignore
                }
                callback.onPicture(url);
            }
        }).executeAsync();
    }

    // 在 Activity 中接收回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until registerCallback2 has run; before that, results are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface LoginCallback {
        void onSuccess2(LoginResult loginResult);

        void onCancel();

        void onError(FacebookException error);

    }


    public interface UserInfoCallback {
        void onUserInfo(String userId, String userName, String pictureUrl);
    }


    public interface PictureCallback {
        void onPicture(String pictureUrl);
    }

}

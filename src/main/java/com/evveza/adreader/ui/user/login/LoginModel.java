/*
 * Model layer of the social login screen that sends account-binding requests for Google and
 * Facebook. Each bind method puts the provider's user id, name and avatar URL into one map. It
 * uses that map both to build the action URL and as the form body, and posts it asynchronously,
 * passing results to the given listener.
 */
package com.evveza.adreader.ui.user.login;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.ui.mvp.YLModel;

import java.util.HashMap;

/**
 * 登录数据模型
 * 只负责API调用
 */
public class LoginModel extends YLModel<SocialLoginPresenter> {
    /**
     * Public and not set in this class.
     */
    public GoogleSignInClient googleSignInClient;

    // 常量
    public static final int REQUEST_CODE_GOOGLE = 201;

    /**
     * 绑定谷歌账号
     */
    public void bindGoogleAccount(Context context, String userId, String userName, String userAvatar, ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("googleUserId", userId);
        params.put("googleUserName", userName);
        params.put("googleUserHeadImgUrl", userAvatar);
        String url = ActionUrl.getUrl(context, 121, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    /**
     * 绑定Facebook账号
     */
    public void bindFacebookAccount(Context context, String userId, String userName, String userAvatar, ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("facebookUserId", userId);
        params.put("facebookUserName", userName);
        params.put("facebookUserHeadImgUrl", userAvatar);
        String url = ActionUrl.getUrl(context, 122, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

}

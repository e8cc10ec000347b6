package com.evveza.adreader.ui.user.login;

import com.evveza.data.user.UserInfo;

/**
 * 登录结果视图接口
 */
public interface LoginResultView extends LoginSupporter {
    /**
     * 登录结果回调
     * @param userInfo 用户信息
     * @param type 登录类型
     */
    void onLoginResult(UserInfo userInfo, int type);

    String getTrace();

}

/*
 * Immutable result of a login attempt: a success flag, a message and the user info, exposed both
 * as public final fields and through getters.
 */
package com.evveza.adreader.ui.user.login;

import com.evveza.data.user.UserInfo;

public class LoginOutcome {
    public final boolean success;
    public final String message;
    public final UserInfo userInfo;

    public LoginOutcome(boolean success, String message, UserInfo userInfo) {
        this.success = success;
        this.message = message;
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}

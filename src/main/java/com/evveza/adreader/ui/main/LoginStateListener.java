package com.evveza.adreader.ui.main;

/**
 * Callbacks for login state; the classify fragment checks isLoggedIn and calls goLogin.
 */
public interface LoginStateListener {
    void onLoginSuccess();

    void onLoginFailed();

    void goLogin();

    boolean isLoggedIn();
}

package com.evveza.adreader.ui.main;

/**
 * Callbacks for login state; the classify fragment checks isLoggedIn and calls goLogin.
 */
public interface LoginStateListener {
    void onLoginSuccess();

    void onLoginFailed();

    void goLogin();

    boolean isLoggedIn();

    /**
     * The bookshelf reports that its data is loaded, and (onDefaultBookOpened) that it opened the
     * default book; it asks whether the host's start-up popup is settled (isReady) or should show.
     */
    void onShelfReady();

    void onDefaultBookOpened();

    boolean isReady();

    void show();
}

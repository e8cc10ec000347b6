/*
 * Callback contract with three lifecycle-style hooks: onResume, onPause and release.
 */
package com.evveza.adreader.ui.user.account.security.callback;

public interface AccountActionCallback {
    void onResume();
    void onPause();
    void release();
}

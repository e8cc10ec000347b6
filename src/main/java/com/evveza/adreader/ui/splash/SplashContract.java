package com.evveza.adreader.ui.splash;

import com.evveza.data.user.UserInfo;

/**
 * The start-up requests of the splash screen and the callbacks that chain them.
 */
public interface SplashContract {

    interface View2 {
        void setPresenter(Presenter presenter);

        /**
         * The auto-login answered with code 0 or 6; userInfo may be null when the reply had no
         * user.
         */
        void authLoginSuccess(UserInfo userInfo);

        void getAppInfoSuccess();

        /**
         * Called on every path of the pull-back campaign request, failures included.
         */
        void onGetPullActAwardFinish();
    }

    interface Presenter {
        void requestAuthLogin();

        void requestAppInfo();

        void loadAppConfig();

        void requestPullActAward();

        void requestAdTabType();

        /**
         * Aborts the tagged requests still running.
         */
        void cancel();
    }
}

package com.evveza.adreader.ui.user.account;

/**
 * The login-success bus event of a login screen's login way: Google (8) posts 100, Facebook (9)
 * posts 104; any other way has no event of its own (0).
 */
public final class AccountCoinHelper {

    private AccountCoinHelper() {
    }

    public static int getEventCode(int loginType) {
        switch (loginType) {
            case 8:
                return 100;
            case 9:
                return 104;
            default:
                return 0;
        }
    }
}

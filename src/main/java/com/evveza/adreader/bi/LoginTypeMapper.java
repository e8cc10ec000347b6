package com.evveza.adreader.bi;

/**
 * The login ways of the login screens and the login types of the BI login report: Google (screen
 * 8, BI 1), Facebook (screen 9, BI 2), phone (BI 3).
 */
public final class LoginTypeMapper {
    public static final int LOGIN_GOOGLE = 8;
    public static final int LOGIN_FACEBOOK = 9;

    public static final int BI_GOOGLE = 1;
    public static final int BI_FACEBOOK = 2;
    public static final int BI_PHONE = 3;

    private LoginTypeMapper() {
    }

    /** The BI login type of a screen's login way; any other way is a phone login. */
    public static int toBiLoginType(int loginType) {
        switch (loginType) {
            case LOGIN_GOOGLE:
                return BI_GOOGLE;
            case LOGIN_FACEBOOK:
                return BI_FACEBOOK;
            default:
                return BI_PHONE;
        }
    }

    /**
     * The BI login type of a login result's type: a screen login way (8 or 9) is mapped, a BI
     * type (1 to 3) is kept, anything else is a phone login.
     */
    public static int fromBiLoginType(int type) {
        if (type == BI_GOOGLE || type == BI_FACEBOOK || type == BI_PHONE) {
            return type;
        }
        return toBiLoginType(type);
    }
}

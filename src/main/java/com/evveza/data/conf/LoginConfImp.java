package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.c_2;
import com.lrz.multi.d_2;

/**
 * The default loginType of -1 differs from the 0 used by the other int fields. It is the fallback
 * loadMulti passes until a value is set.
 */
public final class LoginConfImp implements IMultiData, LoginConf {
    public int loginType;

    public LoginConfImp () {
        loginType = -1;
    }

    @Override public void setLoginType (int arg) {
        loginType = arg;
        c_2.a.b().b("LoginConf", "loginType", arg);
    }

    @Override public int getLoginType () {
        return loginType;
    }

    @Override public void loadMulti (boolean force) {
        loginType = c_2.a.b().a("LoginConf", "loginType", loginType).intValue();
    }

    @Override public void saveMulti () {
        c_2.a.b().b("LoginConf", "loginType", loginType);
    }

    @Override public String tableName () {
        return "LoginConf";
    }

    /**
     * Returns true, unlike ExitRecommendConfig, FreeChapterBean, MessageConf and PhoneInfo.
     */
    @Override public boolean isLazy () {
        return true;
    }

    @Override public String toString () {
        return d_2.b.toJson(this);
    }
}

/*
 * Holds one int, loginType, under table "LoginConf": the setter passes each new value to the
 * storage, loadMulti reads it back and saveMulti writes it again.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

public final class LoginConfImp implements IMultiData, LoginConf {
    public int loginType;

    public LoginConfImp () {
        // loadMulti passes -1 as its fallback, so a key the storage lacks reads as -1 rather than
        // 0.
        loginType = -1;
    }

    @Override public void setLoginType (int arg) {
        loginType = arg;
        MultiProcessStore.INSTANCE.getStorage().put("LoginConf", "loginType", arg);
    }

    @Override public int getLoginType () {
        return loginType;
    }

    @Override public void loadMulti (boolean force) {
        loginType = MultiProcessStore.INSTANCE.getStorage().get("LoginConf", "loginType", loginType).intValue();
    }

    @Override public void saveMulti () {
        MultiProcessStore.INSTANCE.getStorage().put("LoginConf", "loginType", loginType);
    }

    @Override public String tableName () {
        return "LoginConf";
    }

    @Override public boolean isLazy () {
        return true;
    }

    @Override public String toString () {
        return MultiProcessStore.GSON.toJson(this);
    }
}

/*
 * Keeps the logged-in user in one shared instance, loaded lazily from the user file and written
 * back on each set. Reads and writes depend on AppState's running mode: in mode 2 the file is
 * neither loaded nor saved. setUserInfo moves the app into or out of mode 3 according to the
 * user's switchMode. clearUserInfo empties memory only, so the next getUserInfo reloads the file.
 */
package com.evveza.data;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.YYLog;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;
import com.evveza.data.user.UserInfo;

public class UserInfoCache {
    public static volatile UserInfoCache instance = new UserInfoCache();

    /**
     * The same object as instance, under the name Kotlin callers use.
     */
    public static final UserInfoCache INSTANCE = instance;

    private volatile UserInfo userInfo;

    /**
     * Double-checked load: the first caller to take the lock parses the file. An empty file leaves
     * the user null. JSON that parses to null returns a new UserInfo that is not cached, so the
     * next call parses the file again.
     */
    public UserInfo getUserInfo(){

        if (userInfo == null) {
            synchronized (this) {
                if (userInfo != null) {
                    return userInfo;
                }
                // 运行模式 2 下不读取本地缓存的用户信息
                if (AppState.instance.getRunningMode() == 2) {
                    return null;
                }
                String userData = FileManager.getUserInfoFile(Util.getApp().getApplicationContext());
                if (!TextUtils.isEmpty(userData)) {
                    userInfo = Util.Gson.fromJson(userData, UserInfo.class);
                    if (userInfo == null) {
                        return new UserInfo();
                    }
                }
            }
        }

        return userInfo;
    }

    /**
     * Same load as getUserInfo, but reads the file through the given context.
     */
    public UserInfo loadUserInfo(Context context) {

        if (userInfo == null) {
            synchronized (this) {
                if (userInfo != null) {
                    return userInfo;
                }
                // 运行模式 2 下不读取本地缓存的用户信息
                if (AppState.instance.getRunningMode() == 2) {
                    return null;
                }
                String userData = FileManager.getUserInfoFile(context);
                if (!TextUtils.isEmpty(userData)) {
                    userInfo = Util.Gson.fromJson(userData, UserInfo.class);
                    if (userInfo == null) {
                        return new UserInfo();
                    }
                }
            }
        }

        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo){

        // Ignores users without a user id, so an empty login result never replaces the cache.
        if (userInfo == null || TextUtils.isEmpty(userInfo.userId)) {
            return;
        }
        userInfo.syncAliases();

        YYLog.logE("userInfo", "cache  setUserInfo 绑定结果 == " + userInfo.getBindResult() + "    登录结果 == " + userInfo.loginResult);
        this.userInfo = userInfo;
        // switchMode true moves the app to mode 3. switchMode false moves it from mode 3 back to
        // mode 1 and leaves other modes alone.
        if (this.userInfo.switchMode) {
            AppState.instance.setRunningMode(3);
        } else {
            if (AppState.instance.getRunningMode() == 3) {
                AppState.instance.setRunningMode(1);
            }
        }

        if(AppState.instance.getRunningMode() != 2) {
            FileManager.writeUserInfoFile(Util.getApp().getApplicationContext(), Util.Gson.toJson(userInfo));
        }
    }

    /**
     * Same as setUserInfo.
     */
    public void saveUserInfo(UserInfo userInfo) {
        setUserInfo(userInfo);
    }

    public void clearUserInfo(){
        userInfo = null;
    }
}

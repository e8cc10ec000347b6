/*
 * Holds app-wide flags in one shared instance: privacy consent, the last login day, a one-time
 * deeplink channel, SDK init flags, the running mode and the last active time. Call init with a
 * context first. It loads consent, login day and running mode from KeyValueStore under the package
 * name, and saveLoginDay persists only after init has run. setRunningMode also reaches into other
 * holders: it can clear PhoneInfoHolder and UserInfoCache, updates the cached user's switchMode,
 * and stores the mode through DefaultKV.
 */
package com.evveza.data;

import android.content.Context;

import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppState {

    public static volatile AppState instance = new AppState();

    /**
     * The same object as instance, under the name Kotlin-style callers use.
     */
    public static final AppState INSTANCE = instance;

    private Context context;
    private boolean showPullActDlg;
    private String loginDay = "";
    private boolean agreed = false;
    private boolean talkingDataInit = false;
    private boolean isInit = false;
    private String deeplinkChannel = "";
    private boolean deeplinkTaken = false;
    private boolean oppoSdkInit = false;
    /**
     * Stays 1 until init or setRunningMode changes it.
     */
    private int runningMode = 1;
    /**
     * Separate from runningMode and changed only by setMode.
     */
    private int mode = 1;
    /**
     * Zero until markActive runs, so isJustResumed stays false before the first call.
     */
    private long lastActiveTime;

    public AppState() {
        if (context != null) {
            String name = context.getPackageName();
            boolean ag = KeyValueStore.instance.get(name, "user_agreement", false).booleanValue();
            boolean next = KeyValueStore.instance.get(name, "user_privacy_next", false).booleanValue();
            agreed = ag && next;
            loginDay = KeyValueStore.instance.get(name, "key_bi_login_day", "");
            runningMode = KeyValueStore.instance.get(name, "key_running_mode", 1).intValue();
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Hands out the channel once. After the first call, every later call returns "", even if
     * setDeeplinkChannel stores a new value.
     */
    public String takeDeeplinkChannel(){

        if(this.deeplinkTaken){
            return "";
        }

        this.deeplinkTaken = true;
        return this.deeplinkChannel;
    }

    public int getRunningMode() {
        return runningMode;
    }

    /**
     * The running mode (1 normal, 2 base mode, 3 teen mode), as read by the reader menu and the
     * H5 bridge.
     */
    public int getAppMode() {
        return runningMode;
    }

    /**
     * The running mode, as read by the page controller when it opens and saves a book.
     */
    public int getOpenState() {
        return runningMode;
    }

    /**
     * The running mode, as read by the bookshelf before it offers the push guide.
     */
    public int getLoginType() {
        return runningMode;
    }

    public void init(Context context) {

        if (context == null) {
            return;
        }

        this.context = context;
        String name = context.getPackageName();
        boolean ag = KeyValueStore.instance.get(name, "user_agreement", false).booleanValue();
        boolean next = KeyValueStore.instance.get(name, "user_privacy_next", false).booleanValue();
        // Consent counts only when both the agreement flag and the privacy-next flag are stored as
        // true.
        agreed = ag && next;
        loginDay = KeyValueStore.instance.get(name, "key_bi_login_day", "");
        runningMode = KeyValueStore.instance.get(name, "key_running_mode", 1).intValue();
    }

    public boolean isInit() {
        return isInit;
    }

    public Boolean getAgreed() {
        return agreed;
    }

    public boolean isLoginDayChanged() {

        // Compares today's yyyy-MM-dd date, in the device's default time zone, with the saved day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(new Date().getTime());
        return !loginDay.equals(today);
    }

    public boolean isOppoSdkInit() {
        return oppoSdkInit;
    }

    public boolean isShowPullActDlg() {
        return showPullActDlg;
    }

    public boolean isTalkingDataInit() {
        return talkingDataInit;
    }

    public boolean isJustResumed() {
        // True within 4000 ms of the last markActive: a call 3999 ms later gives true, and one
        // 4000 ms later gives false.
        return System.currentTimeMillis() - this.lastActiveTime < 4000;
    }

    public void saveLoginDay() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        loginDay = df.format(new Date().getTime());

        // If init has not supplied a context, the day is kept in memory only.
        if (context != null) {
            String name = context.getPackageName();
            KeyValueStore.instance.put(name, "key_bi_login_day", loginDay);
        }
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setDeeplinkChannel(String channelCode){
        this.deeplinkChannel = channelCode;
    }


    public void setOppoSdkInit(boolean oppoSdkInit) {
        this.oppoSdkInit = oppoSdkInit;
    }

    public void setRunningMode(int mode){
        if(this.runningMode == mode){
            return;
        }

        // Entering or leaving mode 2 or mode 4 drops the phone info and the cached user. For
        // example, 1 to 2 clears both, while 1 to 3 keeps them.
        if(mode == 2 || this.runningMode == 2 || mode == 4 || this.runningMode == 4){
            PhoneInfoHolder.instance.setPhoneInfo(null);
            UserInfoCache.instance.clearUserInfo();
        }

        this.runningMode = mode;

        // After a clear, this getUserInfo call reloads the user file unless the new mode is 2.
        // switchMode is then set true only in mode 3.
        if(UserInfoCache.instance.getUserInfo() != null){
            UserInfoCache.instance.getUserInfo().switchMode = this.runningMode == 3;
        }

        // The new mode is stored through DefaultKV with the app context.
        DefaultKV.getInstance(Util.getApp().getApplicationContext()).putValue("key_running_mode", mode);
    }

    public void setShowPullActDlg(boolean showPullActDlg) {
        this.showPullActDlg = showPullActDlg;
    }

    public void markActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    public void setTalkingDataInit(boolean talkingDataInit) {
        this.talkingDataInit = talkingDataInit;
    }

    public void setAgreed(Boolean agreed) {
        this.agreed = agreed;
    }
}

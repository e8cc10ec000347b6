package com.evveza.adreader.bi;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The device- and account-level BI events: activation, login, account switch, the report after a
 * login, daily activity and the app going to the background. The payloads go out through
 * {@link BiReporter}; the device ids the callers pass are those BiReporter fills in itself.
 */
public final class BiEventReporter {

    private BiEventReporter() {
    }

    /** Starts the retry queue of failed login and activation reports. */
    public static void init() {
        BiReporter.initRetryQueue();
    }

    /** The first start of the install. */
    public static void reportActivate(Context context, String deviceId, String androidId, String advertisingId) {
        BiReporter.reportActivate(context, "", "", "");
    }

    /**
     * A user logged in; loginType is the BI login type.
     */
    public static void reportLogin(Context context, String deviceId, String imei, String oaid, int loginType) {
        BiReporter.reportLogin(context, AppPrefs.getUserId(), "", "", "", loginType);
    }

    /** The device's account changed to the user now logged in. */
    public static void reportAccountSwitch(Context context, String deviceId, String imei, String oaid) {
        BiReporter.reportLogin2(context, AppPrefs.getUserId(), "", "", "");
    }

    /**
     * The report that follows a login (code names the step). It waits until the login report went
     * through; {@link BiReporter} sends it then.
     */
    public static void reportAfterLogin(Context context, int code) {
        if (AdIdManager.getInstance().getLoginStatus() != 3) {
            AdIdManager.getInstance().requestReportAfterLogin();
            return;
        }
        BiReporter.reportLoginAf(context, AppPrefs.getUserId(), "", "", "", code);
    }

    /**
     * The user was active today: 1 on the shelf, 2 valid reading or listening, 3 a read report.
     * Each kind is reported once a day.
     */
    public static void reportActive(int type) {
        String key = "bi_active_day_" + type;
        String today = SignUtils.DateFormatter.today();
        if (today.equals(AppUtils.getString2(key, ""))) {
            return;
        }
        AppUtils.putString(key, today);
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        StatisticsManager.getInstance().report("app_active", "show", params);
    }

    /**
     * The app's state changed (4: it went to the background); queued events are sent then.
     */
    public static void reportAppState(int state) {
        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        StatisticsManager.getInstance().report("app_state", "show", params);
        if (state == 4 && EvveZaApplication.getContext() != null) {
            StatisticsManager.getInstance().flush();
        }
    }
}

package com.evveza.adreader.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bi.LoginResponse;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.common.database.DefaultKV;
import com.evveza.data.PhoneInfoHolder;
import com.evveza.data.conf.PhoneInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;

/**
 * The advertising ids of the device (the Google advertising id and the oaid pair the identifier
 * service gave), the phone info the BI reports carry, and the BI login state of the device.
 */
public class AdIdManager {
    private static final AdIdManager INSTANCE = new AdIdManager();

    private static final String KEY_AD_ID = "key_ad_id";
    private static final String KEY_ID_INFO = "key_ad_id_info";
    private static final String KEY_LOGIN_RESPONSE = "bi_login_response";
    private static final String KEY_USER_PROFILE = "bi_user_profile";

    /** 2: a BI login report is on its way; 3: it was accepted. */
    private volatile int loginStatus;
    private volatile boolean reportAfterLogin;
    private volatile String adId;
    private volatile IdInfo idInfo;

    /** The oaid pair of the identifier service and when it was obtained. */
    public static class IdInfo {
        private String primaryId = "";
        private String secondaryId = "";
        private long timestamp;

        public String getOaid() {
            return primaryId == null ? "" : primaryId;
        }

        public String getPrimaryId() {
            return primaryId == null ? "" : primaryId;
        }

        public String getSecondaryId() {
            return secondaryId == null ? "" : secondaryId;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /** The user profile the BI login reply carried. */
    public static class UserProfile {
        public String profile;
        public String wxOpenId;
        public int age;
        public int sex;
    }

    protected AdIdManager() {
    }

    public static AdIdManager getInstance() {
        return INSTANCE;
    }

    public static AdIdManager instance() {
        return INSTANCE;
    }

    public static AdIdManager getInstance(Context context) {
        return INSTANCE;
    }

    private static DefaultKV kv(Context context) {
        return DefaultKV.getInstance(context != null ? context : EvveZaApplication.getContext());
    }

    /**
     * Asks Google Play services for the advertising id on a background thread and keeps it; the
     * stored id stays when the service cannot answer.
     */
    public void requestAdId(final Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(app);
                if (info != null && !TextUtils.isEmpty(info.getId()) && !info.isLimitAdTrackingEnabled()) {
                    adId = info.getId();
                    kv(app).putValue(KEY_AD_ID, adId);
                    refresh();
                }
            } catch (Throwable e) {
                // No Play services, or the user limits ad tracking: no advertising id.
            }
        }, "ad-id").start();
    }

    public String getAdId() {
        if (adId == null) {
            adId = kv(null).getValue(KEY_AD_ID, "");
        }
        return adId == null ? "" : adId;
    }

    /**
     * Keeps the oaid pair the identifier service returned, with the time it arrived.
     */
    public synchronized void setIds(String primaryId, String secondaryId) {
        IdInfo info = new IdInfo();
        info.primaryId = primaryId == null ? "" : primaryId;
        info.secondaryId = secondaryId == null ? "" : secondaryId;
        info.timestamp = System.currentTimeMillis();
        idInfo = info;
        kv(null).putValue(KEY_ID_INFO, new Gson().toJson(info));
        refresh();
    }

    public synchronized IdInfo getIdInfo() {
        if (idInfo == null) {
            IdInfo info = null;
            String json = kv(null).getValue(KEY_ID_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    info = new Gson().fromJson(json, IdInfo.class);
                } catch (Exception ignored) {
                    // a broken entry counts as none
                }
            }
            idInfo = info != null ? info : new IdInfo();
        }
        return idInfo;
    }

    public IdInfo getIds() {
        return getIdInfo();
    }

    public IdInfo getDeviceIds() {
        return getIdInfo();
    }

    public IdInfo getDeviceInfo() {
        return getIdInfo();
    }

    /**
     * Rebuilds the phone info from the current ids and device facts.
     */
    public void refresh() {
        PhoneInfo info = new PhoneInfo();
        DeviceInfoHelper.DeviceIdManager ids = DeviceInfoHelper.DeviceIdManager.getInstance();
        info.setDeviceId(ids.getDeviceId());
        info.setAndroidId(ids.getAndroidId());
        info.setImei(ids.getImei());
        info.setOaId(getIdInfo().getOaid());
        info.setAaId(getAdId());
        info.setUuId(ids.getDeviceId());
        info.setInstallTime(AppUtils.getInstallTime());
        info.setMac(AppUtils.getMac());
        info.setNetIsp(AppUtils.getCarrier());
        info.setSysModel(Build.MODEL);
        info.setSysVersion(Build.VERSION.RELEASE);
        info.setPhoneType(Build.BRAND);
        PhoneInfoHolder.instance.setPhoneInfo(info);
    }

    public PhoneInfo getPhoneInfo() {
        PhoneInfo info = PhoneInfoHolder.instance.getPhoneInfo();
        if (info == null) {
            refresh();
            info = PhoneInfoHolder.instance.getPhoneInfo();
        }
        return info;
    }

    public DisplayMetrics getDisplayMetrics() {
        Context context = EvveZaApplication.getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** The channel the install came from, as attribution reported it. */
    public String getSrcChannelId() {
        return AppPrefs.getBiSourceChannelId();
    }

    public String getUdid() {
        return AppPrefs.getBiSourceUdid();
    }

    /**
     * Whether the welfare tab is shown: so the app info says (isShowBFTab 1), or when there is no
     * app info yet.
     */
    public boolean isWelfareTabShow() {
        AppBasicInfo info = AppConfigManager.getInstance().getAppBasicInfo();
        return info == null || info.getIsShowBFTab() == 1;
    }

    // ------------------------------------------------------------------ BI login state

    public void setLoginStatus(int status) {
        loginStatus = status;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Remembers that an after-login report is wanted; it is sent once the login report went
     * through.
     */
    public synchronized void requestReportAfterLogin() {
        reportAfterLogin = true;
    }

    /**
     * True once when an after-login report was asked for before the login went through.
     */
    public synchronized boolean shouldReportAfterLogin() {
        boolean pending = reportAfterLogin;
        reportAfterLogin = false;
        return pending;
    }

    public void saveLoginResponse(LoginResponse response) {
        if (response == null) {
            return;
        }
        kv(null).putValue(KEY_LOGIN_RESPONSE, new Gson().toJson(response));
    }

    public void updateUserProfile(String profile, String wxOpenId, int age, int sex) {
        UserProfile userProfile = new UserProfile();
        userProfile.profile = profile;
        userProfile.wxOpenId = wxOpenId;
        userProfile.age = age;
        userProfile.sex = sex;
        kv(null).putValue(KEY_USER_PROFILE, new Gson().toJson(userProfile));
    }
}

package com.evveza.adreader.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.evveza.adreader.stat.AppPrefs;
import com.evveza.common.database.DefaultKV;

import java.util.UUID;

/**
 * Device identity, plus the names under which the app's config, ad-id, search-stat and speech
 * holders are also reached (DeviceInfoHelper.AppConfigManager and so on). Each of those names
 * hands out the one instance of the class of the same name in this package.
 */
public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    /** {@link com.evveza.adreader.util.AdIdManager} under this helper's name. */
    public static final class AdIdManager {
        private AdIdManager() {
        }

        public static com.evveza.adreader.util.AdIdManager getInstance() {
            return com.evveza.adreader.util.AdIdManager.getInstance();
        }

        public static com.evveza.adreader.util.AdIdManager getInstance(Context context) {
            return com.evveza.adreader.util.AdIdManager.getInstance(context);
        }
    }

    /** {@link com.evveza.adreader.util.AppConfigManager} under this helper's name. */
    public static final class AppConfigManager {
        private AppConfigManager() {
        }

        public static com.evveza.adreader.util.AppConfigManager getInstance() {
            return com.evveza.adreader.util.AppConfigManager.getInstance();
        }
    }

    /** {@link com.evveza.adreader.util.AppConfigHolder} under this helper's name. */
    public static final class AppConfigHolder {
        private AppConfigHolder() {
        }

        public static com.evveza.adreader.util.AppConfigHolder getInstance() {
            return com.evveza.adreader.util.AppConfigHolder.getInstance();
        }
    }

    /** {@link com.evveza.adreader.util.SearchStatCache} under this helper's name. */
    public static final class SearchStatCache {
        public static final com.evveza.adreader.util.SearchStatCache instance = com.evveza.adreader.util.SearchStatCache.INSTANCE;
        public static final com.evveza.adreader.util.SearchStatCache INSTANCE = com.evveza.adreader.util.SearchStatCache.INSTANCE;

        private SearchStatCache() {
        }
    }

    /** {@link com.evveza.adreader.util.SpeechManager} under this helper's name. */
    public static final class SpeechManager {
        private SpeechManager() {
        }

        public static com.evveza.adreader.util.SpeechManager getInstance() {
            return com.evveza.adreader.util.SpeechManager.getInstance();
        }
    }

    /**
     * The device's ids. The device id is made once (a random UUID) and kept under
     * {@link AppPrefs#deviceIdKey}; the android id comes from the system; no IMEI is read (the
     * system no longer hands it to apps); the oaid and the advertising id are the ones
     * {@link com.evveza.adreader.util.AdIdManager} obtained.
     */
    public static final class DeviceIdManager {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();

        private volatile String deviceId;
        private volatile String androidId;

        private DeviceIdManager() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }

        /**
         * Reads or makes the device id and reads the android id; runs at start-up before the
         * application object is ready, so it takes the context it is given.
         */
        @SuppressLint("HardwareIds")
        public synchronized void init(Context context) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            DefaultKV kv = DefaultKV.getInstance(app);
            String id = kv.getValue(AppPrefs.deviceIdKey, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                kv.putValue(AppPrefs.deviceIdKey, id);
            }
            deviceId = id;
            try {
                String aid = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                androidId = aid == null ? "" : aid;
            } catch (Exception e) {
                androidId = "";
            }
        }

        private void ensure() {
            if (deviceId == null) {
                Context context = com.evveza.adreader.activity.EvveZaApplication.getContext();
                if (context != null) {
                    init(context);
                }
            }
        }

        public String getDeviceId() {
            ensure();
            return deviceId == null ? "" : deviceId;
        }

        public String getAndroidId() {
            ensure();
            return androidId == null ? "" : androidId;
        }

        public String getImei() {
            return "";
        }

        public String getOaid() {
            return com.evveza.adreader.util.AdIdManager.getInstance().getIdInfo().getOaid();
        }

        public String getAdvertisingId() {
            return com.evveza.adreader.util.AdIdManager.getInstance().getAdId();
        }
    }
}

package com.evveza.common.util;

import android.content.Context;
import android.os.Build;

import com.evveza.common.database.DefaultKV;

import java.util.UUID;

/**
 * Device facts: the install id, the user agent and the maker.
 */
public class YYPhoneUtil {

    private static final String KEY_INSTALL_ID = "yy_install_id";

    private static volatile String installId;

    /**
     * Creates a random install id on the first run and stores it; later runs keep the stored one.
     */
    public static synchronized void generateInstallId() {
        DefaultKV kv = DefaultKV.getInstance(Util.getApp());
        String id = kv.getValue(KEY_INSTALL_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            kv.putValue(KEY_INSTALL_ID, id);
        }
        installId = id;
    }

    /**
     * The stored install id, "" before generateInstallId has run on this install.
     */
    public static String getInstallId() {
        if (installId == null) {
            String id = DefaultKV.getInstance(Util.getApp()).getValue(KEY_INSTALL_ID, "");
            if (id.isEmpty()) {
                return "";
            }
            installId = id;
        }
        return installId;
    }

    /**
     * The system HTTP user agent; in running mode 2 (base mode) a generic one without the device
     * model.
     */
    public static String getUserAgent(Context context, int runningMode) {
        if (runningMode == 2) {
            return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ")";
        }
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            agent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return agent;
    }

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }
}

package com.evveza.common.identifier;

import android.content.Context;

/**
 * The device's open advertising identifier (OAID). This build has no OAID provider, so no device
 * supports it and the identifier is empty.
 */
public class YYIdentifier {

    /**
     * 1 when the device can provide an OAID, otherwise 0.
     */
    public static int isSupportOAID(Context context) {
        return 0;
    }

    public static String getDeviceOaid() {
        return "";
    }
}

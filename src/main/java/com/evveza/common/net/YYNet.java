package com.evveza.common.net;

/**
 * Remembers the client IP address that the backend reports in its replies ("ip").
 */
public class YYNet {

    private static volatile String lastIp = "";

    /**
     * Records the address reported in the reply to url; an empty ip keeps the previous one.
     */
    public static void setIp(String url, String ip) {
        if (ip == null || ip.isEmpty()) {
            return;
        }
        lastIp = ip;
    }

    /**
     * The latest reported address, "" before any reply carried one.
     */
    public static String getIp() {
        return lastIp;
    }
}

/*
 * Reads and writes string and int values in an MMKV storage picked by id. Each call reopens that
 * storage through mmkvWithID, so a get must use the same id as its put.
 */
package com.evveza.common.database;

import com.tencent.mmkv.MMKV;

/**
 * Static access to named MMKV storages.
 */
public class YYKv {

    public static void putStringValueWithID(String id, String key, String value) {
        MMKV.mmkvWithID(id).encode(key, value);
    }

    /**
     * When the key is absent from that storage, the given default comes back.
     */
    public static String getStringValueWithID(String id, String key, String defaultValue) {
        return MMKV.mmkvWithID(id).decodeString(key, defaultValue);
    }

    public static void putIntValueWithID(String id, String key, int value) {
        MMKV.mmkvWithID(id).encode(key, value);
    }

    public static int getIntValueWithID(String id, String key, int defaultValue) {
        return MMKV.mmkvWithID(id).decodeInt(key, defaultValue);
    }
}

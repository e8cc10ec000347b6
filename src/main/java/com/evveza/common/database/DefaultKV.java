package com.evveza.common.database;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's default key-value store, kept in the MMKV instance named after the package, so
 * KeyValueStore reads the same values under the package name. MMKV.initialize must have run
 * before the first getInstance.
 */
public class DefaultKV {

    private static volatile DefaultKV instance;

    private final Context applicationContext;
    private final String storageName;

    private DefaultKV(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.storageName = context.getPackageName();
    }

    /**
     * Looked up on each call, so the store follows MMKV if it is initialized again.
     */
    private MMKV mmkv() {
        return MMKV.mmkvWithID(storageName);
    }

    public static DefaultKV getInstance(Context context) {
        if (instance == null) {
            synchronized (DefaultKV.class) {
                if (instance == null) {
                    instance = new DefaultKV(context);
                }
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The default's type picks how the value is read: Boolean, Integer, Long, Float, Double or
     * String; anything else, and a null default, reads the value as a String.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        return (T) KVCodec.decode(mmkv(), key, defaultValue);
    }

    /**
     * Stores a Boolean, Integer, Long, Float, Double or String under its own type; other values
     * are stored as JSON. A null value removes the key.
     */
    public <T> void putValue(String key, T value) {
        KVCodec.encode(mmkv(), key, value);
    }

    public boolean contains(String key) {
        return mmkv().containsKey(key);
    }

    public void remove(String key) {
        mmkv().removeValueForKey(key);
    }
}

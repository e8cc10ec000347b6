package com.evveza.data;

import com.evveza.common.database.KVCodec;
import com.tencent.mmkv.MMKV;

/**
 * Named key-value storages, one MMKV instance per storage name. The storage named after the
 * package is the one DefaultKV uses.
 */
public class KeyValueStore {

    public static volatile KeyValueStore instance = new KeyValueStore();

    /**
     * The default's type picks how the value is read; Map and Collection defaults are filled from
     * the stored JSON and returned.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String storageName, String key, T defaultValue) {
        return (T) KVCodec.decode(MMKV.mmkvWithID(storageName), key, defaultValue);
    }

    public <T> void put(String storageName, String key, T value) {
        KVCodec.encode(MMKV.mmkvWithID(storageName), key, value);
    }

    public void clear(String storageName) {
        MMKV.mmkvWithID(storageName).clearAll();
    }
}

/*
 * Implements the multi-process store's Storage interface by passing every get, put and clear call
 * unchanged to KeyValueStore, using storageName as the store name.
 */
package com.evveza.data;

import com.lrz.multi.storage.Storage;

public class StorageBridge implements Storage {
    @Override
    public <T> T get(String storageName, String key, T defaultValue) {
        return KeyValueStore.instance.get(storageName, key, defaultValue);
    }

    @Override
    public <T> void put(String storageName, String key, T value) {
        KeyValueStore.instance.put(storageName, key, value);
    }

    @Override
    public void clear(String storageName) {
        KeyValueStore.instance.clear(storageName);
    }
}

// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: where table values are kept (set through MultiProcessStore.setStorage).
package com.lrz.multi.storage;

/**
 * get returns defaultValue when the key has no value. For a MultiHashMap default (an anonymous
 * subclass, whose type argument gives the value type) the stored entries are put into that default,
 * which is returned.
 */
public interface Storage {
    <T> T get(String storageName, String key, T defaultValue);

    <T> void put(String storageName, String key, T value);

    void clear(String storageName);
}

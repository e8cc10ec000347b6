// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: a map bound to one table key, written back to the storage on every change.
package com.lrz.multi;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * put, putAll, remove, clear and removal through entrySet's iterator store the whole map under
 * (table, key). An anonymous subclass ({@code new MultiHashMap<V>(table, key){}}) keeps the value
 * type V, which the storage reads when it fills a default.
 */
public class MultiHashMap<V> extends HashMap<String, V> {
    private final String table;
    private final String key;

    public MultiHashMap(String table, String key) {
        this.table = table;
        this.key = key;
    }

    @Override
    public V put(String k, V value) {
        V old = super.put(k, value);
        save();
        return old;
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> map) {
        super.putAll(map);
        save();
    }

    @Override
    public V remove(Object k) {
        V old = super.remove(k);
        save();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        save();
    }

    @Override
    public Set<Map.Entry<String, V>> entrySet() {
        Set<Map.Entry<String, V>> entries = super.entrySet();
        return new AbstractSet<Map.Entry<String, V>>() {
            @Override
            public Iterator<Map.Entry<String, V>> iterator() {
                Iterator<Map.Entry<String, V>> iterator = entries.iterator();
                return new Iterator<Map.Entry<String, V>>() {
                    @Override
                    public boolean hasNext() {
                        return iterator.hasNext();
                    }

                    @Override
                    public Map.Entry<String, V> next() {
                        return iterator.next();
                    }

                    @Override
                    public void remove() {
                        iterator.remove();
                        save();
                    }
                };
            }

            @Override
            public int size() {
                return entries.size();
            }
        };
    }

    private void save() {
        // A map made without this constructor (e.g. by a JSON parser) is bound to no key.
        if (table != null) {
            MultiProcessStore.INSTANCE.getStorage().put(table, key, this);
        }
    }
}

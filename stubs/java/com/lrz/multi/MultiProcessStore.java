// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: hands out the implementation of each @Table interface or class, stored through one Storage (the callers also name it MultiProcess, DataFactory, and obfuscated b_2 / c_2 / d_2).
package com.lrz.multi;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;
import com.lrz.multi.storage.Storage;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * get(X.class) returns one instance per table: the class X + "Imp" when there is one (loaded with
 * loadMulti), otherwise, for an interface, a proxy whose @Get methods read the storage under the
 * table's name and the annotation's key (the annotation's default while nothing is stored) and whose
 * @Set methods write it; a Map value is a MultiHashMap bound to its key. Values go to the Storage
 * given to setStorage, or, until one is given, to SharedPreferences of the context given to init
 * (one file per table).
 */
public final class MultiProcessStore {
    public static final MultiProcessStore INSTANCE = new MultiProcessStore();

    /** The same instance; some callers name it so. */
    public static final MultiProcessStore instance = INSTANCE;

    /** The Gson the table implementations print themselves with. */
    public static final Gson GSON = new Gson();

    private final Map<Class<?>, Object> tables = new HashMap<>();
    private volatile Storage storage;

    private MultiProcessStore() {
    }

    public static void init(Context context) {
        if (INSTANCE.storage == null) {
            INSTANCE.storage = new PreferencesStorage(context.getApplicationContext());
        }
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    public Storage getStorage() {
        return storage;
    }

    public synchronized <T> T get(Class<T> cls) {
        Object table = tables.get(cls);
        if (table == null) {
            table = create(cls);
            tables.put(cls, table);
        }
        return cls.cast(table);
    }

    private Object create(Class<?> cls) {
        try {
            Class<?> imp = Class.forName(cls.getName() + "Imp", true, cls.getClassLoader());
            IMultiData data = (IMultiData) imp.getDeclaredConstructor().newInstance();
            data.loadMulti(false);
            return data;
        } catch (ClassNotFoundException e) {
            if (!cls.isInterface()) {
                throw new IllegalArgumentException(cls.getName() + " has no " + cls.getSimpleName() + "Imp");
            }
            return proxy(cls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object proxy(Class<?> cls) {
        Table annotation = cls.getAnnotation(Table.class);
        String table = annotation != null ? annotation.name() : cls.getSimpleName();
        Map<String, MultiHashMap<Object>> maps = new HashMap<>();
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return cls.getName() + "(" + table + ")";
                }
            }
            Get get = method.getAnnotation(Get.class);
            if (get != null) {
                return read(table, get, method.getReturnType(), maps);
            }
            Set set = method.getAnnotation(Set.class);
            if (set != null) {
                write(table, set.name(), method.getParameterTypes()[0], args[0], maps);
                return null;
            }
            throw new UnsupportedOperationException(method + " has no @Get or @Set");
        });
    }

    private Object read(String table, Get get, Class<?> type, Map<String, MultiHashMap<Object>> maps) {
        String key = get.name();
        if (Map.class.isAssignableFrom(type)) {
            synchronized (maps) {
                MultiHashMap<Object> map = maps.get(key);
                if (map == null) {
                    map = new MultiHashMap<>(table, key);
                    map.putAll(storage.get(table, key, new MultiHashMap<Object>(table, key) {
                    }));
                    maps.put(key, map);
                }
                return map;
            }
        }
        Object defaultValue;
        if (type == int.class || type == Integer.class) {
            defaultValue = get.defaultInt();
        } else if (type == boolean.class || type == Boolean.class) {
            defaultValue = get.defaultBoolean();
        } else if (type == long.class || type == Long.class) {
            defaultValue = 0L;
        } else if (type == float.class || type == Float.class) {
            defaultValue = 0f;
        } else if (type == double.class || type == Double.class) {
            defaultValue = 0d;
        } else if (type == String.class) {
            defaultValue = get.defaultString();
        } else {
            defaultValue = null;
        }
        return storage.get(table, key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    private void write(String table, String key, Class<?> type, Object value, Map<String, MultiHashMap<Object>> maps) {
        if (Map.class.isAssignableFrom(type)) {
            // Copied into the bound map, so maps handed out earlier see the new entries.
            MultiHashMap<Object> map;
            synchronized (maps) {
                map = maps.get(key);
                if (map == null) {
                    map = new MultiHashMap<>(table, key);
                    maps.put(key, map);
                }
            }
            if (value == map) {
                return;
            }
            Map<String, Object> copy = value == null ? new HashMap<>() : new HashMap<>((Map<String, Object>) value);
            map.clear();
            map.putAll(copy);
            return;
        }
        if (type == String.class && value == null) {
            value = "";
        }
        storage.put(table, key, value);
    }

    /** The storage used until setStorage is called: SharedPreferences file "multi_" + table. */
    private static final class PreferencesStorage implements Storage {
        private final Context context;

        PreferencesStorage(Context context) {
            this.context = context;
        }

        private SharedPreferences prefs(String table) {
            return context.getSharedPreferences("multi_" + table, Context.MODE_PRIVATE);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(String storageName, String key, T defaultValue) {
            SharedPreferences prefs = prefs(storageName);
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(prefs.getInt(key, 0));
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(prefs.getBoolean(key, false));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(prefs.getLong(key, 0L));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(prefs.getFloat(key, 0f));
            } else if (defaultValue instanceof String) {
                return (T) prefs.getString(key, (String) defaultValue);
            }
            String json = prefs.getString(key, null);
            if (defaultValue instanceof MultiHashMap) {
                Type valueType = Object.class;
                Type superType = defaultValue.getClass().getGenericSuperclass();
                if (superType instanceof ParameterizedType) {
                    valueType = ((ParameterizedType) superType).getActualTypeArguments()[0];
                }
                Map<String, Object> stored = GSON.fromJson(json,
                        TypeToken.getParameterized(Map.class, String.class, valueType).getType());
                if (stored != null) {
                    ((Map<String, Object>) defaultValue).putAll(stored);
                }
                return defaultValue;
            }
            if (defaultValue == null) {
                return null;
            }
            return (T) GSON.fromJson(json, defaultValue.getClass());
        }

        @Override
        public <T> void put(String storageName, String key, T value) {
            SharedPreferences.Editor editor = prefs(storageName).edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Map) {
                // Copied to a plain HashMap: Gson writes an anonymous MultiHashMap subclass as null.
                editor.putString(key, GSON.toJson(new HashMap<>((Map<?, ?>) value)));
            } else {
                editor.putString(key, GSON.toJson(value));
            }
            editor.apply();
        }

        @Override
        public void clear(String storageName) {
            prefs(storageName).edit().clear().apply();
        }
    }
}

package com.evveza.common.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes typed values in an MMKV instance for DefaultKV and the data package's
 * KeyValueStore. Primitive wrappers and strings keep their MMKV type; other objects are stored as
 * JSON.
 */
public final class KVCodec {

    private static final Gson GSON = new Gson();

    private KVCodec() {
    }

    public static void encode(MMKV mmkv, String key, Object value) {
        if (value == null) {
            mmkv.removeValueForKey(key);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            mmkv.encode(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Map) {
            // Copied first: Gson writes an anonymous Map subclass as null.
            mmkv.encode(key, GSON.toJson(new LinkedHashMap<>((Map<?, ?>) value)));
        } else if (value instanceof Collection) {
            mmkv.encode(key, GSON.toJson(new java.util.ArrayList<>((Collection<?>) value)));
        } else {
            mmkv.encode(key, GSON.toJson(value));
        }
    }

    /**
     * Returns the stored value in the default's type, or the default when the key is absent or
     * the stored JSON does not parse. A Map or Collection default gets the stored entries added
     * and is itself returned, since callers may rely on its exact class.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object decode(MMKV mmkv, String key, Object defaultValue) {
        if (!mmkv.containsKey(key)) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue instanceof String) {
            return mmkv.decodeString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return mmkv.decodeBool(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return mmkv.decodeInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return mmkv.decodeLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return mmkv.decodeFloat(key, (Float) defaultValue);
        }
        if (defaultValue instanceof Double) {
            return mmkv.decodeDouble(key, (Double) defaultValue);
        }
        String json = mmkv.decodeString(key, null);
        if (json == null || json.isEmpty()) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Map) {
                Type valueType = typeArgument(defaultValue.getClass(), Object.class);
                Map stored = GSON.fromJson(json, TypeToken.getParameterized(LinkedHashMap.class, String.class, valueType).getType());
                if (stored != null) {
                    ((Map) defaultValue).putAll(stored);
                }
                return defaultValue;
            }
            if (defaultValue instanceof Collection) {
                Type elementType = typeArgument(defaultValue.getClass(), Object.class);
                Collection stored = GSON.fromJson(json, TypeToken.getParameterized(java.util.ArrayList.class, elementType).getType());
                if (stored != null) {
                    ((Collection) defaultValue).addAll(stored);
                }
                return defaultValue;
            }
            Object value = GSON.fromJson(json, defaultValue.getClass());
            return value != null ? value : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * The last type argument of the nearest parameterized superclass, e.g. V for an anonymous
     * {@code new SomeMap<V>(..){}}.
     */
    private static Type typeArgument(Class<?> cls, Type fallback) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                Type last = args[args.length - 1];
                if (last instanceof Class || last instanceof ParameterizedType) {
                    return last;
                }
                return fallback;
            }
        }
        return fallback;
    }
}

// Stands in for MMKV (com.tencent.mmkv), whose native library cannot load on the JVM: a file-backed key-value store.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One instance per id; each keeps its values in memory and writes them to one properties file
 * ({@code <root>/<id>.properties}) after every change, so values survive a process restart.
 * Values are stored with a one-letter type prefix (B, I, L, F, D, S).
 */
public class MMKV {

    private static volatile String rootDir;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
    }

    /**
     * Uses {@code context.getFilesDir()/mmkv} as the root and returns it.
     */
    /**
     * A different root than before drops the instances opened under the old one.
     */
    public static String initialize(Context context) {
        synchronized (INSTANCES) {
            File dir = new File(context.getFilesDir(), "mmkv");
            dir.mkdirs();
            if (!dir.getAbsolutePath().equals(rootDir)) {
                INSTANCES.clear();
            }
            rootDir = dir.getAbsolutePath();
            return rootDir;
        }
    }

    /**
     * Null until initialize has run.
     */
    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (INSTANCES) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = INSTANCES.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, fileName(mmapID)));
                INSTANCES.put(mmapID, kv);
            }
            return kv;
        }
    }

    private static String fileName(String mmapID) {
        StringBuilder sb = new StringBuilder();
        for (char c : mmapID.toCharArray()) {
            sb.append(Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == '-' ? c : '_');
        }
        return sb.append(".properties").toString();
    }

    public boolean encode(String key, boolean value) {
        return put(key, "B:" + value);
    }

    public boolean encode(String key, int value) {
        return put(key, "I:" + value);
    }

    public boolean encode(String key, long value) {
        return put(key, "L:" + value);
    }

    public boolean encode(String key, float value) {
        return put(key, "F:" + value);
    }

    public boolean encode(String key, double value) {
        return put(key, "D:" + value);
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, "S:" + value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String raw = raw(key);
        if (raw == null) {
            return defaultValue;
        }
        return Boolean.parseBoolean(raw) || "1".equals(raw);
    }

    public int decodeInt(String key, int defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.intValue();
    }

    public long decodeLong(String key, long defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.longValue();
    }

    public float decodeFloat(String key, float defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.floatValue();
    }

    public double decodeDouble(String key, double defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.doubleValue();
    }

    public String decodeString(String key, String defaultValue) {
        String raw = raw(key);
        return raw == null ? defaultValue : raw;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private synchronized boolean put(String key, String typed) {
        values.setProperty(key, typed);
        return save();
    }

    /**
     * The stored value without its type prefix, or null when the key is absent.
     */
    private synchronized String raw(String key) {
        String typed = values.getProperty(key);
        if (typed == null) {
            return null;
        }
        return typed.length() >= 2 && typed.charAt(1) == ':' ? typed.substring(2) : typed;
    }

    private Number number(String key) {
        String raw = raw(key);
        if (raw == null) {
            return null;
        }
        try {
            if (raw.equals("true") || raw.equals("false")) {
                return raw.equals("true") ? 1 : 0;
            }
            if (raw.indexOf('.') >= 0 || raw.indexOf('E') >= 0 || raw.indexOf('e') >= 0) {
                return Double.parseDouble(raw);
            }
            return Long.parseLong(raw.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Writes to a temporary file first and renames it over the old one, so a crash mid-write
     * leaves the previous contents.
     */
    private boolean save() {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            return tmp.renameTo(file);
        }
        return true;
    }
}

package com.evveza.adreader.util.prompt;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the reading prompts by key (a prompt item per key, e.g. "read_banner" or "read_screen"
 * plus a book id) and the progress callbacks registered by key.
 */
public final class ReadPromptManager {

    /**
     * A callback registered under a key; value is what the caller passes along.
     */
    public interface Callback {
        void onCall(Object value);
    }

    private static final ReadPromptManager instance = new ReadPromptManager();

    private final Map<String, ReadPromptItem> items = new HashMap<>();
    private final Map<String, Callback> callbacks = new HashMap<>();

    private ReadPromptManager() {
    }

    public static ReadPromptManager getInstance() {
        return instance;
    }

    public synchronized void register(String key, Callback callback) {
        callbacks.put(key, callback);
    }

    public synchronized void unregister(String key) {
        callbacks.remove(key);
    }

    public synchronized ReadPromptItem getItem(String key) {
        return items.get(key);
    }

    /**
     * Drops every prompt item, when the reading screen goes away.
     */
    public synchronized void cancel() {
        items.clear();
    }
}

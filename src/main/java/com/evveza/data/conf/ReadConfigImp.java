/*
 * Keeps the reader's settings in public fields and mirrors them into the multi-process storage
 * under the table "read_config". loadMulti fills every field from storage, falling back to the
 * value the field already holds, and has to run before setReadTimes, which works on the map it
 * builds. Each setter updates its field and writes that one key at once, while saveMulti writes
 * every key, with the read-times map stored as a single value. Getters only return fields, so they
 * show what this object last loaded or set.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;
import com.lrz.multi.MultiProcessStore;

import java.util.Map;

/**
 * <pre>
 *     desc    : 用户阅读设置配置信息
 * </pre>
 */
public final class ReadConfigImp implements IMultiData, ReadConfig {

    public String lastReadTime = "";
    public String confDate = "";
    public Map<String, String> readTimes = null;
    public int autoPageTime = 0;
    public int lastReadBookId = 0;
    public int newBookId = 0;
    /**
     * No setter changes this id: it is filled by loadMulti and written back unchanged by
     * saveMulti.
     */
    public int recommendBookId = 0;

    @Override
    public void setReadTimes(Map<String, String> times) {
        // Copies entries into the existing map, so callers that hold the map returned by
        // getReadTimes see the change. readTimes must already exist from loadMulti, and null
        // clears all entries.
        if (times == readTimes) return;
        // A null argument becomes an empty map, so the clear below leaves readTimes empty; with
        // two entries present, setReadTimes(null) leaves zero.
        if (times == null) times = new MultiHashMap<>("read_config", "read_times");
        readTimes.clear();
        // The identity check at the top matters here: passing readTimes itself would clear it and
        // then copy nothing back.
        readTimes.putAll(times);
    }

    @Override
    public void setLastReadTime(String time) {
        // The same instance is skipped. Null becomes the empty string before it is stored under
        // "last_read_time".
        if (time == lastReadTime) return;
        if (time == null) time = "";
        // The field and its stored key are written together, so they agree without a later
        // saveMulti call.
        lastReadTime = time;
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "last_read_time", time);
    }

    @Override
    public Map<String, String> getReadTimes() {
        // The live map is returned, not a copy, so entries a caller adds go straight into the map
        // loadMulti bound to read_config/read_times.
        return readTimes;
    }

    @Override
    public void setLastReadBookId(int bookId) {
        lastReadBookId = bookId;
        // Ints are stored with no equality check, so every call writes even when the id has not
        // changed.
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "last_read_book_id", bookId);
    }

    @Override
    public void setConfDate(String time) {
        // This compares references, as in setLastReadTime: an equal string held by a different
        // object is still stored.
        if (time == confDate) return;
        if (time == null) time = "";
        confDate = time;
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "conf_date", time);
    }

    @Override
    public int getLastReadBookId() {
        return lastReadBookId;
    }

    @Override
    public void setAutoPageTime(int time) {
        autoPageTime = time;
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "auto_page_time", time);
    }

    @Override
    public String getConfDate() {
        return confDate;
    }

    @Override
    public String getLastReadTime() {
        return lastReadTime;
    }

    @Override
    public int getAutoPageTime() {
        return autoPageTime;
    }

    @Override
    public int getAutoPageDuration() {
        // Returns the same value as getAutoPageTime, since both read autoPageTime.
        return autoPageTime;
    }

    @Override
    public void setNewBookId(int bookId) {
        newBookId = bookId;
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "new_book_id", bookId);
    }

    @Override
    public int getNewBookId() {
        return newBookId;
    }

    @Override
    public int getRecommendBookId() {
        return recommendBookId;
    }

    /**
     * Each stored value falls back to the current field when absent. readTimes is rebuilt as a map
     * bound to "read_config"/"read_times" before the stored entries are copied in.
     */
    @Override
    public void loadMulti(boolean subProcess) {
        // The fallback is the field itself, or "" when it is null, so a key that was never written
        // keeps what the field held before loading.
        lastReadTime = MultiProcessStore.INSTANCE.getStorage().get("read_config", "last_read_time", lastReadTime == null ? "" : lastReadTime);
        confDate = MultiProcessStore.INSTANCE.getStorage().get("read_config", "conf_date", this.confDate == null ? "" : confDate);
        // A new map is built on every load, so a map returned earlier by getReadTimes stops
        // tracking readTimes once this runs.
        readTimes = new MultiHashMap<>("read_config", "read_times");
        // The default is an anonymous subclass (note the trailing braces), so the class keeps its
        // generic type MultiHashMap<String>. When the key is absent the default comes back empty
        // and putAll adds nothing.
        readTimes.putAll(MultiProcessStore.INSTANCE.getStorage().get("read_config", "read_times", new MultiHashMap<String>("read_config", "read_times"){}));
        autoPageTime = MultiProcessStore.INSTANCE.getStorage().get("read_config", "auto_page_time", autoPageTime);
        lastReadBookId = MultiProcessStore.INSTANCE.getStorage().get("read_config", "last_read_book_id", lastReadBookId);
        newBookId = MultiProcessStore.INSTANCE.getStorage().get("read_config", "new_book_id", newBookId);
        recommendBookId = MultiProcessStore.INSTANCE.getStorage().get("read_config", "recommend_book_id", recommendBookId);
    }

    @Override
    public void saveMulti() {
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "last_read_time", lastReadTime);
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "conf_date", confDate);
        // The whole map is written under one key, so each save rewrites every entry.
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "read_times", readTimes);
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "auto_page_time", autoPageTime);
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "last_read_book_id", lastReadBookId);
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "new_book_id", newBookId);
        MultiProcessStore.INSTANCE.getStorage().put("read_config", "recommend_book_id", recommendBookId);
    }

    @Override
    public String toString() {
        // Gson serialises the public fields above, readTimes included, so the text shows the whole
        // configuration.
        return MultiProcessStore.GSON.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        // This must match the "read_config" table named in every get and put above; changing one
        // and not the others would split the settings across two tables.
        return "read_config";
    }
}

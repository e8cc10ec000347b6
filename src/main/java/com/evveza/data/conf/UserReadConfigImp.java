package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;
import com.lrz.multi.c_2;
import com.lrz.multi.d_2;

import java.util.Map;

/**
 * <pre>
 *     desc    : 用户阅读设置配置信息
 * </pre>
 */
public final class UserReadConfigImp implements IMultiData, ReadConfig {

    public String lastReadTime = "";
    public String confDate = "";
    public Map<String, String> readTimes = null;
    public int autoPageTime = 0;
    public int lastReadBookId = 0;

    @Override
    public void setReadTimes(Map<String, String> times) {
        // Copies entries into the existing map, so callers that hold the map returned by
        // getReadTimes see the change. readTimes must already exist from loadMulti, and null
        // clears all entries.
        if (times == readTimes) return;
        if (times == null) times = new MultiHashMap<>("read_config", "read_times");
        readTimes.clear();
        readTimes.putAll(times);
    }

    @Override
    public void setLastReadTime(String time) {
        // The same instance is skipped. Null becomes the empty string before it is stored under
        // "last_read_time".
        if (time == lastReadTime) return;
        if (time == null) time = "";
        lastReadTime = time;
        c_2.a.b().b("read_config", "last_read_time", time);
    }

    @Override
    public Map<String, String> getReadTimes() {
        return readTimes;
    }

    @Override
    public void setLastReadBookId(int bookId) {
        lastReadBookId = bookId;
        c_2.a.b().b("read_config", "last_read_book_id", bookId);
    }

    @Override
    public void setConfDate(String time) {
        if (time == confDate) return;
        if (time == null) time = "";
        confDate = time;
        c_2.a.b().b("read_config", "conf_date", time);
    }

    @Override
    public int getLastReadBookId() {
        return lastReadBookId;
    }

    @Override
    public void setAutoPageTime(int time) {
        autoPageTime = time;
        c_2.a.b().b("read_config", "auto_page_time", time);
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

    /**
     * Each stored value falls back to the current field when absent. readTimes is rebuilt as a map
     * bound to "read_config"/"read_times" before the stored entries are copied in.
     */
    @Override
    public void loadMulti(boolean subProcess) {
        lastReadTime = c_2.a.b().a("read_config", "last_read_time", lastReadTime == null ? "" : lastReadTime);
        confDate = c_2.a.b().a("read_config", "conf_date", this.confDate == null ? "" : confDate);
        readTimes = new MultiHashMap<>("read_config", "read_times");
        readTimes.putAll(c_2.a.b().a("read_config", "read_times", new MultiHashMap<String>("read_config", "read_times"){}));
        autoPageTime = c_2.a.b().a("read_config", "auto_page_time", autoPageTime);
        lastReadBookId = c_2.a.b().a("read_config", "last_read_book_id", lastReadBookId);
    }

    @Override
    public void saveMulti() {
        c_2.a.b().b("read_config", "last_read_time", lastReadTime);
        c_2.a.b().b("read_config", "conf_date", confDate);
        // The whole map is written under one key, so each save rewrites every entry.
        c_2.a.b().b("read_config", "read_times", readTimes);
        c_2.a.b().b("read_config", "auto_page_time", autoPageTime);
        c_2.a.b().b("read_config", "last_read_book_id", lastReadBookId);
    }

    @Override
    public String toString() {
        return d_2.b.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "read_config";
    }
}

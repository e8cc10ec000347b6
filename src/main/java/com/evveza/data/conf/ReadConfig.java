/*
 * Declares the lazy read_config table. It holds the last book read and its time, a per-user map
 * under read_times, a conf_date string, the auto page time, and new and recommended book ids.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

import java.util.Map;

@Table(name = "read_config", lazy = true)
public interface ReadConfig {

    @Get(name = "last_read_book_id")
    int getLastReadBookId();

    @Set(name = "last_read_book_id")
    void setLastReadBookId(int lastReadBookId);

    @Get(name = "last_read_time")
    String getLastReadTime();

    @Set(name = "last_read_time")
    void setLastReadTime(String lastReadTime);

    /**
     * Map values are decimal strings keyed by user id. ReadTimesUtil parses them and treats a
     * missing or unparsable entry as 0.
     */
    @Get(name = "read_times")
    Map<String, String> getReadTimes();

    @Set(name = "read_times")
    void setReadTimes(Map<String, String> rt);


    @Get(name = "conf_date")
    String getConfDate();

    /**
     * The parameter name asks for a yyyyMMdd string, but nothing here checks the format.
     */
    @Set(name = "conf_date")
    void setConfDate(String yyyyMMdd);


    @Get(name = "auto_page_time")
    int getAutoPageTime();

    @Set(name = "auto_page_time")
    void setAutoPageTime(int time);

    /**
     * The auto-page time the user set, read under the same key as getAutoPageTime.
     */
    @Get(name = "auto_page_time")
    int getAutoPageDuration();

    @Get(name = "new_book_id")
    int getNewBookId();

    @Set(name = "new_book_id")
    void setNewBookId(int newBookId);

    /**
     * Only a getter is declared for this key, so this type cannot change it.
     */
    @Get(name = "recommend_book_id")
    int getRecommendBookId();

}

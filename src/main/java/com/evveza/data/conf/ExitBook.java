/*
 * Declares a lazily loaded store table with two parallel groups, main and read, each holding a map
 * of book id to count string, a maximum count and a creation time. ExitBookUtil reads each group's
 * map and maximum to list the books whose count has reached that maximum.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

import java.util.Map;

/**
 * <pre>
 *     desc    : 退出进入相同书最大阅读本数
 * </pre>
 */
@Table(lazy = true, name = "exit_book")
public interface ExitBook {

    @Set(name = "read_max_count")
    void setReadMaxCount(int count);

    @Set(name = "main_books")
    void setMainBooks(Map<String, String> books);

    @Get(name = "main_books")
    Map<String, String> getMainBooks();

    /**
     * Creation times are stored as long, unlike the string counts inside the maps.
     */
    @Get(name = "main_create_time")
    long getMainCreateTime();

    @Set(name = "read_books")
    void setReadBooks(Map<String, String> books);

    @Get(name = "read_books")
    Map<String, String> getReadBooks();

    @Set(name = "main_max_count")
    void setMainMaxCount(int count);

    @Get(name = "read_create_time")
    long getReadCreateTime();

    @Get(name = "read_max_count")
    int getReadMaxCount();

    @Set(name = "read_create_time")
    void setReadCreateTime(long createTime);

    @Get(name = "main_max_count")
    int getMainMaxCount();

    @Set(name = "main_create_time")
    void setMainCreateTime(long createTime);

}

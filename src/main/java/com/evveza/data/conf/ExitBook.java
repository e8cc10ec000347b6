package com.evveza.data.conf;

import com.lrz.multi.f.a_2;
import com.lrz.multi.f.c_2;
import com.lrz.multi.f.d_2;

import java.util.Map;

/**
 * <pre>
 *     desc    : 退出进入相同书最大阅读本数
 * </pre>
 */
@d_2(lazy = true, name = "exit_book")
public interface ExitBook {

    /**
     * Limit used by ExitBookUtil: a read book is listed once its stored count reaches this value.
     */
    @c_2(name = "read_max_count")
    void setReadMaxCount(int count);

    /**
     * Maps a book id to its count, kept as a string; ExitBookUtil parses it and treats bad values
     * as 0.
     */
    @c_2(name = "main_books")
    void setMainBooks(Map<String, String> books);

    @a_2(name = "main_books")
    Map<String, String> getMainBooks();

    @a_2(name = "main_create_time")
    long getMainCreateTime();

    @c_2(name = "read_books")
    void setReadBooks(Map<String, String> books);

    @a_2(name = "read_books")
    Map<String, String> getReadBooks();

    @c_2(name = "main_max_count")
    void setMainMaxCount(int count);

    @a_2(name = "read_create_time")
    long getReadCreateTime();

    @a_2(name = "read_max_count")
    int getReadMaxCount();

    @c_2(name = "read_create_time")
    void setReadCreateTime(long createTime);

    @a_2(name = "main_max_count")
    int getMainMaxCount();

    @c_2(name = "main_create_time")
    void setMainCreateTime(long createTime);

}

/*
 * Declares a store table with one boolean key, read_history, and no lazy flag, unlike the other
 * annotated tables here.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(name = "database_up")
public interface DatabaseUp {

    @Set(name = "read_history")
    void setReadHistory(boolean read);

    @Get(name = "read_history")
    boolean isReadHistory();

}

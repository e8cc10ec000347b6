package com.evveza.data.conf;

import com.lrz.multi.f.a_2;
import com.lrz.multi.f.c_2;
import com.lrz.multi.f.d_2;

/**
 * Not marked lazy, unlike the other tables here.
 */
@d_2(name = "database_up")
public interface DatabaseUp {

    /**
     * The getter and setter share key "read_history".
     */
    @c_2(name = "read_history")
    void setReadHistory(boolean read);

    @a_2(name = "read_history")
    boolean isReadHistory();

}

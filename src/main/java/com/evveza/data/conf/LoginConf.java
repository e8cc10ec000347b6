/*
 * Declares the LoginConf table, marked lazy, with one integer key, loginType. The key reads as -1
 * until a type is set.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(lazy = true, name = "LoginConf")
public interface LoginConf {
    @Get(defaultInt = -1,name = "loginType")
    int getLoginType();

    @Set(name = "loginType")
    void setLoginType(int loginType);
}

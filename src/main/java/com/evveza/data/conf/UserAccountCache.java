/*
 * Declares the user_account_cache table with one integer, user_amount, read and written through a
 * matching getter and setter.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(name = "user_account_cache")
public interface UserAccountCache {
    @Get(name = "user_amount")
    int getUserAmount();

    @Set(name = "user_amount")
    void setUserAmount(int userAmount);

}

/*
 * Declares the message_conf table with one integer, lastMsgId. It has one setter and two getters
 * that both read that same key.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(name = "message_conf")
public interface MessageConf {
    @Get(name = "lastMsgId")
    int getLastMsgId();

    @Set(name = "lastMsgId")
    void setLastMsgId(int lastMsgId);

    /**
     * Same value as getLastMsgId.
     */
    @Get(name = "lastMsgId")
    int getMsgId();
}

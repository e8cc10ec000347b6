package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.c_2;
import com.lrz.multi.d_2;

/**
 * Table "message_conf" holds the single key "lastMsgId", which defaults to 0.
 */
public final class MessageConfImp implements IMultiData, MessageConf {
    public int lastMsgId;

    public MessageConfImp () {
        lastMsgId = 0;
    }

    @Override public void setLastMsgId (int arg) {
        lastMsgId = arg;
        c_2.a.b().b("message_conf", "lastMsgId", arg);
    }

    @Override public int getLastMsgId () {
        return lastMsgId;
    }

    /**
     * The current lastMsgId is the fallback, and force is not read.
     */
    @Override public void loadMulti (boolean force) {
        lastMsgId = c_2.a.b().a("message_conf", "lastMsgId", lastMsgId).intValue();
    }

    @Override public void saveMulti () {
        c_2.a.b().b("message_conf", "lastMsgId", lastMsgId);
    }

    @Override public String tableName () {
        return "message_conf";
    }

    @Override public boolean isLazy () {
        return false;
    }

    @Override public String toString () {
        return d_2.b.toJson(this);
    }
}

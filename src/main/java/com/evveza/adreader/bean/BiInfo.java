package com.evveza.adreader.bean;

/**
 * One book exposure waiting to be reported: the book id, the page trace and the stat event to
 * send. Lists collect these in a map by key, so a book seen in several holders in one pass is
 * reported once.
 */
public class BiInfo {
    public int sid;
    public String trace;
    public String eventId;
    public String action;
    public String extra;
    public String key;

    public BiInfo(int sid, String trace, String eventId, String action, String extra) {
        this.sid = sid;
        this.trace = trace;
        this.eventId = eventId;
        this.action = action;
        this.extra = extra;
        this.key = eventId + "_" + sid;
    }
}

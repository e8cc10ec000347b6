package com.evveza.adreader.ui.record.bean;

/**
 * A row of a record list. The footer rows use the ids "-1" and "-2".
 */
public class RecordBean {
    public String id;
}

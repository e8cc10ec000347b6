package com.evveza.adreader.ui.record.bean;

/**
 * A page of records as the record API sends it.
 */
public class PageResult<T> {
    public T list;
}

package com.evveza.adreader.ui.record.bean;

/**
 * A chapter read of one book, opened in the reader from this record.
 */
public class BookRecordBean extends RecordBean {
    public String title;
    public String time;
    public String source;
    public int chapterId;
}

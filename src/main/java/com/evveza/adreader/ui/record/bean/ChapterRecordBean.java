package com.evveza.adreader.ui.record.bean;

/**
 * Coins spent on a book's chapters. bookState 0: on sale; status 1: no detail to open; hideArrow 1 hides
 * the arrow.
 */
public class ChapterRecordBean extends RecordBean {
    public int bookId;
    public String bookName;
    public int bookState;
    public String title;
    public String coverUrl;
    public int coins;
    public String lastTime;
    public int hideArrow;
    public int status;
}

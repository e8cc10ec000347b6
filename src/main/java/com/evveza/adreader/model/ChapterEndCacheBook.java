package com.evveza.adreader.model;

/**
 * A book recommended at a chapter end, stored by BookShelfDao: how often it was shown and until when the
 * entry is kept (cacheTime, millis).
 */
public class ChapterEndCacheBook {
    private int bookId;
    private long cacheTime;
    private int currentShowCount;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getCurrentShowCount() {
        return currentShowCount;
    }

    public void setCurrentShowCount(int currentShowCount) {
        this.currentShowCount = currentShowCount;
    }
}

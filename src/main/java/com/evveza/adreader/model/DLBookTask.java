package com.evveza.adreader.model;

/**
 * A book download task, stored by BookShelfDao in its own table (cleared with the cache).
 */
public class DLBookTask {
    private int bookId;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}

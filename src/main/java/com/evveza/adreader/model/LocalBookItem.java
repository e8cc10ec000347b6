package com.evveza.adreader.model;

/**
 * A book imported from a local file, stored by BookShelfDao in its own table keyed by bookId.
 */
public class LocalBookItem {
    private int bookId;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}

package com.evveza.data.database.model;

/**
 * One row of the local read history: the last reading position of a book (one row per bookId).
 * lastReadTime holds the read time in milliseconds as text; pushState 1 means update
 * notifications are on for the book.
 */
public class BookReadHistoryItem {

    public int bookId;
    public String bookName;
    public int chapterCount;
    public String bookCover;
    public String source;
    public int chapterIndex;
    public int displayOffset;
    public String lastReadTime;
    public String author;
    public String copyrightName;
    public String tips;
    public int readCount;
    public int pushState = 1;

    @Override
    public String toString() {
        return "BookReadHistoryItem{bookId=" + bookId + ", bookName='" + bookName + "', chapterIndex=" + chapterIndex
                + ", lastReadTime='" + lastReadTime + "', pushState=" + pushState + "}";
    }
}

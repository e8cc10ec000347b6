package com.evveza.adreader.model;

/**
 * The number of words read in a book, saved when reading stops.
 */
public class BookReadWords {
    private int bookId;
    private String bookName;
    private int words;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getWords() {
        return words;
    }

    public BookReadWords(int bookId, String bookName, int words) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.words = words;
    }
}

package com.evveza.adreader.service.readwords;

import android.content.Context;

import com.evveza.adreader.model.BookReadWords;
import com.evveza.common.database.YYKv;

/**
 * Keeps how many words were read in each book, in YYKv ("p_read_words", keyed by book id); the
 * reader adds up words as pages are turned and saves the total when it stops.
 */
public class BookReadWordsEngine {
    private static final String STORE = "p_read_words";

    public BookReadWordsEngine(Context context) {
    }

    /** The words read in the book so far, 0 when none were saved. */
    public int getReadWords(int bookId) {
        return YYKv.getIntValueWithID(STORE, String.valueOf(bookId), 0);
    }

    public void saveReadWords(BookReadWords words) {
        if (words == null) {
            return;
        }
        YYKv.putIntValueWithID(STORE, String.valueOf(words.getBookId()), words.getWords());
    }
}

package com.evveza.adreader.core.bi;

import android.content.Context;

import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.stat.AppPrefs;

/**
 * Sends the "read" report of a chapter opened in the reader (valid reading) through BiReporter.
 */
public final class ReadReporter {
    private ReadReporter() {
    }

    /**
     * words is the chapter's length; flipType 1 for a forward turn, 2 backward (not part of the
     * report); isCached tells the server the chapter was reported before.
     */
    public static void reportRead(Context context, int bookId, String bookName, int chapterId, boolean isLastChapter, int words, int flipType, boolean isCached) {
        BiReporter.reportRead(context, AppPrefs.getUserId(), bookId, bookName, chapterId, isLastChapter, words, isCached);
    }
}

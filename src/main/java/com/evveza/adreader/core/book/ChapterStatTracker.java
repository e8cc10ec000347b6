package com.evveza.adreader.core.book;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-book record, for the reading session, of the chapter count each loaded chapter reported
 * (the count grows as the book is updated); the latest known count is what the reader shows.
 */
public class ChapterStatTracker {
    private final int bookId;
    private final Map<Integer, Integer> counts = new HashMap<>();
    private int latestCount;

    public ChapterStatTracker(int bookId) {
        this.bookId = bookId;
    }

    public synchronized void trackChapterCount(int chapterId, int chapterCount) {
        if (chapterCount <= 0) {
            return;
        }
        counts.put(chapterId, chapterCount);
        latestCount = Math.max(latestCount, chapterCount);
    }

    /** The largest chapter count seen, 0 when none. */
    public synchronized int getLatestCount() {
        return latestCount;
    }
}

package com.evveza.adreader.ui.read.readPage.manager;

import android.os.SystemClock;

import com.evveza.adreader.stat.AppPrefs;

/**
 * Counts the seconds spent reading from page turns. Each turn adds the time since the previous
 * turn, up to MAX_PAGE_SECONDS, so a reader who left the book open does not count. pause() stops
 * the count until the next turn and saves the counted seconds into today's read record;
 * getReadSeconds() gives the seconds counted and not saved yet.
 */
public final class ReadPageManager {

    private static final long MAX_PAGE_SECONDS = 120;
    private static volatile ReadPageManager instance;

    private long lastTurnAt;
    private int readSeconds;
    private int lastBookId;

    private ReadPageManager() {
    }

    public static ReadPageManager getInstance() {
        if (instance == null) {
            synchronized (ReadPageManager.class) {
                if (instance == null) {
                    instance = new ReadPageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new count; may be called again at every start.
     */
    public synchronized void init() {
        lastTurnAt = 0;
        readSeconds = 0;
        lastBookId = 0;
    }

    /**
     * Records a page turn in the chapter; forward tells whether the page moved on.
     */
    public synchronized void recordRead(int bookId, int chapterId, boolean forward) {
        long now = SystemClock.elapsedRealtime();
        if (lastTurnAt > 0 && bookId == lastBookId) {
            long seconds = (now - lastTurnAt) / 1000;
            readSeconds += (int) Math.min(seconds, MAX_PAGE_SECONDS);
        }
        lastTurnAt = now;
        lastBookId = bookId;
    }

    public synchronized void pause() {
        lastTurnAt = 0;
        flush();
    }

    /**
     * The seconds counted belong to the previous user: they are saved and the count restarts.
     */
    public synchronized void onUserChanged() {
        pause();
        lastBookId = 0;
    }

    public synchronized int getReadSeconds() {
        return readSeconds;
    }

    private void flush() {
        if (readSeconds > 0) {
            AppPrefs.addReadRecord(readSeconds, 0);
            readSeconds = 0;
        }
    }
}

package com.evveza.adreader.ui.read.readPage.manager;

import android.os.SystemClock;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.stat.AppPrefs;

/**
 * Counts the time spent reading from page turns. Each turn adds the time since the previous
 * turn, up to MAX_PAGE_SECONDS, so a reader who left the book open does not count. pause() adds
 * the time on the last page the same way, stops the count until the next turn, saves the counted
 * whole seconds into today's read record and reports them to the server (its count of today's
 * read time); getReadSeconds() gives the seconds counted and not saved yet.
 */
public final class ReadPageManager {

    private static final long MAX_PAGE_SECONDS = 120;
    private static volatile ReadPageManager instance;

    private long lastTurnAt;
    private long readMillis;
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
        readMillis = 0;
        lastBookId = 0;
    }

    /**
     * Records a page turn in the chapter; forward tells whether the page moved on.
     */
    public synchronized void recordRead(int bookId, int chapterId, boolean forward) {
        long now = SystemClock.elapsedRealtime();
        if (lastTurnAt > 0 && bookId == lastBookId) {
            readMillis += Math.min(now - lastTurnAt, MAX_PAGE_SECONDS * 1000);
        }
        lastTurnAt = now;
        lastBookId = bookId;
    }

    public synchronized void pause() {
        if (lastTurnAt > 0) {
            readMillis += Math.min(SystemClock.elapsedRealtime() - lastTurnAt, MAX_PAGE_SECONDS * 1000);
        }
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
        return (int) (readMillis / 1000);
    }

    private void flush() {
        int readSeconds = getReadSeconds();
        if (readSeconds > 0) {
            AppPrefs.addReadRecord(readSeconds, 0);
            ReadApi.instance().addReadTimerRecord(EvveZaApplication.getContext(), readSeconds, null);
            readMillis -= readSeconds * 1000L;
        }
    }
}

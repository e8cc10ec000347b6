package com.evveza.adreader.core.manager;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reader state kept for the whole app once the bookshelf starts it: the queue of books waiting
 * for their chapters to download, which clearing the cache empties. Before init there is no
 * queue.
 */
public final class ReaderManager {

    /**
     * Books queued for download, by book id.
     */
    public static final class DownLoader {
        private final Set<Integer> bookIds = new LinkedHashSet<>();

        public synchronized void clear() {
            bookIds.clear();
        }
    }

    private static final ReaderManager instance = new ReaderManager();

    private DownLoader downLoader;

    private ReaderManager() {
    }

    public static ReaderManager getInstance() {
        return instance;
    }

    public synchronized void init(Activity activity) {
        if (downLoader == null) {
            downLoader = new DownLoader();
        }
    }

    public DownLoader getDownLoader() {
        return downLoader;
    }
}

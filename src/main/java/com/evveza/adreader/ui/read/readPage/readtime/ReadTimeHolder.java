package com.evveza.adreader.ui.read.readPage.readtime;

import com.evveza.adreader.ui.read.readPage.manager.ReadPageManager;

/**
 * The reading seconds of the current session that are not yet in the saved total, as counted by
 * ReadPageManager.
 */
public final class ReadTimeHolder {

    private static final ReadTimeHolder instance = new ReadTimeHolder();

    private ReadTimeHolder() {
    }

    public static ReadTimeHolder getInstance() {
        return instance;
    }

    public int getReadDuration() {
        return ReadPageManager.getInstance().getReadSeconds();
    }

    public int getTotalReadTime() {
        return ReadPageManager.getInstance().getReadSeconds();
    }
}

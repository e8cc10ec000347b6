package com.evveza.adreader.ui.read.readPage.recommend.callback;

/**
 * Told of a tap on a read-time task item (its position in the list).
 */
public interface ReadTimeTaskListener {
    void onTaskClick(int position);
}

package com.evveza.adreader.view.listener;

/**
 * Told by the web page bridge when the page asks to close its host, and whether the page has
 * history to go back to.
 */
public interface DialogCloseListener {
    void close();

    void checkGoBack(boolean canGoBack);
}

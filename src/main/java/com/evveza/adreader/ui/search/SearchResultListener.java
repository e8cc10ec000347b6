package com.evveza.adreader.ui.search;

/**
 * Implemented by the search screen for its result page.
 */
public interface SearchResultListener {
    /** Closes the screen's popups (the keyword suggestions). */
    void hidePopup();
}

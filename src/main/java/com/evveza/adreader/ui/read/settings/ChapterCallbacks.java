package com.evveza.adreader.ui.read.settings;

/**
 * Holder of the chapter listener the reading screen implements.
 */
public final class ChapterCallbacks {

    private ChapterCallbacks() {
    }

    /**
     * Implemented by the reading screen. No member is called through this type in the tree.
     */
    public interface ChapterListener {
    }
}

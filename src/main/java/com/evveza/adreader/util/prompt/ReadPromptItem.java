package com.evveza.adreader.util.prompt;

/**
 * A reading prompt that asks the user to put the book on the shelf (a banner, a full-screen or
 * chapter-end prompt, the quit prompt); it is told when the book was added elsewhere, so it can
 * go away.
 */
public interface ReadPromptItem {
    void onBookAdded(int bookId);
}

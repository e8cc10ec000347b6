package com.evveza.adreader.view;

/**
 * The buttons of the chapter-end recommended book: "换一本" (onChange) and "加入书架" (onAdd).
 */
public interface RecommendBookListener {
    void onChange();

    void onAdd();
}

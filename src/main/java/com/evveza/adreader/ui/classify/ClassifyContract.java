package com.evveza.adreader.ui.classify;

import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;

/**
 * Contract between the classify screens and the book lists they host.
 */
public interface ClassifyContract {

    /**
     * Implemented by the host activity: gives the filter values of every load and opens a book.
     */
    interface ClassifyFragmentInterface {
        int getTagTypeId();

        int getClassify();

        String getClassifySecondList();

        int getPageType();

        void openBookDetail(int bookId, String trace);

        void showToast(String message);
    }

    /**
     * Events of the book list rows.
     */
    interface BookItemListener {
        void onRetryClick();

        void onBookClick(BookVaultConditionSearchDataBean bean);

        void onBookShow(BookVaultConditionSearchDataBean bean);
    }
}

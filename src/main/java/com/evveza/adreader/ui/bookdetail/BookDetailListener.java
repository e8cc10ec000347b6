/*
 * Declares the callback a book detail request reports to: the loaded detail with a from string, or
 * an error code and message.
 */
package com.evveza.adreader.ui.bookdetail;

import com.evveza.adreader.bean.book.BookDetailFull;

/**
 * Result of a book detail request.
 */
public class BookDetailListener {

    public interface BookDetailCallback {
        void loadDetailSuccess(BookDetailFull bookDetail, String from);

        void loadErrorPage(int code, String msg);
    }
}

package com.evveza.adreader.ui.read.readPage.recommend.callback;

/**
 * What the read-time task items ask of the view hosting them: the book and the trace to report.
 */
public interface ReadTimeTaskHost {
    int getBookId();

    String getTrace();
}

package com.evveza.adreader.view.listener;

/**
 * Supplies the trace of the screen hosting a web page, which the page bridge sends with its
 * requests.
 */
public interface TraceProvider {
    String getTrace();
}

package com.evveza.adreader.deeplink.provider;

import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.FetchCallback;

/**
 * A source of the deferred deep link (an attribution service): given its parameters it fetches
 * the link and reports it through the callback, and parses a link into attribution data.
 */
public interface DeeplinkProvider {

    void setParams(DeeplinkParams deeplinkParams);

    void fetch(FetchCallback callback);

    /** Drops the callback and any pending work. */
    void release();

    AttributionData parseAttributionData(String de);
}

package com.evveza.common.http.base;

/**
 * Result of an ApiEngine request. Both methods may be called on a background thread.
 */
public interface ApiListener {

    void onResponse(ApiResponse response);

    /**
     * A transport or HTTP failure: errCode is the HTTP status, or -1 when no response arrived.
     */
    default void onFailure(int errCode, String errMsg) {
    }
}

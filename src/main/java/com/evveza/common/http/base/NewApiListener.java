package com.evveza.common.http.base;

/**
 * Result of a NewApiEngine request: code 0 gives the typed data, anything else a failure.
 */
public interface NewApiListener<T> {

    void onSuccess(T data);

    void onFailure(int errCode, String errMsg);
}

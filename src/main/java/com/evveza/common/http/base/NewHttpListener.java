package com.evveza.common.http.base;

/**
 * Receives the parsed NewApiResponse of a request, or a transport failure.
 */
public interface NewHttpListener<T> {

    void onResponse(NewApiResponse<T> result);

    void onFailure(int errCode, String msg);
}

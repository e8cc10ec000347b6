package com.evveza.common.http.base;

/**
 * Typed form of ApiResponse: data is parsed into T.
 */
public class NewApiResponse<T> {

    public int code;
    public String msg;
    public T data;
    public String ip;
}

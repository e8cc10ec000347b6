package com.evveza.common;

/**
 * Callback that receives the outcome of an asynchronous call.
 */
public interface Result<T> {

    void callBack(T obj);
}

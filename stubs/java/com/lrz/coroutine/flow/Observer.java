// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: receives each value of a flow (or, in Observable.error, its failure).
package com.lrz.coroutine.flow;

public interface Observer<T> {
    void onNext(T value);
}

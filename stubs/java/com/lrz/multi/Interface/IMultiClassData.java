// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: a table implementation of an annotated class, which can copy a plain instance in.
package com.lrz.multi.Interface;

public interface IMultiClassData<T> {
    void saveByObj(T value);
}

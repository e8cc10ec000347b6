// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: the work of a flow, whose result goes to the flow's observers.
package com.lrz.coroutine.flow;

public interface Task<T> {
    T submit();
}

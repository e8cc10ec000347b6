// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: a flow source that pushes values and failures into the flow it was created with.
package com.lrz.coroutine.flow;

/**
 * next sends a value to the observers of the flow made by CoroutineLauncher.create(emitter), error
 * sends a failure to its error observer. Executing such a flow sends one null value.
 */
public class Emitter<T> implements Task<T> {
    volatile Observable<T> observable;

    @Override
    public T submit() {
        return null;
    }

    public void next(T value) {
        Observable<T> target = observable;
        if (target != null) {
            target.emit(value, null);
        }
    }

    public void error(Throwable throwable) {
        Observable<T> target = observable;
        if (target != null) {
            target.fail(throwable, null);
        }
    }
}

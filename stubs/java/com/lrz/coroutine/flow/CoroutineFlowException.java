// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: a failure inside a flow.
package com.lrz.coroutine.flow;

public class CoroutineFlowException extends RuntimeException {
    public CoroutineFlowException(String message, Throwable cause) {
        super(message, cause);
    }
}

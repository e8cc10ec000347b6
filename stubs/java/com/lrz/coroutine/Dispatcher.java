// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: where submitted work runs.
package com.lrz.coroutine;

/** MAIN is the Android main looper; IO and BACKGROUND are thread pools. */
public enum Dispatcher {
    MAIN, IO, BACKGROUND
}

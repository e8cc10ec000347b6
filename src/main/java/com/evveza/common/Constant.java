package com.evveza.common;

/**
 * Shared constants.
 */
public class Constant {

    /**
     * Vertical offset, in px, added to a touch y before hit-testing the copy selection handles.
     */
    public static final int INTERVAL_SPACE = 0;
}

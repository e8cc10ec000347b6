package com.evveza.common.eventbus;

/**
 * Event bus message: a code saying what happened and whether it succeeded.
 */
public class BusBooleanEvent {

    public int code;
    public boolean success;

    public BusBooleanEvent(int code, boolean success) {
        this.code = code;
        this.success = success;
    }
}

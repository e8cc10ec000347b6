package com.evveza.common.eventbus;

/**
 * Event bus message: a code saying what happened and a string payload.
 */
public class BusStringEvent {

    public int code;
    public String event;

    public BusStringEvent(int code, String event) {
        this.code = code;
        this.event = event;
    }
}

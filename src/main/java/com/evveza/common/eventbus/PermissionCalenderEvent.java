package com.evveza.common.eventbus;

/**
 * The sign-in calendar reminder switch was turned on (true) or off (false).
 */
public class PermissionCalenderEvent {

    public boolean state;

    public PermissionCalenderEvent(boolean state) {
        this.state = state;
    }
}

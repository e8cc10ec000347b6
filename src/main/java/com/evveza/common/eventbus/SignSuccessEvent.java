package com.evveza.common.eventbus;

/**
 * Posted after a successful daily sign-in.
 */
public class SignSuccessEvent {
}

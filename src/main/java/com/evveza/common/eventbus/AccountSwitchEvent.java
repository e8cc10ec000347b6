package com.evveza.common.eventbus;

/**
 * Posted after the signed-in account changed and the new account's app info was saved.
 */
public class AccountSwitchEvent {
}

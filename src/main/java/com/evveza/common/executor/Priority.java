package com.evveza.common.executor;

/**
 * Order in which queued background tasks run; IMMEDIATE first.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}

// Stand-in for the android-startup library (com.rousetime.android_startup), not served by any registry: how much StartupProvider logs.
package com.rousetime.android_startup.model;

public enum LoggerLevel {
    NONE, ERROR, DEBUG
}

// Stand-in for the android-startup library (com.rousetime.android_startup), not served by any registry: logging, main-thread await timeout and listener for a startup run.
package com.rousetime.android_startup.model;

import com.rousetime.android_startup.StartupListener;

public class StartupConfig {
    private final LoggerLevel loggerLevel;
    private final long awaitTimeout;
    private final StartupListener listener;

    private StartupConfig(Builder builder) {
        loggerLevel = builder.loggerLevel;
        awaitTimeout = builder.awaitTimeout;
        listener = builder.listener;
    }

    public LoggerLevel getLoggerLevel() {
        return loggerLevel;
    }

    /** Milliseconds the main thread waits at most for the tasks it must wait for. */
    public long getAwaitTimeout() {
        return awaitTimeout;
    }

    public StartupListener getListener() {
        return listener;
    }

    public static class Builder {
        private LoggerLevel loggerLevel = LoggerLevel.NONE;
        private long awaitTimeout = 10000L;
        private StartupListener listener;

        public Builder setLoggerLevel(LoggerLevel loggerLevel) {
            this.loggerLevel = loggerLevel;
            return this;
        }

        public Builder setAwaitTimeout(long awaitTimeout) {
            this.awaitTimeout = awaitTimeout;
            return this;
        }

        public Builder setListener(StartupListener listener) {
            this.listener = listener;
            return this;
        }

        public StartupConfig build() {
            return new StartupConfig(this);
        }
    }
}

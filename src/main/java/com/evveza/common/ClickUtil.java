package com.evveza.common;

import android.view.View;

/**
 * Drops repeated clicks that come within a short interval of the previous accepted one.
 */
public class ClickUtil {

    private static final long FAST_INTERVAL = 500L;
    private static final long ONE_SECOND = 1000L;
    private static final long SLOW_INTERVAL = 2000L;

    private static long lastClickTime;
    private static int lastClickId;
    private static long lastClickTime50;
    private static long lastClickTimeOneSecond;
    private static long lastSlowClickTime;

    /**
     * True when the previous accepted click (on any view) was less than 500 ms ago.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickId = 0;
        return false;
    }

    /**
     * True when the same id was accepted less than 500 ms ago; a different id is always accepted.
     */
    public static synchronized boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        if (id == lastClickId && now - lastClickTime < FAST_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickId = id;
        return false;
    }

    public static synchronized boolean isFastDoubleClick50() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime50 < 50L) {
            return true;
        }
        lastClickTime50 = now;
        return false;
    }

    public static synchronized boolean isFastDoubleClickOneSecond() {
        long now = System.currentTimeMillis();
        if (now - lastClickTimeOneSecond < ONE_SECOND) {
            return true;
        }
        lastClickTimeOneSecond = now;
        return false;
    }

    /**
     * Same as isFastDoubleClick with a 2 second interval.
     */
    public static synchronized boolean isSlowDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastSlowClickTime < SLOW_INTERVAL) {
            return true;
        }
        lastSlowClickTime = now;
        return false;
    }

    /**
     * Forwards a click to the wrapped listener unless it is a fast repeat of the same view.
     */
    public static class CheckDoubleClickListener implements View.OnClickListener {

        private final View.OnClickListener listener;

        public CheckDoubleClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (isFastDoubleClick(v.getId())) {
                return;
            }
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}

package com.evveza.common.ui.recycle.inter;

import android.view.View;

/**
 * Click listener that ignores a click coming less than the interval (500 ms unless given) after
 * the last one it accepted.
 */
public abstract class OnTimeClickListener implements View.OnClickListener {

    private final long interval;
    private long lastClickTime;

    public OnTimeClickListener() {
        this(500L);
    }

    public OnTimeClickListener(long intervalMillis) {
        this.interval = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onTimeClick(v);
    }

    public abstract void onTimeClick(View v);
}

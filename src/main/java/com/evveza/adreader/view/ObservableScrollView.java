/*
 * Debounces scroll changes. Each change reports onScrolling and pushes the one pending stop
 * callback 100 ms further out, so onScrollStop fires once, 100 ms after the last change.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that tells its listener while it scrolls and when the scrolling has stopped
 * (no move for a short while).
 */
public class ObservableScrollView extends NestedScrollView {
    private static final long STOP_DELAY = 100L;

    public interface OnScrollStatusListener {
        void onScrollStop();

        void onScrolling();
    }

    private OnScrollStatusListener listener;
    private final Runnable stopCheck = () -> {
        if (listener != null) {
            listener.onScrollStop();
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is posted while there is no listener, so setting one affects only later scrolls.
        if (listener != null) {
            listener.onScrolling();
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, STOP_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending stop report so it is not delivered after the view has left the window.
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }
}

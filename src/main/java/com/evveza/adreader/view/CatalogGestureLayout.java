package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The reader's catalog drawer: showCatalog slides it in from the left, hideCatalog slides it out,
 * close hides it at once. While shown it takes the touches given to it, so the page below does
 * not turn.
 */
public class CatalogGestureLayout extends FrameLayout {
    private static final long DURATION = 250L;

    public CatalogGestureLayout(Context context) {
        super(context);
    }

    public CatalogGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showCatalog() {
        animate().cancel();
        setVisibility(VISIBLE);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        setTranslationX(-width);
        animate().translationX(0).setDuration(DURATION).setListener(null).start();
    }

    public void hideCatalog() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        animate().cancel();
        animate().translationX(-getWidth()).setDuration(DURATION).withEndAction(this::close).start();
    }

    public void close() {
        animate().cancel();
        setTranslationX(0);
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getVisibility() == VISIBLE || super.onTouchEvent(event);
    }
}

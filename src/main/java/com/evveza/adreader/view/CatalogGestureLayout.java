package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The reader's catalog drawer, closed at first: showCatalog slides it in from the left, hideCatalog slides it out,
 * close hides it at once. While shown it takes the touches given to it, so the page below does
 * not turn.
 */
public class CatalogGestureLayout extends FrameLayout {
    private static final long DURATION = 250L;

    public CatalogGestureLayout(Context context) {
        this(context, null);
    }

    public CatalogGestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The drawer starts closed unless the layout says otherwise.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "visibility") == null) {
            setVisibility(GONE);
        }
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

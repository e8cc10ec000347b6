package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The reader's root: it stacks the page and its overlays. Its RectProvider names the banner area
 * and the screen area; a touch that starts inside a non-empty banner area goes to the children
 * there and is not taken by the page.
 */
public class ContainerView extends FrameLayout {

    public interface RectProvider {
        RectF bannerRect();

        RectF screenRect();
    }

    private RectProvider listener;

    public ContainerView(Context context) {
        super(context);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(RectProvider listener) {
        this.listener = listener;
    }

    /** Whether the point lies in the banner area the provider names (false while it is empty). */
    public boolean isInBanner(float x, float y) {
        if (listener == null) {
            return false;
        }
        RectF banner = listener.bannerRect();
        return banner != null && !banner.isEmpty() && banner.contains(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInBanner(ev.getX(), ev.getY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

/*
 * Extends ViewPager with a switch that ignores swipes and a remembered first page. defaultItem is
 * kept after setDefaultItem, so a later setAdapter still jumps to it. Both paths move without
 * animation and skip positions outside 0 to count - 1.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the tabbed pages: setScrollable turns swiping on or off, and setDefaultItem
 * names the page shown first (applied when the adapter is set, or at once if it already is).
 */
public class AutoViewPager extends ViewPager {
    private boolean scrollable = true;
    /**
     * -1 means no default page.
     */
    private int defaultItem = -1;

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setDefaultItem(int position) {
        defaultItem = position;
        PagerAdapter adapter = getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            setCurrentItem(position, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && defaultItem >= 0 && defaultItem < adapter.getCount()) {
            setCurrentItem(defaultItem, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        // An IllegalArgumentException from the ViewPager's own intercept handling is swallowed,
        // and the touch is left to the children instead of ending the app.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When not scrollable it returns false, so the pager neither drags nor consumes the
        // gesture.
        return scrollable && super.onTouchEvent(ev);
    }
}

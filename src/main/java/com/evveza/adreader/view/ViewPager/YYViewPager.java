/*
 * Lets a ViewPager's swipe paging be switched off: while disableScroll is true, both touch hooks
 * return false without calling into ViewPager, so the pager neither intercepts touches meant for
 * its pages nor drags between pages.
 */
package com.evveza.adreader.view.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setDisableScroll(true)); pages then change only
 * through setCurrentItem.
 */
public class YYViewPager extends ViewPager {
    /**
     * False by default, so a new pager swipes as usual.
     */
    private boolean disableScroll;

    public YYViewPager(Context context) {
        super(context);
    }

    public YYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onTouchEvent(ev);
    }
}

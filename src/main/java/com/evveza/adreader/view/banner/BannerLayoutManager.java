/*
 * Lays out banner pages in a LinearLayoutManager where each child fills the RecyclerView, and
 * slows smooth scrolling to a configurable speed. Every constructor turns item prefetch off.
 */
package com.evveza.adreader.view.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayoutManager extends LinearLayoutManager {

    public BannerLayoutManager(Context context) {
        this(context, HORIZONTAL, false);
        setItemPrefetchEnabled(false);
    }

    public BannerLayoutManager(Context context, int orientation, float scrollMill) {
        this(context, orientation, false, scrollMill);
        setItemPrefetchEnabled(false);
    }

    public BannerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setItemPrefetchEnabled(false);
    }

    public BannerLayoutManager(Context context, int orientation, boolean reverseLayout, float scrollMill) {
        super(context, orientation, reverseLayout);
        // Values of 10 or less are ignored and the default of 80 stays. The field initializer runs
        // after super returns but before this check, so an accepted value is not overwritten.
        if (scrollMill > 10)
            scrollSpeed = scrollMill;
        setItemPrefetchEnabled(false);
    }

    /** 默认滚动速度 */
    private final static float DEFAULT_SCROLL_SPEED = 80.0f;
    private float scrollSpeed = DEFAULT_SCROLL_SPEED;


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Match-parent in both directions makes each item occupy a full page.
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel. At 440 dpi the default gives 80 / 440 ≈ 0.18 ms,
                // so a larger scrollSpeed means a slower scroll.
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


}

/*
 * A RecyclerView that nudges its content back from either end once scrolling settles.
 */
package com.evveza.adreader.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    private final static String TAG = "CustomRecyclerView";

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 滚动停止后，若已滚到头或尾，则向回滚动少许距离
     * @param state 当前滚动状态
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // For example, after stopping at the right end, canScrollHorizontally(1) is false and
            // the content moves 2 px left. At the left end it moves 2 px right, so neither edge
            // stays flush.
            if (!canScrollHorizontally(1))
                scrollBy(-2, 0);
            if (!canScrollHorizontally(-1))
                scrollBy(2, 0);
        }
    }

}

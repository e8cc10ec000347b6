package com.evveza.adreader.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.common.YYLog;

/**
 * A GridLayoutManager that survives the list changing under a layout pass (the shelf is
 * refreshed from several places): the inconsistency is logged instead of crashing.
 */
public class YYGridLayoutManager extends GridLayoutManager {

    public YYGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            YYLog.logE("YYGridLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}

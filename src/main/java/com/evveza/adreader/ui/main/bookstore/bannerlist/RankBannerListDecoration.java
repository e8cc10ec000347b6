/*
 * Adds an 8dp top gap before every section after the first and fills that gap with a light grey
 * band. It relies on the presenter placing each section title at an even adapter position with its
 * banner at the following odd position. The bottom tip and load-error rows are never given a gap.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;

public class RankBannerListDecoration extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint = new Paint();
    private final int dividerHeight;

    public RankBannerListDecoration(Context context) {
        this.dividerPaint.setColor(context.getResources().getColor(R.color.color_fff2f2f2));
        // The gap height in pixels is fixed once here; getItemOffsets and onDraw both use it, so
        // the band fills exactly the reserved space.
        this.dividerHeight = AppUtils.dpToPx(8.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        BaseViewHolder vh = (BaseViewHolder) parent.getChildViewHolder(view);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 is the first title, which sits directly under the screen header and needs no
        // gap.
        if (position == 0)
            return;
        // a gap precedes every header (even position), except before footer items
        if (position % 2 == 0)
            if (!(vh instanceof BottomImgTipViewHolder) && !(vh instanceof LoadErrorViewHolder))
                outRect.top = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Starts at index 1 of the visible children, so the top child gets no band. The rect spans
        // from top minus dividerHeight up to top, covering the gap added above each gapped row.
        for (int i = 1; i < count; i++) {
            View v = parent.getChildAt(i);
            // The adapter position is used rather than the child index, because child index 0 is
            // just the first visible row.
            int position = parent.getChildAdapterPosition(v);
            RecyclerView.ViewHolder vh = parent.getChildViewHolder(v);
            // The same rules as getItemOffsets, so a band is only drawn where a gap was reserved;
            // for example, with two sections only position 2 gets one.
            if (position <= 0 || position % 2 != 0 || vh instanceof BottomImgTipViewHolder || vh instanceof LoadErrorViewHolder)
                continue;
            c.drawRect(left, v.getTop(), right, v.getTop() - dividerHeight, dividerPaint);
        }
    }
}

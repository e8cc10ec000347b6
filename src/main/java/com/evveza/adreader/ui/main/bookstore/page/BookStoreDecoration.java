/*
 * Spaces and paints the book-store list. The first row gets a 6 dp top margin and the row after a
 * leading banner gets none. Any row whose render object starts a section gets an 8 dp gap, which
 * onDraw fills with a light grey band. getItemOffsets records in firstIsBanner whether position 0
 * is a banner, and later rows read that flag, so position 0 must be measured before position 1 for
 * the banner case to apply.
 */
package com.evveza.adreader.ui.main.bookstore.page;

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
import com.evveza.adreader.ui.main.bookclassify.holder.BannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.MenuViewHolder;

public class BookStoreDecoration extends RecyclerView.ItemDecoration {
    private final int sectionGap;
    private final Paint dividerPaint = new Paint();
    /**
     * Set only while position 0 is measured, and kept from the last time that row was laid out.
     */
    private boolean firstIsBanner = false;

    public BookStoreDecoration(Context context) {
        this.dividerPaint.setColor(context.getResources().getColor(R.color.color_fff2f2f2));
        sectionGap = AppUtils.dpToPx(8.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        BaseViewHolder vh = (BaseViewHolder) parent.getChildViewHolder(view);
        int pos = parent.getChildAdapterPosition(view);
        int margin = AppUtils.dpToPx(6.0F);
        if (pos == 0) {
            firstIsBanner = vh instanceof BannerViewHolder;
            outRect.top = margin;
        } else if (firstIsBanner && pos == 1) {
            outRect.top = 0;
        } else {
            if (vh != null) {
                if (vh.viewRenderObject instanceof BookStoreRenderObject) {
                    if (((BookStoreRenderObject) vh.viewRenderObject).sectionTop) {
                        outRect.top = sectionGap;
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Starts at 1 because each child is checked against the one above it on screen. Banners,
        // menus and any row drawn directly under a banner get no band.
        for (int i = 1; i < count; i++) {
            View prev = parent.getChildAt(i - 1);
            BaseViewHolder prevVh = (BaseViewHolder) parent.getChildViewHolder(prev);

            View view = parent.getChildAt(i);
            BaseViewHolder vh = (BaseViewHolder) parent.getChildViewHolder(view);

            if (null != vh && !(vh instanceof BannerViewHolder) && !(vh instanceof MenuViewHolder) && !(prevVh instanceof BannerViewHolder)) {
                if (vh.viewRenderObject instanceof BookStoreRenderObject) {
                    BookStoreRenderObject data = (BookStoreRenderObject) vh.viewRenderObject;
                    if (data.sectionTop) {
                        // The band spans the padded width and the sectionGap pixels above the row,
                        // the space that getItemOffsets reserved.
                        c.drawRect(left, view.getTop(), right, view.getTop() - sectionGap, dividerPaint);
                    }
                }
            }
        }
    }
}

package com.evveza.adreader.ui.main.bookshelf;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.common.util.Util;

/**
 * Spacing of the shelf list: rows after the header rows are kept apart by a gap below each.
 */
public class BookShelfItemDecoration extends RecyclerView.ItemDecoration {

    /** How many header rows the list starts with. */
    public interface HeaderCount {
        int get();
    }

    private final HeaderCount headerCount;
    private final int gap = Util.Size.dp2px(12.0F);

    public BookShelfItemDecoration(HeaderCount headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= headerCount.get()) {
            outRect.bottom = gap;
        }
    }
}

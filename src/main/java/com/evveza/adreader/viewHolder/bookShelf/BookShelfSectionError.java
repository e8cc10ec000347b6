/*
 * Shows a centered retry message for a recommended shelf section that failed to load. A tap passes
 * the row's data and an empty trace to the listener.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * Shown when the recommended section could not load; a tap tells the listener, which loads it
 * again.
 */
public class BookShelfSectionError extends BaseViewHolder {

    public BookShelfSectionError(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_error, parent, false), activity);
        // The label is built in code and added to the inflated root, which must be a FrameLayout
        // for the cast to hold.
        TextView text = new TextView(itemView.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xff999999);
        text.setText("加载失败，点击重试");
        // 24 dp of top and bottom padding is converted to pixels with the screen density, for
        // example 48 px at density 2.
        int padding = (int) (24 * itemView.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        ((FrameLayout) itemView).addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void renderView(Object data, boolean isEditState, boolean checked, ViewHolderListener listener) {
        super.renderView(data, listener);
        // The click handler is replaced on each bind so that it passes the data of the row shown
        // now.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(data, "");
            }
        });
    }
}

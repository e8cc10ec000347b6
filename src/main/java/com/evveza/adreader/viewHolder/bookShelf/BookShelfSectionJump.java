/*
 * Builds the "查看更多 >" row that closes a shelf section. The label is added in code to the inflated
 * LinearLayout. A tap builds a trace from the section id, opens RankBannerListActivity for that
 * section with its title, and then passes the row and trace to the listener.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerListActivity;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The last row of a recommended section: "查看更多" opens the section's whole list.
 */
public class BookShelfSectionJump extends BaseViewHolder {

    public BookShelfSectionJump(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_jump, parent, false), activity);
        LinearLayout root = (LinearLayout) itemView;
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(itemView.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xff666666);
        text.setText("查看更多 >");
        // 16 dp of top and bottom padding in pixels, for example 32 px at density 2.
        int padding = (int) (16 * itemView.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        root.addView(text);
    }

    @Override
    public void renderView(Object data, boolean isEditState, boolean checked, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookShelfRenderObject renderObject = (BookShelfRenderObject) data;
        itemView.setOnClickListener(v -> {
            // The book part of the trace is empty because the tap opens the whole section rather
            // than one book.
            String trace = StatisticsManager.getInstance().buildTrace("20", String.valueOf(renderObject.sectionId), "");
            // Without a host activity no screen opens, but the listener is still told. A null
            // title is passed as an empty string.
            if (activity != null) {
                RankBannerListActivity.start(activity, String.valueOf(renderObject.sectionId), trace, "",
                        renderObject.title == null ? "" : renderObject.title);
            }
            if (listener != null) {
                listener.onClickListener(data, trace);
            }
        });
    }
}

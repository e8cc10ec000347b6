/*
 * Shows up to four recommended books among the search results, in a row built entirely in code.
 * instantiateUI turns the row's LinearLayout into a vertical column holding a bold "猜你喜欢" title
 * and a horizontal row of four equal-width cells, each a cover above a two-line name. It keeps the
 * cells and their views in parallel arrays indexed 0 to 3. renderView fills cell i from the i-th
 * entry of the render object's recommendList. A tap passes the row, its trace and the book's id to
 * the listener.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.ui.search.history.SearchResultBean;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

/**
 * Four recommended books in a row among the search results ("猜你喜欢" above them): cover and
 * name each. A tap tells the listener with the row, its trace and the book id.
 */
public class SearchRecommendLineFourViewHolder extends BaseViewHolder {
    private static final int COUNT = 4;
    // Set in instantiateUI, which the base constructor calls before field initializers run.
    private ImageView[] covers;
    private TextView[] names;
    private LinearLayout[] cells;

    public SearchRecommendLineFourViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        covers = new ImageView[COUNT];
        names = new TextView[COUNT];
        cells = new LinearLayout[COUNT];
        // The row's view must be a LinearLayout, and its orientation and padding are overwritten
        // here.
        LinearLayout root = (LinearLayout) view;
        root.setOrientation(LinearLayout.VERTICAL);
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("猜你喜欢");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xff222222);
        title.getPaint().setFakeBoldText(true);
        root.addView(title);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = (int) (12 * density);
        root.addView(row, rowParams);
        for (int i = 0; i < COUNT; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // A zero width with weight 1 splits the row into four equal cells. From the second
            // cell on, a 10 dp left margin spaces them, so the three gaps total 30 dp.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            if (i > 0) {
                cellParams.leftMargin = (int) (10 * density);
            }
            row.addView(cell, cellParams);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Covers fill the cell's width at a fixed 96 dp height and are center-cropped to fit
            // it.
            cell.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (96 * density)));
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(0xff444444);
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            cell.addView(name);
            covers[i] = cover;
            names[i] = name;
            cells[i] = cell;
        }
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        SearchRenderObject row = (SearchRenderObject) renderObject;
        List<SearchResultBean.ResultItem> books = row.recommendList;
        for (int i = 0; i < COUNT; i++) {
            // A missing book (a null list, fewer than four entries, or a null entry) makes its
            // cell INVISIBLE rather than GONE, so the other cells keep their quarter widths. Its
            // handler is also cleared so that a reused cell does not report a book from an earlier
            // bind. For example, with two books, cells 2 and 3 are blank but still take their
            // space.
            if (books == null || i >= books.size() || books.get(i) == null) {
                cells[i].setVisibility(View.INVISIBLE);
                cells[i].setOnClickListener(null);
                continue;
            }
            SearchResultBean.ResultItem book = books.get(i);
            cells[i].setVisibility(View.VISIBLE);
            names[i].setText(book.bookName);
            ImageLoader.loadCover(covers[i], book.bookPic, 4);
            // Each handler captures this bind's row and book, so a tap reports the book shown now.
            cells[i].setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickListener(row, row.trace, book.bookId);
                }
            });
        }
    }
}

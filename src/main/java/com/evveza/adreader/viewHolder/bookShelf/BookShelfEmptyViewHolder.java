/*
 * Builds the empty-shelf row in code rather than from a layout: a centered grey hint with vertical
 * padding, given to the base row as its view, so the inflater is not used.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * Shown in place of the books while the shelf is empty.
 */
public class BookShelfEmptyViewHolder extends BaseViewHolder {

    public BookShelfEmptyViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        // The method is static because it runs before the super constructor, when no field can be
        // used yet.
        super(emptyText(parent), activity);
    }

    private static TextView emptyText(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xff999999);
        text.setText("书架空空如也，快去书城挑几本好书吧");
        // 48 dp turned into pixels by screen density, e.g. 144 px at density 3.
        int padding = (int) (48 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return text;
    }
}

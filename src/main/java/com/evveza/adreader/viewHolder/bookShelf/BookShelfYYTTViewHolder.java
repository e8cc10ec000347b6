/*
 * Gives the YYTT row a holder whose view is an empty FrameLayout created in code instead of
 * inflated, so the inflater argument is not used.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The shelf's YYTT row (type 8): an empty, full-width slot above the books.
 */
public class BookShelfYYTTViewHolder extends BaseViewHolder {

    public BookShelfYYTTViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(slot(parent), activity);
    }

    /**
     * Static because the view has to exist before the super constructor call. RecyclerView layout
     * params make it span the list's width and only as tall as its content.
     */
    private static FrameLayout slot(ViewGroup parent) {
        FrameLayout slot = new FrameLayout(parent.getContext());
        slot.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return slot;
    }
}

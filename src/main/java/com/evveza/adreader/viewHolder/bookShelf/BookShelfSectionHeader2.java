package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The header of a recommended section under the shelf (style 2): the title alone, without the
 * picture of style 1.
 */
public class BookShelfSectionHeader2 extends BookShelfSectionHeader1 {

    public BookShelfSectionHeader2(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater, parent, activity);
        binding.sectionImg.setVisibility(View.GONE);
    }
}

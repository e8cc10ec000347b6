package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The menu row of a book store page (its entries are the row's own views); the page's
 * decoration draws no divider around it.
 */
public class MenuViewHolder extends BaseViewHolder {

    public MenuViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }
}

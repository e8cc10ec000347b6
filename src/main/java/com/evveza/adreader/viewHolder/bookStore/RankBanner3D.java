package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

/**
 * The 3D style of the rank card row (type 29): wider cards.
 */
public class RankBanner3D extends RankBanner {

    public RankBanner3D(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    protected int cardWidthDp() {
        return 300;
    }
}

package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

/**
 * The rank card row with tabs (type 32): cards in the layout's own list.
 */
public class RankBannerTabs extends RankBanner {

    public RankBannerTabs(View itemView, Activity activity) {
        super(itemView, activity);
    }
}

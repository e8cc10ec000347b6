package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

/**
 * The long style of the rank card row with tabs (type 34): wider cards.
 */
public class RankBannerTabsLong extends RankBannerTabs {

    public RankBannerTabsLong(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    protected int cardWidthDp() {
        return 300;
    }
}

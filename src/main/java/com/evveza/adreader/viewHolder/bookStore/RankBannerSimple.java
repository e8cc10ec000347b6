package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

/**
 * The simple rank card row (type 31): narrow cards, in the layout's own list.
 */
public class RankBannerSimple extends RankBanner {

    public RankBannerSimple(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    protected int cardWidthDp() {
        return 200;
    }
}

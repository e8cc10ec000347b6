package com.evveza.adreader.view.banner2;

import android.content.Context;
import android.util.AttributeSet;

import com.evveza.adreader.view.banner.BannerPager;

/**
 * The book store feed's banner (big and small styles): a BannerPager that starts playing by
 * itself on a three-second beat.
 */
public class Banner extends BannerPager {

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDelayTime(3000L);
    }
}

package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The top area of the bookshelf list (behind the sign-in button and texts of its header holder).
 */
public class BookShelfHeader extends FrameLayout {

    public BookShelfHeader(Context context) {
        super(context);
    }

    public BookShelfHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A LinearLayout whose three constructors pass their arguments unchanged to the superclass, so the
 * row can be built in code or inflated from XML, with or without a default style attribute.
 */
package com.evveza.adreader.ui.main.widget.BookStoreTSViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A book-store row showing three books side by side.
 */
public class TSThreeBooksView extends LinearLayout {

    public TSThreeBooksView(Context context) {
        super(context);
    }

    public TSThreeBooksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSThreeBooksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

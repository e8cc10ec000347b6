/*
 * A FrameLayout whose three constructors hand their arguments straight to the superclass, so the
 * group can be created in code or inflated from a layout, with or without a style attribute.
 */
package com.evveza.adreader.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The group holding the book-store recommend views of the recommend-book dialog.
 */
public class BookStoreTSViewGroup extends FrameLayout {

    public BookStoreTSViewGroup(Context context) {
        super(context);
    }

    public BookStoreTSViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style attribute is passed on unchanged, so the view is styled like any other
     * FrameLayout.
     */
    public BookStoreTSViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

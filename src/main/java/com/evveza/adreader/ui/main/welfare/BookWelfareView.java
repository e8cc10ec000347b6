/*
 * A FrameLayout with only the three standard view constructors, each passing its arguments to
 * FrameLayout. It adds no state or drawing of its own.
 */
package com.evveza.adreader.ui.main.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sign-in content of the welfare dialog.
 */
public class BookWelfareView extends FrameLayout {

    public BookWelfareView(Context context) {
        super(context);
    }

    public BookWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A day of the sign-in card (style 3): its reward above its day label, laid out vertically.
 */
public class SignStyle3ItemView extends LinearLayout {

    public SignStyle3ItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SignStyle3ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SignStyle3ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}

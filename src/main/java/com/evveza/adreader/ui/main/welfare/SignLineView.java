package com.evveza.adreader.ui.main.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The line joining the seven sign-in days of the sign card.
 */
public class SignLineView extends View {

    public SignLineView(Context context) {
        super(context);
    }

    public SignLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

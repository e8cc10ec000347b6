package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A cell of the personal page's recommendation grid (its icon above its title), laid out vertically.
 */
public class PersonalMatrixCellView extends LinearLayout {

    public PersonalMatrixCellView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PersonalMatrixCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PersonalMatrixCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}

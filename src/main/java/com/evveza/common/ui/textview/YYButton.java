/*
 * Declares the app's button type without adding behaviour to LanguageButton; each constructor
 * passes its arguments straight up, so the button can be created in code or inflated from layout
 * XML with attributes.
 */
package com.evveza.common.ui.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.common.ui.LanguageButton;

/**
 * The app's button: a LanguageButton, so its text follows the simplified/traditional setting.
 */
public class YYButton extends LanguageButton {

    public YYButton(@NonNull Context context) {
        super(context);
    }

    public YYButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YYButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Wraps another LayoutInflater.Factory2 and substitutes LanguageTextView and LanguageButton for
 * matching tags during inflation, handing every other tag to the wrapped factory. Both
 * onCreateView overloads apply the same matching.
 */
package com.evveza.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public class YYViewFactory2 implements LayoutInflater.Factory2 {

    /**
     * Wrapped factory; may be null, in which case unmatched tags yield null.
     */
    LayoutInflater.Factory2 factory2;

    public YYViewFactory2(LayoutInflater.Factory2 factory2) {
        this.factory2 = factory2;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // Matches the bare TextView tag or the fully qualified AppCompatTextView name; a bare
        // Button tag is not matched below.
        if (TextView.class.getSimpleName().equals(name) || AppCompatTextView.class.getName().equals(name)) {
            return new LanguageTextView(context, attrs);
        }

        if (AppCompatButton.class.getName().equals(name)) {
            return new LanguageButton(context, attrs);
        }

        // Returning null lets the inflater create the view by its own means.
        return factory2 == null ? null : factory2.onCreateView(name, context, attrs);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        if (TextView.class.getSimpleName().equals(name) || AppCompatTextView.class.getName().equals(name)) {
            return new LanguageTextView(context, attrs);
        }

        if (AppCompatButton.class.getName().equals(name)) {
            return new LanguageButton(context, attrs);
        }

        // Same fallback as the overload above, with the parent passed through.
        return factory2 == null ? null : factory2.onCreateView(parent, name, context, attrs);
    }
}

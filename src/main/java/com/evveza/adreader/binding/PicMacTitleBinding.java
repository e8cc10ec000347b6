/*
 * Binds the view_pic_mac_title layout, whose root is itself the single text view, so no child
 * lookup happens and tvTitle is the same object as the root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

import java.util.Objects;

public final class PicMacTitleBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    private PicMacTitleBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PicMacTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PicMacTitleBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passes false and attaches separately so that bind receives the inflated text view rather
        // than parent.
        View root = inflater.inflate(R.layout.view_pic_mac_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PicMacTitleBinding bind(@NonNull View rootView) {
        // Fails fast with a NullPointerException whose message is rootView, before the cast.
        Objects.requireNonNull(rootView, "rootView");
        // A root of any other class throws ClassCastException here; this one reference then fills
        // both constructor arguments.
        AppCompatTextView tvTitle = (AppCompatTextView) rootView;
        return new PicMacTitleBinding((AppCompatTextView) rootView, tvTitle);
    }
}

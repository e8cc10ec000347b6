/*
 * Wraps the cloudy_bookshelf_tail layout, whose RelativeLayout root is its only bound view, so
 * bind needs no id lookups and just casts the root. The inflate overloads build the tree,
 * optionally attach it to parent, and then call bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class CloudyBookshelfTailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private CloudyBookshelfTailBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CloudyBookshelfTailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudyBookshelfTailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cloudy_bookshelf_tail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudyBookshelfTailBinding bind(@NonNull View rootView) {
        // This is the only check bind makes. Casting null would succeed and leave getRoot
        // returning null, so a null root is rejected here instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root of any type other than RelativeLayout throws ClassCastException.
        return new CloudyBookshelfTailBinding((RelativeLayout) rootView);
    }
}

/*
 * Wraps the root of the fragment_book_store_item_type_block_fill layout, a FrameLayout with no
 * bound children, so getRoot is the only thing it exposes. The inflate overloads inflate without
 * attaching, add the root to parent when asked, then pass it to bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ItemBlockFillBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemBlockFillBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlockFillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockFillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_block_fill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockFillBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else would reject a null root before the constructor, so
        // it is checked here. A root that is not a FrameLayout fails the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemBlockFillBinding((FrameLayout) rootView);
    }
}

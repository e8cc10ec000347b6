/*
 * Wraps the fragment_book_store_item_type_header_0 layout, whose root is a FrameLayout. No child
 * views are looked up, so the binding exposes only the root.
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

public final class BookStoreHeaderItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private BookStoreHeaderItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root. Attaching, when requested, is a separate
        // addView call on a parent that must then be non-null.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreHeaderItemBinding bind(@NonNull View rootView) {
        // There is no child id to report, so a null root is reported by the parameter name. A root
        // that is not a FrameLayout fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BookStoreHeaderItemBinding((FrameLayout) rootView);
    }
}

/*
 * Gives callers typed access to the root FrameLayout of the store's top-fill item layout. No
 * children are looked up, so getRoot is the only way to reach its contents. Both inflate forms
 * lead into bind, which only checks for null and casts.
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

public final class BookStoreTopFillBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private BookStoreTopFillBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreTopFillBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false, so the result is not attached and the caller places getRoot into
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreTopFillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_top_fill, parent, false);
        // A true flag needs a non-null parent, otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreTopFillBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout must have a FrameLayout at its top, otherwise this cast throws a
        // ClassCastException.
        return new BookStoreTopFillBinding((FrameLayout) rootView);
    }
}

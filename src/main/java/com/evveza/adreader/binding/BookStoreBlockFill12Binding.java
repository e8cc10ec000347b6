/*
 * Wraps the root FrameLayout of a store block layout without looking up any children, so getRoot
 * is the only member callers use. inflate builds the layout detached, attaches it by hand when
 * asked, then hands the root to bind, which checks it for null and casts it.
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

public final class BookStoreBlockFill12Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private BookStoreBlockFill12Binding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreBlockFill12Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreBlockFill12Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here. Attaching, if requested, happens on the next lines so that
        // bind still receives the root.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_block_fill_12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreBlockFill12Binding bind(@NonNull View rootView) {
        // The argument is checked despite the @NonNull annotation, so a null view fails here with
        // the message rootView instead of later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws a ClassCastException.
        return new BookStoreBlockFill12Binding((FrameLayout) rootView);
    }
}

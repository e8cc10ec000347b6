/*
 * Binds the module_activity_second_book_store layout: a FrameLayout root holding a plain View
 * exposed as mask and a FrameLayout exposed as bookStoreRoot. inflate creates the tree and passes
 * it to bind. bind finds both by id, mask first, and either returns the holder or throws a
 * NullPointerException naming the first missing id.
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

public final class ModuleActivitySecondBookStoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View mask;

    /**
     * Found by second_book_store_root. findViewById also matches the view it is called on, so this
     * is the outer root itself only if the root carries that id.
     */
    @NonNull
    public final FrameLayout bookStoreRoot;

    private ModuleActivitySecondBookStoreBinding(@NonNull FrameLayout rootView,
                                                 @NonNull View secondBookStoreMask,
                                                 @NonNull FrameLayout secondBookStoreRoot) {
        this.rootView = rootView;
        this.mask = secondBookStoreMask;
        this.bookStoreRoot = secondBookStoreRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleActivitySecondBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the root keeps parent's layout params, then adds it to parent
     * when attachToParent is true. In that case, parent must be non-null.
     */
    @NonNull
    public static ModuleActivitySecondBookStoreBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_activity_second_book_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleActivitySecondBookStoreBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.second_book_store_mask;
            View secondBookStoreMask = rootView.findViewById(id);
            if (secondBookStoreMask == null) {
                break missingId;
            }

            id = R.id.second_book_store_root;
            FrameLayout secondBookStoreRoot = rootView.findViewById(id);
            if (secondBookStoreRoot == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; another root type throws ClassCastException.
            return new ModuleActivitySecondBookStoreBinding((FrameLayout) rootView,
                    secondBookStoreMask, secondBookStoreRoot);
        }
        // For example, with second_book_store_mask present but second_book_store_root absent, id
        // is R.id.second_book_store_root here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a bookshelf item layout that has a RelativeLayout root and a single required CardView
 * child. inflate builds the view tree, and bind resolves the card by ID or throws an exception
 * naming its resource.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class FragmentBookShelfItemAdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView adBookCoverContainer;

    private FragmentBookShelfItemAdBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView adBookCoverContainer) {
        this.rootView = rootView;
        this.adBookCoverContainer = adBookCoverContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookShelfItemAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookShelfItemAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if non-null, only supplies layout params here. Attaching is done by the
        // addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_book_shelf_item_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookShelfItemAdBinding bind(@NonNull View rootView) {
        // Resolve each required child; on the first missing one, break out and report its ID.
        int id;
        // With only one lookup, the only ID that can reach the throw is ad_book_cover_container.
        missingId: {
            id = R.id.ad_book_cover_container;
            CardView adBookCoverContainer = rootView.findViewById(id);
            if (adBookCoverContainer == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with ClassCastException, after
            // the card has already been found.
            return new FragmentBookShelfItemAdBinding((RelativeLayout) rootView, adBookCoverContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the fragment_book_shelf_item_ad_ll layout, whose ConstraintLayout root must contain a
 * RelativeLayout with id ad_book_list_container_ll. Both inflate overloads end in bind, which
 * looks up that child. If the child is absent, bind throws with its id's name; otherwise it stores
 * the child and the root through the private constructor.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookShelfAdItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adBookListContainerLl;

    private BookShelfAdItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adBookListContainerLl) {
        this.rootView = rootView;
        this.adBookListContainerLl = adBookListContainerLl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookShelfAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookShelfAdItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but never attaches to it. Attaching is done by addView below
        // only when asked, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_book_shelf_item_ad_ll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookShelfAdItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // With a single lookup, a break can only ever report ad_book_list_container_ll.
        missingId: {
            id = R.id.ad_book_list_container_ll;
            RelativeLayout adBookListContainerLl = rootView.findViewById(id);
            if (adBookListContainerLl == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after the
            // child has already been found.
            return new BookShelfAdItemBinding((ConstraintLayout) rootView, adBookListContainerLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

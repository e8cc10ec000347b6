/*
 * Wraps a feed-title item layout: a LinearLayout root holding one AppCompatTextView. inflate
 * creates the tree and hands its root to bind, which fetches the text view by ID and fails with a
 * NullPointerException naming the ID if the view is absent.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class FragmentBookStoreItemTypeFeedTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView itemFeedTitle;

    private FragmentBookStoreItemTypeFeedTitleBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView itemFeedTitle) {
        this.rootView = rootView;
        this.itemFeedTitle = itemFeedTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreItemTypeFeedTitleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreItemTypeFeedTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_feed_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreItemTypeFeedTitleBinding bind(@NonNull View rootView) {
        // Resolve each required child; on the first missing one, break out and report its ID.
        int id;
        missingId: {
            id = R.id.item_feed_title;
            // findViewById checks the root itself and then its descendants. Because the result is
            // assigned to a typed variable, a view with this ID but of another class throws
            // ClassCastException here.
            AppCompatTextView itemFeedTitle = rootView.findViewById(id);
            if (itemFeedTitle == null) {
                break missingId;
            }

            // The root cast runs last, so a missing title is reported before a wrong root type.
            return new FragmentBookStoreItemTypeFeedTitleBinding((LinearLayout) rootView,
                    itemFeedTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

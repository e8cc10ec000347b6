/*
 * Binds the R.layout.module_search_fragment_history layout, whose one bound child is a
 * RecyclerView under a FrameLayout root. inflate and inflateInto inflate the layout and call bind.
 * With a single required view, bind needs no id tracking and throws directly if that view is
 * missing.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SearchHistoryFragmentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView searchHistoryRecyclerview;

    private SearchHistoryFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView searchHistoryRecyclerview) {
        this.rootView = rootView;
        this.searchHistoryRecyclerview = searchHistoryRecyclerview;
    }

    @NonNull
    public static SearchHistoryFragmentBinding bind(@NonNull View view) {
        // The only required lookup. A view of another class under this id makes the cast throw
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.search_history_recyclerview);
        if (recyclerView != null) {
            // The root passed to bind must be a FrameLayout for this cast to succeed.
            return new SearchHistoryFragmentBinding((FrameLayout) view, recyclerView);
        }
        // The id is named directly here, because only one lookup can fail.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.search_history_recyclerview)));
    }

    @NonNull
    public static SearchHistoryFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static SearchHistoryFragmentBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup supplies layout params for the root; it receives the root only if
        // attachToParent is true.
        View root = layoutInflater.inflate(R.layout.module_search_fragment_history, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

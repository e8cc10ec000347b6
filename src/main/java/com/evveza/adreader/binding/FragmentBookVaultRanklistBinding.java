/*
 * Binds the book vault rank list layout: a RelativeLayout root holding a RecyclerView and a
 * SmartRefreshLayout. inflate builds the tree, optionally attaches it, and calls bind. bind
 * requires both children and otherwise throws, naming the one that is missing.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class FragmentBookVaultRanklistBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView itemRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The constructor stores the views as given, with no checks. Only bind calls it, after
     * confirming that neither view is null.
     */
    private FragmentBookVaultRanklistBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView bookStoreItemRecyclerview,
            @NonNull SmartRefreshLayout bookStoreRefreshLayout) {
        this.rootView = rootView;
        this.itemRecyclerView = bookStoreItemRecyclerview;
        this.refreshLayout = bookStoreRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookVaultRanklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookVaultRanklistBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on to the inflater; the parent only supplies layout params.
        // A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_book_vault_ranklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookVaultRanklistBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // The recycler is looked up before the refresh layout, so when both are missing the
            // message names book_store_item_recyclerview.
            id = R.id.book_store_item_recyclerview;
            RecyclerView bookStoreItemRecyclerview = rootView.findViewById(R.id.book_store_item_recyclerview);
            if (bookStoreItemRecyclerview == null) {
                break missingId;
            }

            id = R.id.book_store_refreshLayout;
            // This id mixes upper and lower case, and the lookup matches the exact R.id constant.
            // Renaming the id in the layout needs the same change here.
            SmartRefreshLayout bookStoreRefreshLayout = rootView.findViewById(R.id.book_store_refreshLayout);
            if (bookStoreRefreshLayout == null) {
                break missingId;
            }

            return new FragmentBookVaultRanklistBinding((RelativeLayout) rootView, bookStoreItemRecyclerview,
                    bookStoreRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

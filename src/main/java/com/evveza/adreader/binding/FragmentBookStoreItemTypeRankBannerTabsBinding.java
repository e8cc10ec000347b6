/*
 * Binds the fragment_book_store_item_type_rank_banner_tabs layout: a ConstraintLayout root with
 * two plain View children and a CustomRecyclerView. The two View children are exposed as
 * rankBannerLeft and rankBannerRight. inflate produces the tree and passes its root to bind. bind
 * resolves the three children by id, in order, and builds the holder only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.banner.CustomRecyclerView;

public final class FragmentBookStoreItemTypeRankBannerTabsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as plain View, so callers get only View methods on it and on rankBannerRight unless
     * they cast.
     */
    @NonNull
    public final View rankBannerLeft;

    @NonNull
    public final View rankBannerRight;

    /**
     * The project's CustomRecyclerView. Nothing here sets its adapter or layout manager.
     */
    @NonNull
    public final CustomRecyclerView rankBannerRecycler;

    private FragmentBookStoreItemTypeRankBannerTabsBinding(@NonNull ConstraintLayout rootView,
                                                           @NonNull View itemTypeRankBannerL,
                                                           @NonNull View itemTypeRankBannerR,
                                                           @NonNull CustomRecyclerView itemTypeRankBannerRecycler) {
        this.rootView = rootView;
        this.rankBannerLeft = itemTypeRankBannerL;
        this.rankBannerRight = itemTypeRankBannerR;
        this.rankBannerRecycler = itemTypeRankBannerRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankBannerTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. The layout is inflated unattached in
     * either case and added with addView afterwards, so parent's layout params still apply to the
     * root.
     */
    @NonNull
    public static FragmentBookStoreItemTypeRankBannerTabsBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in the order l, r, recycler. For example, if both item_type_rank_banner_r and
     * the recycler are absent, the exception names item_type_rank_banner_r.
     */
    @NonNull
    public static FragmentBookStoreItemTypeRankBannerTabsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.item_type_rank_banner_l;
            View itemTypeRankBannerL = rootView.findViewById(id);
            if (itemTypeRankBannerL == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_r;
            View itemTypeRankBannerR = rootView.findViewById(id);
            if (itemTypeRankBannerR == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_recycler;
            CustomRecyclerView itemTypeRankBannerRecycler = rootView.findViewById(id);
            if (itemTypeRankBannerRecycler == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose root is another type throws
            // ClassCastException here.
            return new FragmentBookStoreItemTypeRankBannerTabsBinding((ConstraintLayout) rootView,
                    itemTypeRankBannerL, itemTypeRankBannerR, itemTypeRankBannerRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

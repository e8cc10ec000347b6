/*
 * Holds typed references to the rank banner layout's header text, its left and right plain views
 * and its CustomRecyclerView, all under a ConstraintLayout root. Both inflate methods create the
 * root and pass it to bind. bind checks the four children in the order header, left, right,
 * recycler, and either builds the binding or throws naming the first id it did not find.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.banner.CustomRecyclerView;

public final class FragmentBookStoreItemTypeRankBannerSimpleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView headerText;

    /**
     * Fields are declared in a different order from the constructor parameters. The constructor
     * assigns them by name, so the order here has no effect.
     */
    @NonNull
    public final CustomRecyclerView bannerRecycler;

    @NonNull
    public final View leftBanner;

    @NonNull
    public final View rightBanner;

    /**
     * Parameters run header, left, right, recycler, matching the lookup order in bind. Swapping
     * the left and right arguments would still compile, since both are plain View, and would
     * silently exchange the two views.
     */
    private FragmentBookStoreItemTypeRankBannerSimpleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView headerWithTitle, @NonNull View itemTypeRankBannerL,
            @NonNull View itemTypeRankBannerR, @NonNull CustomRecyclerView itemTypeRankBannerRecycler) {
        this.rootView = rootView;
        this.headerText = headerWithTitle;
        this.leftBanner = itemTypeRankBannerL;
        this.rightBanner = itemTypeRankBannerR;
        this.bannerRecycler = itemTypeRankBannerRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankBannerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankBannerSimpleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankBannerSimpleBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // If header_with_title exists but item_type_rank_banner_l does not, the second break fires
        // with id equal to R.id.item_type_rank_banner_l. The last two lookups are then never
        // tried.
        missingId: {
            id = R.id.header_with_title;
            AppCompatTextView headerWithTitle = rootView.findViewById(R.id.header_with_title);
            if (headerWithTitle == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_l;
            View itemTypeRankBannerL = rootView.findViewById(R.id.item_type_rank_banner_l);
            if (itemTypeRankBannerL == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_r;
            View itemTypeRankBannerR = rootView.findViewById(R.id.item_type_rank_banner_r);
            if (itemTypeRankBannerR == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_recycler;
            CustomRecyclerView itemTypeRankBannerRecycler = rootView.findViewById(R.id.item_type_rank_banner_recycler);
            if (itemTypeRankBannerRecycler == null) {
                break missingId;
            }

            // This is reached only once all four lookups have returned non-null views. The cast
            // requires the inflated root to be a ConstraintLayout.
            return new FragmentBookStoreItemTypeRankBannerSimpleBinding((ConstraintLayout) rootView,
                    headerWithTitle, itemTypeRankBannerL, itemTypeRankBannerR, itemTypeRankBannerRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

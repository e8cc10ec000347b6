/*
 * Wraps the banner item layout so callers get typed view references in one object. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up the indicator and the
 * pager by id, one time each, and stores them with the root in final fields. If either child is
 * absent, bind throws instead of returning a partly filled object.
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
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerPager;

public final class BannerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BannerIndicator bannerIndicator;

    @NonNull
    public final BannerPager bannerPager;

    private BannerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull BannerIndicator viewHolderBannerBi, @NonNull BannerPager viewHolderBannerPg) {
        this.root = rootView;
        this.bannerIndicator = viewHolderBannerBi;
        this.bannerPager = viewHolderBannerPg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns this layout's own root, which bind
        // needs; a non-null parent still supplies the root's layout params. A true attachToParent
        // with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The lookups run in this fixed order, so if both views are missing the message names
        // view_holder_banner_bi. findViewById's result is cast to the typed local, so a view with
        // the right id but another class throws ClassCastException instead of taking the
        // missing-id path.
        missingId: {
            id = R.id.view_holder_banner_bi;
            BannerIndicator viewHolderBannerBi = rootView.findViewById(id);
            if (viewHolderBannerBi == null) {
                break missingId;
            }

            id = R.id.view_holder_banner_pg;
            BannerPager viewHolderBannerPg = rootView.findViewById(id);
            if (viewHolderBannerPg == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws after both children
            // were found.
            return new BannerItemBinding((ConstraintLayout) rootView, viewHolderBannerBi,
                    viewHolderBannerPg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

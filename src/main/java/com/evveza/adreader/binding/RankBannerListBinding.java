/*
 * Inflates the module_activity_rank_banner_list layout and keeps typed references to its
 * RelativeLayout root and ten children, among them a RecyclerView and a SmartRefreshLayout from
 * the SmartRefreshLayout library. bind looks up each child by ID in a fixed order, casts it to its
 * field type and passes all ten to the private constructor. The first missing ID ends the lookups
 * with a NullPointerException naming it. Several field names differ from their IDs, so anyone
 * matching fields to the layout must go by the R.id used in bind, not by the field name.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class RankBannerListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under R.id.iv_slide_to_top.
     */
    @NonNull
    public final ImageView slideToTopImage;

    @NonNull
    public final ImageView loadingImage;

    /**
     * Found under R.id.loading_root. It sits next to loadingImage, which is found under
     * R.id.loading_img.
     */
    @NonNull
    public final FrameLayout loadingContainer;

    /**
     * Found under R.id.night_mask and typed as plain View, so bind applies no cast to it.
     */
    @NonNull
    public final View nightMaskView;

    @NonNull
    public final AppCompatImageView rankBannerListBack;

    @NonNull
    public final RecyclerView rankBannerListRecycler;

    @NonNull
    public final SmartRefreshLayout rankBannerListRefreshLayout;

    @NonNull
    public final AppCompatTextView rankBannerListTitle;

    @NonNull
    public final RelativeLayout rankBannerListTop;

    /**
     * Found under R.id.view_temp; it is also a plain View with no cast.
     */
    @NonNull
    public final View tempView;

    /**
     * Several parameters keep the ID-style names (ivSlideToTop, loadingImg, loadingRoot,
     * nightMask, viewTemp), while the fields use renamed forms. The assignments below pair them
     * one to one, so the argument order in bind must match this signature.
     */
    private RankBannerListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSlideToTop,
            @NonNull ImageView loadingImg, @NonNull FrameLayout loadingRoot, @NonNull View nightMask,
            @NonNull AppCompatImageView rankBannerListBack, @NonNull RecyclerView rankBannerListRecycler,
            @NonNull SmartRefreshLayout rankBannerListRefreshLayout, @NonNull AppCompatTextView rankBannerListTitle,
            @NonNull RelativeLayout rankBannerListTop, @NonNull View viewTemp) {
        this.rootView = rootView;
        this.slideToTopImage = ivSlideToTop;
        this.loadingImage = loadingImg;
        this.loadingContainer = loadingRoot;
        this.nightMaskView = nightMask;
        this.rankBannerListBack = rankBannerListBack;
        this.rankBannerListRecycler = rankBannerListRecycler;
        this.rankBannerListRefreshLayout = rankBannerListRefreshLayout;
        this.rankBannerListTitle = rankBannerListTitle;
        this.rankBannerListTop = rankBannerListTop;
        this.tempView = viewTemp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankBannerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankBannerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false, so the returned view is the RelativeLayout root. When attachToParent is
        // true, addView attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.module_activity_rank_banner_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankBannerListBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in a fixed order, and the first null breaks out with id set to that
        // lookup. For example, a layout without night_mask fails right after loading_root
        // succeeds. The message then names night_mask, and the last six IDs are never checked.
        missingId: {
            id = R.id.iv_slide_to_top;
            ImageView slideToTopImage = (ImageView) rootView.findViewById(id);
            if (slideToTopImage == null) {
                break missingId;
            }

            id = R.id.loading_img;
            ImageView loadingImage = (ImageView) rootView.findViewById(id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.loading_root;
            FrameLayout loadingContainer = (FrameLayout) rootView.findViewById(id);
            if (loadingContainer == null) {
                break missingId;
            }

            id = R.id.night_mask;
            View nightMaskView = rootView.findViewById(id);
            if (nightMaskView == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_back;
            AppCompatImageView rankBannerListBack = (AppCompatImageView) rootView.findViewById(id);
            if (rankBannerListBack == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_recycler;
            RecyclerView rankBannerListRecycler = (RecyclerView) rootView.findViewById(id);
            if (rankBannerListRecycler == null) {
                break missingId;
            }

            // This ID mixes underscores with camel case (refreshLayout). R.id names follow the
            // resource name exactly, so this spelling must match the id in the layout.
            id = R.id.rank_banner_list_refreshLayout;
            SmartRefreshLayout rankBannerListRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (rankBannerListRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_title;
            AppCompatTextView rankBannerListTitle = (AppCompatTextView) rootView.findViewById(id);
            if (rankBannerListTitle == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_top;
            RelativeLayout rankBannerListTop = (RelativeLayout) rootView.findViewById(id);
            if (rankBannerListTop == null) {
                break missingId;
            }

            id = R.id.view_temp;
            View tempView = rootView.findViewById(id);
            if (tempView == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. Swapping two arguments of the same type,
            // such as the two ImageViews or the two plain Views, would still compile but would
            // bind the wrong views.
            return new RankBannerListBinding((RelativeLayout) rootView, slideToTopImage, loadingImage,
                    loadingContainer, nightMaskView, rankBannerListBack, rankBannerListRecycler,
                    rankBannerListRefreshLayout, rankBannerListTitle, rankBannerListTop, tempView);
        }
        // getResourceName yields the package:type/entry form of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

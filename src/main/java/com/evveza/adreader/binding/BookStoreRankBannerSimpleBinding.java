/*
 * Gives typed access to the book cover, shadow, tag and name views of the
 * book_store_rank_banner_simple layout. inflate produces the tree and delegates to bind. bind
 * collects the views by id, reuses the root for rankBannerVhRoot, and throws with the failing
 * resource name when a lookup returns null. getRoot and rankBannerVhRoot return the same
 * ConstraintLayout.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookStoreRankBannerSimpleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBookCover;

    /**
     * Typed as plain View, so nothing beyond the View API is assumed about the shadow element.
     */
    @NonNull
    public final View ivBottomShadow;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final ConstraintLayout rankBannerVhRoot;

    @NonNull
    public final AppCompatTextView tvName;

    private BookStoreRankBannerSimpleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBookCover, @NonNull View ivBottomShadow, @NonNull ImageView ivTag,
            @NonNull ConstraintLayout rankBannerVhRoot, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivBookCover = ivBookCover;
        this.ivBottomShadow = ivBottomShadow;
        this.ivTag = ivTag;
        this.rankBannerVhRoot = rankBannerVhRoot;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreRankBannerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankBannerSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the layout root is returned and a parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.book_store_rank_banner_simple, parent, false);
        // parent must not be null when this flag is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreRankBannerSimpleBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_book_cover;
            ImageView ivBookCover = rootView.findViewById(id);
            if (ivBookCover == null) {
                break missingId;
            }

            id = R.id.iv_bottom_shadow;
            View ivBottomShadow = rootView.findViewById(id);
            if (ivBottomShadow == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView ivTag = rootView.findViewById(id);
            if (ivTag == null) {
                break missingId;
            }

            // rankBannerVhRoot is the root itself, so it is not looked up by id. The cast runs
            // before the tv_name check, so a root that is not a ConstraintLayout throws
            // ClassCastException even when tv_name is also missing.
            ConstraintLayout rankBannerVhRoot = (ConstraintLayout) rootView;

            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The same object is passed twice, as rootView and as rankBannerVhRoot.
            return new BookStoreRankBannerSimpleBinding((ConstraintLayout) rootView, ivBookCover,
                    ivBottomShadow, ivTag, rankBannerVhRoot, tvName);
        }
        // Only the break paths arrive here, each leaving id on the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of a ranking-screening list item: one image, two text views
 * and an inner ConstraintLayout, plus the root. inflate creates the layout and passes its root to
 * bind. bind resolves four child ids in order and stops at the first missing one with a
 * NullPointerException naming it. The root is exposed both through getRoot and through the public
 * rankScreeningRoot field, and both refer to the same object.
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

public final class ItemRankScreeningRightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemRankScreeningImg;

    @NonNull
    public final AppCompatTextView itemRankScreeningLeftTv;

    @NonNull
    public final ConstraintLayout itemRankScreeningRightRoot;

    @NonNull
    public final AppCompatTextView itemRankScreeningTv;

    /**
     * Same object as rootView, made public so callers can use the root as a ConstraintLayout field
     * as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rankScreeningRoot;

    private ItemRankScreeningRightBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemRankScreeningImg,
            @NonNull AppCompatTextView itemRankScreeningLeftTv,
            @NonNull ConstraintLayout itemRankScreeningRightRoot,
            @NonNull AppCompatTextView itemRankScreeningTv,
            @NonNull ConstraintLayout rankScreeningRoot) {
        this.rootView = rootView;
        this.itemRankScreeningImg = itemRankScreeningImg;
        this.itemRankScreeningLeftTv = itemRankScreeningLeftTv;
        this.itemRankScreeningRightRoot = itemRankScreeningRightRoot;
        this.itemRankScreeningTv = itemRankScreeningTv;
        this.rankScreeningRoot = rankScreeningRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankScreeningRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankScreeningRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to resolve layout params. attachToRoot stays false so the root
        // comes back for bind, and attaching happens below if requested.
        View root = inflater.inflate(R.layout.item_rank_screening_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankScreeningRightBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the error.
        int id;
        // Breaking out leaves id at the failing lookup. For example, if
        // item_rank_screening_left_tv is absent, the image has already been found and the error
        // names item_rank_screening_left_tv.
        missingId: {
            id = R.id.item_rank_screening_img;
            ImageView itemRankScreeningImg = rootView.findViewById(id);
            if (itemRankScreeningImg == null) {
                break missingId;
            }

            id = R.id.item_rank_screening_left_tv;
            AppCompatTextView itemRankScreeningLeftTv = rootView.findViewById(id);
            if (itemRankScreeningLeftTv == null) {
                break missingId;
            }

            id = R.id.item_rank_screening_right_root;
            // A nested ConstraintLayout found by id. It is a separate view from the root, which
            // needs no lookup.
            ConstraintLayout itemRankScreeningRightRoot = rootView.findViewById(id);
            if (itemRankScreeningRightRoot == null) {
                break missingId;
            }

            id = R.id.item_rank_screening_tv;
            AppCompatTextView itemRankScreeningTv = rootView.findViewById(id);
            if (itemRankScreeningTv == null) {
                break missingId;
            }

            // The root is used directly rather than searched for, so this field can never be
            // reported missing. A root that is not a ConstraintLayout throws a ClassCastException
            // here.
            ConstraintLayout rankScreeningRoot = (ConstraintLayout) rootView;

            return new ItemRankScreeningRightBinding((ConstraintLayout) rootView,
                    itemRankScreeningImg, itemRankScreeningLeftTv, itemRankScreeningRightRoot,
                    itemRankScreeningTv, rankScreeningRoot);
        }
        // Reached only through a break. The stored int id is converted to its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

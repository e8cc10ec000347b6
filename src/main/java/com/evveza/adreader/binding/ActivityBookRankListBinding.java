/*
 * Binds the activity_book_rank_list layout to typed fields. inflate and inflateAttach build the
 * view tree and pass its root to bind. bind looks up the two required children by id and stores
 * them, with the root, in an immutable holder. bind throws before construction if a child is
 * absent, so an instance always holds non-null views.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ActivityBookRankListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final View rankListMask;
    @NonNull
    public final FrameLayout rlRankList;

    private ActivityBookRankListBinding(@NonNull RelativeLayout rootView, @NonNull View rankListMask, @NonNull FrameLayout rlRankList) {
        this.rootView = rootView;
        this.rankListMask = rankListMask;
        this.rlRankList = rlRankList;
    }

    /**
     * The lookups run in a fixed order and the first missing id wins. If both children are absent,
     * the message names rank_list_mask, and rl_rank_list is never searched.
     */
    @NonNull
    public static ActivityBookRankListBinding bind(@NonNull View rootView) {
        int missingId;
        View rankListMask = rootView.findViewById(R.id.rank_list_mask);
        if (rankListMask != null) {
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.rl_rank_list);
            if (frameLayout != null) {
                // The root is cast here. A root that is not a RelativeLayout fails with
                // ClassCastException rather than the missing-view message.
                return new ActivityBookRankListBinding((RelativeLayout) rootView, rankListMask, frameLayout);
            }
            missingId = R.id.rl_rank_list;
        } else {
            missingId = R.id.rank_list_mask;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityBookRankListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityBookRankListBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToParent is false. The inflater can then build the root's
        // layout params from that parent, and attaching is left to the optional addView below.
        View root = inflater.inflate(R.layout.activity_book_rank_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

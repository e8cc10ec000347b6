/*
 * Wraps the rank_list_fragment_show_more layout, a ConstraintLayout holding a text view and a
 * right arrow image. inflate builds the tree, and bind looks up item_vh_text then right_arrow,
 * creating the binding only when both exist.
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

public final class RankListShowMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView itemVhText;

    @NonNull
    public final ImageView rightArrow;

    /**
     * Private; bind is the only caller and checks both views first.
     */
    private RankListShowMoreBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView itemVhText,
            @NonNull ImageView rightArrow) {
        this.rootView = rootView;
        this.itemVhText = itemVhText;
        this.rightArrow = rightArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankListShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankListShowMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the result is the layout root; attaching happens below if
        // requested.
        View root = inflater.inflate(R.layout.rank_list_fragment_show_more, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankListShowMoreBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // With both views missing, only item_vh_text is named in the error.
            id = R.id.item_vh_text;
            AppCompatTextView itemVhText = rootView.findViewById(id);
            if (itemVhText == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = rootView.findViewById(id);
            if (rightArrow == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new RankListShowMoreBinding((ConstraintLayout) rootView, itemVhText, rightArrow);
        }
        // id still names the lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

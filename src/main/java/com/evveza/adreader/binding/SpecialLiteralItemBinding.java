/*
 * Binds the special literal item layout, whose RelativeLayout root holds one RecyclerView. inflate
 * builds the tree and calls bind, which finds that list by id. If the list is absent, bind fails
 * with a NullPointerException naming the id.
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

import com.evveza.adreader.R;

public final class SpecialLiteralItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RecyclerView specialLiteralRecyclerview;

    private SpecialLiteralItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView specialLiteralRecyclerview) {
        this.root = rootView;
        this.specialLiteralRecyclerview = specialLiteralRecyclerview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpecialLiteralItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpecialLiteralItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is this layout's root, not the
        // parent. A true attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_special_literal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpecialLiteralItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the view that is missing.
        int id;
        missingId: {
            id = R.id.special_literal_recyclerview;
            RecyclerView specialLiteralRecyclerview = rootView.findViewById(id);
            if (specialLiteralRecyclerview == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException even
            // though the list was already found.
            return new SpecialLiteralItemBinding((RelativeLayout) rootView,
                    specialLiteralRecyclerview);
        }
        // Turns the numeric id into its resource name so that the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

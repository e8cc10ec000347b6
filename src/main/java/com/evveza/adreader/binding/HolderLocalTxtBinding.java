/*
 * Binds the holder_local_txt layout, a RelativeLayout holding two image views and three text
 * views, to public final fields. inflate builds the tree and forwards it to bind. bind resolves
 * the five ids in a fixed order and either returns a complete binding or throws, naming the first
 * id it could not find. Because every field is final, binding a different tree needs a new call to
 * bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class HolderLocalTxtBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView imageSelect;

    @NonNull
    public final ImageView imageTxt;

    @NonNull
    public final AppCompatTextView textAlready;

    @NonNull
    public final AppCompatTextView textName;

    @NonNull
    public final AppCompatTextView textSize;

    private HolderLocalTxtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageSelect,
            @NonNull ImageView imageTxt, @NonNull AppCompatTextView textAlready, @NonNull AppCompatTextView textName,
            @NonNull AppCompatTextView textSize) {
        this.root = rootView;
        this.imageSelect = imageSelect;
        this.imageTxt = imageTxt;
        this.textAlready = textAlready;
        this.textName = textName;
        this.textSize = textSize;
    }

    /**
     * Returns the root as a RelativeLayout, so no cast is needed.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static HolderLocalTxtBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes produce no layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderLocalTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns this layout's root rather than parent. The root is added only
        // when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.holder_local_txt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderLocalTxtBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Example: if text_name is absent, image_select, image_txt and text_already are found, the
        // fourth lookup returns null, and the exception names text_name.
        missingId: {
            id = R.id.image_select;
            ImageView imageSelect = rootView.findViewById(id);
            if (imageSelect == null) {
                break missingId;
            }

            id = R.id.image_txt;
            ImageView imageTxt = rootView.findViewById(id);
            if (imageTxt == null) {
                break missingId;
            }

            id = R.id.text_already;
            AppCompatTextView textAlready = rootView.findViewById(id);
            if (textAlready == null) {
                break missingId;
            }

            id = R.id.text_name;
            AppCompatTextView textName = rootView.findViewById(id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.text_size;
            AppCompatTextView textSize = rootView.findViewById(id);
            if (textSize == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout.
            return new HolderLocalTxtBinding((RelativeLayout) rootView, imageSelect, imageTxt, textAlready, textName,
                    textSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

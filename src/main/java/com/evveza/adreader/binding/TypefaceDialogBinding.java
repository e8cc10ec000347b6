/*
 * Binds the dialog_typeface layout: a ConstraintLayout root with a back image, a RecyclerView and
 * a title text view. bind looks up typeface_back, then typeface_recycle, takes the root itself as
 * typefaceRootLayout, then looks up typeface_title. It throws with the first missing id's name.
 * Both inflate overloads end in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class TypefaceDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView typefaceList;

    @NonNull
    public final ConstraintLayout typefaceRootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * typefaceRoot and rootView are the same object, so typefaceRootLayout and getRoot() refer to
     * one view.
     */
    private TypefaceDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView typefaceBack, @NonNull RecyclerView typefaceRecycle, @NonNull ConstraintLayout typefaceRoot, @NonNull AppCompatTextView typefaceTitle) {
        this.rootView = rootView;
        this.backButton = typefaceBack;
        this.typefaceList = typefaceRecycle;
        this.typefaceRootLayout = typefaceRoot;
        this.titleText = typefaceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TypefaceDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.typeface_back;
            ImageView typefaceBack = rootView.findViewById(id);
            if (typefaceBack == null) {
                break missingId;
            }

            id = R.id.typeface_recycle;
            RecyclerView typefaceRecycle = rootView.findViewById(id);
            if (typefaceRecycle == null) {
                break missingId;
            }

            // The root section needs no lookup. Because this cast sits between two lookups, a root
            // that is not a ConstraintLayout fails here only after typeface_back and
            // typeface_recycle were both found.
            ConstraintLayout typefaceRoot = (ConstraintLayout) rootView;

            id = R.id.typeface_title;
            AppCompatTextView typefaceTitle = rootView.findViewById(id);
            if (typefaceTitle == null) {
                break missingId;
            }

            return new TypefaceDialogBinding((ConstraintLayout) rootView, typefaceBack,
                    typefaceRecycle, typefaceRoot, typefaceTitle);
        }
        // The root step never assigns id, so the message always names typeface_back,
        // typeface_recycle or typeface_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TypefaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TypefaceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root for bind to cast; a null parent with
        // attachToParent true would fail at addView.
        View root = inflater.inflate(R.layout.dialog_typeface, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

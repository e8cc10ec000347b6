/*
 * Binds the three text views of the fragment_book_detail_bottom layout to final fields under a
 * ConstraintLayout root. inflate creates the view tree and calls bind. bind resolves btn_center,
 * btn_left and btn_right in that order and builds the binding only when all three are present.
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

public final class BookDetailBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnCenter;

    @NonNull
    public final AppCompatTextView btnLeft;

    @NonNull
    public final AppCompatTextView btnRight;

    private BookDetailBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnCenter, @NonNull AppCompatTextView btnLeft,
            @NonNull AppCompatTextView btnRight) {
        this.rootView = rootView;
        this.btnCenter = btnCenter;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root rather than the parent, which
        // is what bind expects to receive.
        View root = inflater.inflate(R.layout.fragment_book_detail_bottom, parent, false);
        // A true flag with a null parent fails inside addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailBottomBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // If both btn_center and btn_left are absent, the message names btn_center only.
            id = R.id.btn_center;
            AppCompatTextView btnCenter = rootView.findViewById(id);
            if (btnCenter == null) {
                break missingId;
            }

            id = R.id.btn_left;
            AppCompatTextView btnLeft = rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            AppCompatTextView btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new BookDetailBottomBinding((ConstraintLayout) rootView, btnCenter, btnLeft,
                    btnRight);
        }
        // id still holds the lookup that failed when the block is left by a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the top_bar layout: its RelativeLayout root, a close image, the lButton
 * image and a title text. The inflate overloads hand the inflated root to bind, which looks up the
 * three children by ID and builds the binding, storing the root in both root and topMainLayout.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class TopBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    /**
     * Refers to the same view as root, since bind fills it from the root rather than by ID.
     */
    @NonNull public final RelativeLayout topMainLayout;
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final AppCompatImageView lButton;

    @NonNull
    public final AppCompatTextView titleText;

    private TopBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTopMain,
            @NonNull ImageView topBarCloseButton, @NonNull AppCompatImageView topBarLButton,
            @NonNull AppCompatTextView topBarTitle) {
        this.root = rootView;
        this.topMainLayout = rlTopMain;
        this.closeButton = topBarCloseButton;
        this.lButton = topBarLButton;
        this.titleText = topBarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets a non-null parent supply layout parameters without adding the
        // root; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopBarBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message when it is missing
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException before id is assigned, and the missing-view path is never
            // reached.
            RelativeLayout rlTopMain = (RelativeLayout) rootView;
            id = R.id.top_bar_close_button;
            ImageView ivClose = (ImageView) rootView
                    .findViewById(R.id.top_bar_close_button);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.top_bar_l_button;
            // The view under this ID must be an AppCompatImageView or the cast throws
            // ClassCastException.
            AppCompatImageView ivL = (AppCompatImageView) rootView
                    .findViewById(R.id.top_bar_l_button);
            if (ivL == null) {
                break missingId;
            }

            id = R.id.top_bar_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView
                    .findViewById(R.id.top_bar_title);
            if (tvTitle == null) {
                break missingId;
            }

            return new TopBarBinding((RelativeLayout) rootView, rlTopMain, ivClose, ivL, tvTitle);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Binds the two YYButton instances, a LinearLayout, a text view and a plain view of the
 * dialog_login_privacy layout, under a ConstraintLayout root. Callers get an instance from
 * inflate, which inflates the tree and passes it to bind, or by calling bind on an existing tree.
 * bind checks the five ids in order and builds the object through the private constructor only
 * when all are found.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class DialogLoginPrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * bind casts to YYButton, so the layout must use that class or a subclass under bt_agree, and
     * the same applies under bt_cancel.
     */
    @NonNull
    public final YYButton btAgree;
    @NonNull
    public final YYButton btCancel;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    /**
     * Taken as a plain View, so any widget type under view_theme is accepted without a cast.
     */
    @NonNull
    public final View viewTheme;

    private DialogLoginPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull YYButton btAgree,
            @NonNull YYButton btCancel, @NonNull LinearLayout llRoot, @NonNull AppCompatTextView tvPrivacy,
            @NonNull View viewTheme) {
        this.rootView = rootView;
        this.btAgree = btAgree;
        this.btCancel = btCancel;
        this.llRoot = llRoot;
        this.tvPrivacy = tvPrivacy;
        this.viewTheme = viewTheme;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_login_privacy, parent, false);
        // Passing true with a null parent fails here, because addView is called on parent with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginPrivacyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The lookup order is bt_agree, bt_cancel, ll_root, tv_privacy, view_theme, and the first
        // one that returns null is the one named in the exception.
        missingId: {
            id = R.id.bt_agree;
            YYButton btAgree = (YYButton) rootView.findViewById(id);
            if (btAgree == null) {
                break missingId;
            }

            id = R.id.bt_cancel;
            YYButton btCancel = (YYButton) rootView.findViewById(id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.ll_root;
            LinearLayout llRoot = (LinearLayout) rootView.findViewById(id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            AppCompatTextView tvPrivacy = (AppCompatTextView) rootView.findViewById(id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.view_theme;
            View viewTheme = rootView.findViewById(id);
            if (viewTheme == null) {
                break missingId;
            }

            // Both casts have to hold: the root must be a ConstraintLayout, and each child must
            // match its field type, or a ClassCastException replaces the missing-view error.
            return new DialogLoginPrivacyBinding((ConstraintLayout) rootView, btAgree, btCancel,
                    llRoot, tvPrivacy, viewTheme);
        }
        // The message carries the name in package:type/entry form rather than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

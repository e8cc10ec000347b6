/*
 * Binds the dialog_privact_cancle layout, a ConstraintLayout root with cancel and ok text views
 * plus a title and a user-agreement text. Inflation passes the root to bind, which checks the ids
 * cancel, ok, tv_title and tv_user_agreement in that order. The binding is built only when each
 * one is found; otherwise the first missing id is reported by resource name in a
 * NullPointerException.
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

public final class PrivacyCancelDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView cancel;

    @NonNull
    public final AppCompatTextView ok;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvUserAgreement;

    private PrivacyCancelDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView ok,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUserAgreement) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.ok = ok;
        this.tvTitle = tvTitle;
        this.tvUserAgreement = tvUserAgreement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    @NonNull
    public static PrivacyCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so this returns the layout root. When attachToParent is
        // true, the addView below needs a non-null parent. It runs before bind, so a failed lookup
        // leaves the view attached.
        View root = inflater.inflate(R.layout.dialog_privact_cancle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyCancelDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // For example, with ok missing, id holds the ok resource when the break fires. tv_title
        // and tv_user_agreement are then never checked, and the message names ok.
        missingId: {
            id = R.id.cancel;
            AppCompatTextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.ok;
            AppCompatTextView ok = rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_user_agreement;
            AppCompatTextView tvUserAgreement = rootView.findViewById(id);
            if (tvUserAgreement == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new PrivacyCancelDialogBinding((ConstraintLayout) rootView, cancel, ok, tvTitle,
                tvUserAgreement);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the seven child views of a privacy-agreement dialog whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which finds each child by ID and either
 * builds the binding or throws. Because the constructor is private, bind is the only way an
 * instance is made, so every public field is non-null once a binding exists.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogPrivacyAgreementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NestedScrollView contentContainer;

    @NonNull
    public final ImageView ivBottomCover;

    @NonNull
    public final ImageView ivTopCover;

    @NonNull
    public final AppCompatTextView privacyCancel;

    @NonNull
    public final AppCompatTextView privacyOk;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvUserAgreement;

    private DialogPrivacyAgreementBinding(@NonNull ConstraintLayout rootView,
            @NonNull NestedScrollView contentContainer, @NonNull ImageView ivBottomCover,
            @NonNull ImageView ivTopCover, @NonNull AppCompatTextView privacyCancel,
            @NonNull AppCompatTextView privacyOk, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvUserAgreement) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.ivBottomCover = ivBottomCover;
        this.ivTopCover = ivTopCover;
        this.privacyCancel = privacyCancel;
        this.privacyOk = privacyOk;
        this.tvTitle = tvTitle;
        this.tvUserAgreement = tvUserAgreement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller must place getRoot into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards lets the parent, when given,
        // supply layout params while bind always receives the layout's own root. attachToParent
        // true with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_privact_agremment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyAgreementBinding bind(@NonNull View rootView) {
        // Resolve each required child; on the first missing one, break out and report its ID.
        int id;
        // Any break jumps past the return to the throw below, with id holding the lookup that
        // failed. For example, if iv_top_cover is absent but content_container and iv_bottom_cover
        // exist, id is R.id.iv_top_cover when the break fires.
        missingId: {
            id = R.id.content_container;
            NestedScrollView contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.iv_bottom_cover;
            ImageView ivBottomCover = rootView.findViewById(id);
            if (ivBottomCover == null) {
                break missingId;
            }

            id = R.id.iv_top_cover;
            ImageView ivTopCover = rootView.findViewById(id);
            if (ivTopCover == null) {
                break missingId;
            }

            id = R.id.privacy_cancel;
            AppCompatTextView privacyCancel = rootView.findViewById(id);
            if (privacyCancel == null) {
                break missingId;
            }

            id = R.id.privacy_ok;
            AppCompatTextView privacyOk = rootView.findViewById(id);
            if (privacyOk == null) {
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

            // The root cast runs only after all seven lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view exception.
            return new DialogPrivacyAgreementBinding((ConstraintLayout) rootView, contentContainer,
                    ivBottomCover, ivTopCover, privacyCancel, privacyOk, tvTitle, tvUserAgreement);
        }
        // Turns the numeric ID into its package:type/entry resource name, so the message says
        // which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

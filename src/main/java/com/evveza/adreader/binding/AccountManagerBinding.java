/*
 * Wraps the activity_account_manager layout in typed references to its root and thirteen required
 * child views. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each child by ID in a fixed order and calls the private constructor only when all are found. If
 * any child is absent, bind throws instead of returning a partly filled object, so the public
 * fields can be used without null checks.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class AccountManagerBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; it is the same view that was passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once in the constructor to a view that bind found under rootView,
     * so none is null after construction.
     */
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final View line2;

    @NonNull
    public final View mainMask;

    @NonNull
    public final View markTopLine;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final AppCompatTextView tvCancelAccount;

    @NonNull
    public final AppCompatTextView tvFacebook;

    @NonNull
    public final AppCompatTextView tvFacebookState;

    @NonNull
    public final AppCompatTextView tvGoogle;

    @NonNull
    public final AppCompatTextView tvGoogleState;

    @NonNull
    public final AppCompatTextView tvLogoutAccount;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewTemp;

    /**
     * Private, so bind is the only way to create an instance; the constructor stores its arguments
     * unchecked because bind has already rejected nulls.
     */
    private AccountManagerBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatImageView ivBack,
                                  @NonNull View line2,
                                  @NonNull View mainMask,
                                  @NonNull View markTopLine,
                                  @NonNull RelativeLayout rlTitle,
                                  @NonNull AppCompatTextView tvCancelAccount,
                                  @NonNull AppCompatTextView tvFacebook,
                                  @NonNull AppCompatTextView tvFacebookState,
                                  @NonNull AppCompatTextView tvGoogle,
                                  @NonNull AppCompatTextView tvGoogleState,
                                  @NonNull AppCompatTextView tvLogoutAccount,
                                  @NonNull AppCompatTextView tvTitle,
                                  @NonNull View viewTemp) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.line2 = line2;
        this.mainMask = mainMask;
        this.markTopLine = markTopLine;
        this.rlTitle = rlTitle;
        this.tvCancelAccount = tvCancelAccount;
        this.tvFacebook = tvFacebook;
        this.tvFacebookState = tvFacebookState;
        this.tvGoogle = tvGoogle;
        this.tvGoogleState = tvGoogleState;
        this.tvLogoutAccount = tvLogoutAccount;
        this.tvTitle = tvTitle;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passes false so the inflater returns the inflated root, which bind needs; with true it
        // would return parent instead. When a parent is given, it only supplies layout params
        // here.
        View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountManagerBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it names the first child found
        // missing.
        int id;
        // Any null lookup breaks out of this labeled block to the throw below; reaching the return
        // means all thirteen children were found.
        missingId: {
            id = R.id.iv_back;
            // findViewById searches rootView and its descendants, and its generic result is cast
            // to the field type. A view of another class under this ID therefore throws
            // ClassCastException here.
            AppCompatImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.main_mask;
            View mainMask = rootView.findViewById(id);
            if (mainMask == null) {
                break missingId;
            }

            id = R.id.mark_top_line;
            View markTopLine = rootView.findViewById(id);
            if (markTopLine == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_cancel_account;
            AppCompatTextView tvCancelAccount = rootView.findViewById(id);
            if (tvCancelAccount == null) {
                break missingId;
            }

            id = R.id.tv_facebook;
            AppCompatTextView tvFacebook = rootView.findViewById(id);
            if (tvFacebook == null) {
                break missingId;
            }

            id = R.id.tv_facebook_state;
            AppCompatTextView tvFacebookState = rootView.findViewById(id);
            if (tvFacebookState == null) {
                break missingId;
            }

            id = R.id.tv_google;
            AppCompatTextView tvGoogle = rootView.findViewById(id);
            if (tvGoogle == null) {
                break missingId;
            }

            id = R.id.tv_google_state;
            AppCompatTextView tvGoogleState = rootView.findViewById(id);
            if (tvGoogleState == null) {
                break missingId;
            }

            id = R.id.tv_logout_account;
            AppCompatTextView tvLogoutAccount = rootView.findViewById(id);
            if (tvLogoutAccount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_temp;
            View viewTemp = rootView.findViewById(id);
            if (viewTemp == null) {
                break missingId;
            }

            // rootView is cast only after every child is found, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new AccountManagerBinding((ConstraintLayout) rootView, ivBack, line2, mainMask,
                    markTopLine, rlTitle, tvCancelAccount, tvFacebook, tvFacebookState, tvGoogle,
                    tvGoogleState, tvLogoutAccount, tvTitle, viewTemp);
        }
        // Example: if iv_back is found but line2 is not, id still holds R.id.line2, and the
        // message ends with its full name in the form package:id/line2.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get either a complete binding or this exception, never null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of an upgrade layout to final fields: close and upgrade controls, title and
 * description texts, a night mask, a content container and a YYImageView. inflate produces the
 * layout and forwards its root to bind, and bind can also wrap a tree inflated elsewhere. Seven
 * ids are resolved in a fixed order, and the instance is built only when all of them are present.
 * Otherwise a NullPointerException names the first absent id, and getRoot returns the top
 * ConstraintLayout the lookups ran under.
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
import com.evveza.common.ui.YYImageView;

public final class UpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final AppCompatTextView btnUpgrade;

    /**
     * Typed as a plain View, so only generic View properties such as visibility or background are
     * available through this field.
     */
    @NonNull
    public final View nightMask;

    @NonNull
    public final AppCompatTextView tvUpdateDesc;

    @NonNull
    public final AppCompatTextView tvUpgradeTitle;

    /**
     * Inner container found by id, distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout updateContentRoot;

    @NonNull
    public final YYImageView updateTitleImg;

    private UpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull AppCompatTextView btnUpgrade, @NonNull View nightMask,
            @NonNull AppCompatTextView tvUpdateDesc, @NonNull AppCompatTextView tvUpgradeTitle,
            @NonNull ConstraintLayout updateContentRoot, @NonNull YYImageView updateTitleImg) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnUpgrade = btnUpgrade;
        this.nightMask = nightMask;
        this.tvUpdateDesc = tvUpdateDesc;
        this.tvUpgradeTitle = tvUpgradeTitle;
        this.updateContentRoot = updateContentRoot;
        this.updateTitleImg = updateTitleImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the caller must add getRoot to a container and no parent
        // layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the root itself is returned for bind. A
        // true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpgradeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the error.
        int id;
        // A break leaves id on the failed lookup. If night_mask is missing, btn_close and
        // btn_upgrade were already found, and the error names night_mask without checking the
        // later ids.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_upgrade;
            AppCompatTextView btnUpgrade = rootView.findViewById(id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = R.id.night_mask;
            View nightMask = rootView.findViewById(id);
            if (nightMask == null) {
                break missingId;
            }

            id = R.id.tv_update_desc;
            AppCompatTextView tvUpdateDesc = rootView.findViewById(id);
            if (tvUpdateDesc == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_title;
            AppCompatTextView tvUpgradeTitle = rootView.findViewById(id);
            if (tvUpgradeTitle == null) {
                break missingId;
            }

            id = R.id.update_content_root;
            ConstraintLayout updateContentRoot = rootView.findViewById(id);
            if (updateContentRoot == null) {
                break missingId;
            }

            id = R.id.update_title_img;
            // findViewById is generic, so the type comes from this assignment. A view with this id
            // of another class throws a ClassCastException here rather than yielding null.
            YYImageView updateTitleImg = rootView.findViewById(id);
            if (updateTitleImg == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout at the top of the layout.
            return new UpgradeBinding((ConstraintLayout) rootView, btnClose, btnUpgrade, nightMask,
                    tvUpdateDesc, tvUpgradeTitle, updateContentRoot, updateTitleImg);
        }
        // Converts the int id left by the break into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

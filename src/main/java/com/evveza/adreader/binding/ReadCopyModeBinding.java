/*
 * Binds the copy-mode layout, a background image and two text actions under a RelativeLayout root,
 * to typed fields. The inflate methods create the tree and pass its root to bind, which finds the
 * three views by id in order and builds the binding, or throws naming the first one missing.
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

public final class ReadCopyModeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCopyBg;

    @NonNull
    public final AppCompatTextView tvCopyCopy;

    @NonNull
    public final AppCompatTextView tvCopyShare;

    private ReadCopyModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCopyBg,
            @NonNull AppCompatTextView tvCopyCopy, @NonNull AppCompatTextView tvCopyShare) {
        this.rootView = rootView;
        this.ivCopyBg = ivCopyBg;
        this.tvCopyCopy = tvCopyCopy;
        this.tvCopyShare = tvCopyShare;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadCopyModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ReadCopyModeBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, if given, only shapes the layout params,
        // and the manual addView below requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pw_read_copy_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadCopyModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_copy_bg;
            ImageView ivCopyBg = (ImageView) rootView.findViewById(id);
            if (ivCopyBg != null) {
                id = R.id.tv_copy_copy;
                AppCompatTextView tvCopyCopy = (AppCompatTextView) rootView.findViewById(id);
                if (tvCopyCopy != null) {
                    id = R.id.tv_copy_share;
                    AppCompatTextView tvCopyShare = (AppCompatTextView) rootView.findViewById(id);
                    if (tvCopyShare != null) {
                        // Reached only when all three views were found. The root is cast to
                        // RelativeLayout, so binding a tree with another root type throws
                        // ClassCastException.
                        return new ReadCopyModeBinding((RelativeLayout) rootView, ivCopyBg, tvCopyCopy, tvCopyShare);
                    }
                }
            }
        }
        // For example, if tv_copy_share is missing while the other two exist, id holds
        // R.id.tv_copy_share. The resource name in the message ends with id/tv_copy_share.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

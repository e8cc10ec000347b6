/*
 * Gives typed access to the book image and intro text of the banner_vertical_item layout, whose
 * root is a LinearLayout. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up the two children by id and builds an instance only when both exist; otherwise it
 * throws with the missing id's resource name.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BannerVerticalItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBookPic;

    @NonNull
    public final AppCompatTextView tvIntro;

    private BannerVerticalItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBookPic,
            @NonNull AppCompatTextView tvIntro) {
        this.rootView = rootView;
        this.ivBookPic = ivBookPic;
        this.tvIntro = tvIntro;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, and attaching is done separately with
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.banner_vertical_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerVerticalItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The image is looked up first, so when both views are missing the error names
            // iv_book_pic.
            id = R.id.iv_book_pic;
            ImageView ivBookPic = rootView.findViewById(id);
            if (ivBookPic == null) {
                break missingId;
            }

            id = R.id.tv_intro;
            AppCompatTextView tvIntro = rootView.findViewById(id);
            if (tvIntro == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new BannerVerticalItemBinding((LinearLayout) rootView, ivBookPic, tvIntro);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the view_book_screen_sign layout, a ConstraintLayout root with three images, a YYButton
 * and two AppCompatTextViews, and exposes the root a second time as signContainer. bind resolves
 * six children by id in a fixed order and stops at the first missing one, turning its id into a
 * resource name for a NullPointerException. When all are found, it builds a holder whose final
 * fields point at those views. Both inflate overloads end in bind, so the checks run the same way
 * however the tree was created.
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
import com.evveza.common.ui.textview.YYButton;

public final class ViewBookScreenSignBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageHeadBg;

    @NonNull
    public final ImageView imageHeadImg;

    @NonNull
    public final YYButton imgBtn;

    @NonNull
    public final ImageView imgContent;

    @NonNull
    public final ConstraintLayout signContainer;

    @NonNull
    public final AppCompatTextView tvContent1;

    @NonNull
    public final AppCompatTextView tvContent2;

    private ViewBookScreenSignBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageHeadBg, @NonNull ImageView imageHeadImg,
            @NonNull YYButton imgBtn, @NonNull ImageView imgContent,
            @NonNull ConstraintLayout signContainer, @NonNull AppCompatTextView tvContent1,
            @NonNull AppCompatTextView tvContent2) {
        this.rootView = rootView;
        this.imageHeadBg = imageHeadBg;
        this.imageHeadImg = imageHeadImg;
        this.imgBtn = imgBtn;
        this.imgContent = imgContent;
        this.signContainer = signContainer;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookScreenSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookScreenSignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root stays unattached during inflation so the returned view is the ConstraintLayout
        // root that bind casts; parent, if given, only supplies layout params until addView runs.
        View root = inflater.inflate(R.layout.view_book_screen_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookScreenSignBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // findViewById also matches the root itself and searches every descendant, so these
            // views need not be direct children.
            id = R.id.image_head_bg;
            ImageView imageHeadBg = rootView.findViewById(id);
            if (imageHeadBg == null) {
                break missingId;
            }
            id = R.id.image_head_img;
            ImageView imageHeadImg = rootView.findViewById(id);
            if (imageHeadImg == null) {
                break missingId;
            }
            id = R.id.img_btn;
            YYButton imgBtn = rootView.findViewById(id);
            if (imgBtn == null) {
                break missingId;
            }
            id = R.id.img_content;
            ImageView imgContent = rootView.findViewById(id);
            if (imgContent == null) {
                break missingId;
            }

            // signContainer is the root itself, not a child found by id, so it equals getRoot();
            // if the layout root is another type, this cast throws ClassCastException before the
            // two text lookups run.
            ConstraintLayout signContainer = (ConstraintLayout) rootView;

            id = R.id.tv_content1;
            AppCompatTextView tvContent1 = rootView.findViewById(id);
            if (tvContent1 == null) {
                break missingId;
            }
            id = R.id.tv_content2;
            AppCompatTextView tvContent2 = rootView.findViewById(id);
            if (tvContent2 == null) {
                break missingId;
            }
            return new ViewBookScreenSignBinding((ConstraintLayout) rootView, imageHeadBg,
                    imageHeadImg, imgBtn, imgContent, signContainer, tvContent1, tvContent2);
        }
        // Reached only by a break, with id still set to the lookup that failed; for example, it
        // holds the tv_content2 id when only that text view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

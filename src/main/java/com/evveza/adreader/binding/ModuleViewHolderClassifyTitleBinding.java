/*
 * Holds typed references to the root ConstraintLayout and four required child views of
 * R.layout.module_view_holder_classify_title, so callers look them up once instead of searching
 * the tree each time. Both inflate overloads end in bind. bind finds each child under the root and
 * either builds an instance through the private constructor or throws, naming the first ID it
 * could not find.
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

public final class ModuleViewHolderClassifyTitleBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final View bgV;
    @NonNull public final ImageView classifyItemLeftImg;
    @NonNull public final ImageView classifyItemRightImg;
    @NonNull public final AppCompatTextView classifyItemTitle;
    private ModuleViewHolderClassifyTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View bgV, @NonNull ImageView classifyItemLeftImg, @NonNull ImageView classifyItemRightImg, @NonNull AppCompatTextView classifyItemTitle) {
        this.rootView = rootView;
        this.bgV = bgV;
        this.classifyItemLeftImg = classifyItemLeftImg;
        this.classifyItemRightImg = classifyItemRightImg;
        this.classifyItemTitle = classifyItemTitle;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ModuleViewHolderClassifyTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the layout's root no LayoutParams from a container, so the layout_*
        // attributes on that root are dropped.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ModuleViewHolderClassifyTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the layout's own root rather than
        // parent, and that root is what bind casts. parent is still passed so layout params are
        // built for it, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.module_view_holder_classify_title, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException before
            // any binding happens.
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ModuleViewHolderClassifyTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is set just before each lookup, so when one fails it still holds that ID. For
        // example, a missing classify_item_right_img leaves id at R.id.classify_item_right_img for
        // the message below.
        missingId: {
            id = R.id.bg_v;
            View bgV = rootView.findViewById(id);
            if (bgV != null) {
                id = R.id.classify_item_left_img;
                ImageView classifyItemLeftImg = rootView.findViewById(id);
                if (classifyItemLeftImg != null) {
                    id = R.id.classify_item_right_img;
                    ImageView classifyItemRightImg = rootView.findViewById(id);
                    if (classifyItemRightImg != null) {
                        id = R.id.classify_item_title;
                        AppCompatTextView classifyItemTitle = rootView.findViewById(id);
                        if (classifyItemTitle != null) {
                            // Throws ClassCastException if the given root is not a
                            // ConstraintLayout. This cast runs only after all four lookups
                            // succeed.
                            return new ModuleViewHolderClassifyTitleBinding((ConstraintLayout) rootView, bgV, classifyItemLeftImg, classifyItemRightImg, classifyItemTitle);
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, since the success path returns above.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the activity_local_text layout: a back image, a
 * MagicIndicator, a title text view and an AutoViewPager under a ConstraintLayout root. Callers
 * either inflate the layout through one of the inflate methods or pass an already inflated tree to
 * bind, and both paths end in bind. bind looks up each child by id and builds the holder. The
 * holder's fields are final and refer to the same view objects the tree holds, so it keeps no
 * state of its own beyond those references.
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
import com.evveza.adreader.view.AutoViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLocalTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AutoViewPager viewPager;

    private ActivityLocalTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageBack, @NonNull MagicIndicator magicIndicator,
            @NonNull AppCompatTextView tvTitle, @NonNull AutoViewPager viewPager) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.magicIndicator = magicIndicator;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocalTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocalTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root; with true,
        // LayoutInflater would return the parent, which bind would then treat as the layout root.
        // Attachment is done by hand below, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_local_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocalTextBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.image_back;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }
            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.view_pager;
            AutoViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            return new ActivityLocalTextBinding((ConstraintLayout) rootView, imageBack,
                    magicIndicator, tvTitle, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

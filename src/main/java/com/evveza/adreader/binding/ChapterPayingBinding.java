/*
 * Binds the chapter_paying layout: a FrameLayout root holding a ViewStub pay_group and a view
 * paying_bg. Inflation leads to bind, which requires both ids and throws naming the first one
 * missing; pay_group is checked before paying_bg.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ChapterPayingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the stub itself. Inflating a ViewStub replaces it in its parent, so after that
     * this field points to a detached view, not the inflated content.
     */
    @NonNull
    public final ViewStub payGroup;

    @NonNull
    public final View payingBg;

    private ChapterPayingBinding(@NonNull FrameLayout rootView, @NonNull ViewStub payGroup,
            @NonNull View payingBg) {
        this.rootView = rootView;
        this.payGroup = payGroup;
        this.payingBg = payingBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterPayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterPayingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root. addView below
        // attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.chapter_paying, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterPayingBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.pay_group;
            ViewStub payGroup = rootView.findViewById(id);
            if (payGroup == null) {
                break missingId;
            }
            id = R.id.paying_bg;
            View payingBg = rootView.findViewById(id);
            if (payingBg == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new ChapterPayingBinding((FrameLayout) rootView, payGroup, payingBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the chapter_unlock_paying_nromal_layout layout, whose root must itself be a
 * ChapterUnlockPayingNormalViewV2. bind looks up no child views and only casts the root, so
 * rootView and freeBookPayingGroup refer to the same object.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingNormalViewV2;

public final class ChapterUnlockPayingNormalBinding2 implements ViewBinding {
    @NonNull
    private final ChapterUnlockPayingNormalViewV2 rootView;

    @NonNull
    public final ChapterUnlockPayingNormalViewV2 freeBookPayingGroup;

    private ChapterUnlockPayingNormalBinding2(
            @NonNull ChapterUnlockPayingNormalViewV2 rootView,
            @NonNull ChapterUnlockPayingNormalViewV2 freeBookPayingGroup) {
        this.rootView = rootView;
        this.freeBookPayingGroup = freeBookPayingGroup;
    }

    @Override
    @NonNull
    public ChapterUnlockPayingNormalViewV2 getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params; the returned view is the layout root,
        // which bind then casts.
        View root = inflater.inflate(R.layout.chapter_unlock_paying_nromal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding2 bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException named rootView, before the cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type makes this cast throw ClassCastException.
        ChapterUnlockPayingNormalViewV2 freeBookPayingGroup = (ChapterUnlockPayingNormalViewV2) rootView;

        return new ChapterUnlockPayingNormalBinding2((ChapterUnlockPayingNormalViewV2) rootView, freeBookPayingGroup);
    }
}

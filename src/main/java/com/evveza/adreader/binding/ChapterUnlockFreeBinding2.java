/*
 * Binds a layout whose root is itself the free-unlock view, so the holder exposes nothing but that
 * root. inflate creates the layout and calls bind, which performs no child lookups and only casts
 * the root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockFreeView;

public final class ChapterUnlockFreeBinding2 implements ViewBinding {
    @NonNull
    private final ChapterUnlockFreeView rootView;
    private ChapterUnlockFreeBinding2(@NonNull ChapterUnlockFreeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ChapterUnlockFreeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterUnlockFreeBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterUnlockFreeBinding2 inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chapter_unlock_free_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterUnlockFreeBinding2 bind(@NonNull View rootView) {
        // With no child ids to look up, there is no resource name to report, so a null root is
        // rejected with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root must be a ChapterUnlockFreeView; any other type throws
        // ClassCastException.
        return new ChapterUnlockFreeBinding2((ChapterUnlockFreeView) rootView);
    }
}

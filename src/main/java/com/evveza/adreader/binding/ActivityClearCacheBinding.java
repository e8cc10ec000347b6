/*
 * Wraps the clear-cache screen layout so callers reach its two text views and inner container
 * through typed fields. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each required child by id and constructs the immutable holder, and it also works on a
 * view inflated elsewhere.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ActivityClearCacheBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final AppCompatTextView clearCache;
    @NonNull
    public final AppCompatTextView clearSet;
    @NonNull
    public final LinearLayout rootContainer;
    private ActivityClearCacheBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatTextView clearCache, @NonNull AppCompatTextView clearSet,
            @NonNull LinearLayout rootContainer) {
        this.rootView = rootView;
        this.clearCache = clearCache;
        this.clearSet = clearSet;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so parent only supplies layout params; attaching
        // happens in the addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_clear_cache, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClearCacheBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The block is left at the first null, so only the first absent view in lookup order is
        // reported; if clear_cache_tv exists but clear_set_tv does not, id still holds
        // R.id.clear_set_tv at the throw.
        missingId: {
            id = R.id.clear_cache_tv;
            AppCompatTextView clearCache = rootView.findViewById(id);
            if (clearCache == null) {
                break missingId;
            }

            id = R.id.clear_set_tv;
            AppCompatTextView clearSet = rootView.findViewById(id);
            if (clearSet == null) {
                break missingId;
            }

            id = R.id.root_cl;
            LinearLayout rootContainer = rootView.findViewById(id);
            if (rootContainer == null) {
                break missingId;
            }

            // The root must be a NestedScrollView; any other root type fails here with
            // ClassCastException, not with the missing-view message.
            return new ActivityClearCacheBinding((NestedScrollView) rootView, clearCache, clearSet,
                    rootContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

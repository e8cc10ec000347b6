/*
 * Binds R.layout.progress_dlg_new, a RelativeLayout root with two required children: the ImageView
 * loading and the View mask. inflate builds the view tree and hands it to bind. bind checks
 * loading, then mask, and either returns an instance holding both or throws NullPointerException
 * naming the first absent ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ProgressDlgNewBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView loading;
    @NonNull public final View mask;
    private ProgressDlgNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loading, @NonNull View mask) {
        this.rootView = rootView;
        this.loading = loading;
        this.mask = mask;
    }
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ProgressDlgNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ProgressDlgNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the layout's own top view, not parent. Attaching, if
        // asked, happens on the next line and fails with NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.progress_dlg_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ProgressDlgNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loading;
            ImageView loading = rootView.findViewById(id);
            if (loading != null) {
                id = R.id.mask;
                View mask = rootView.findViewById(id);
                if (mask != null) {
                    // A root that is not a RelativeLayout throws ClassCastException here. This
                    // cast runs only after both lookups succeed.
                    return new ProgressDlgNewBinding((RelativeLayout) rootView, loading, mask);
                }
            }
            break missingId;
        }
        // id still holds the ID whose lookup failed. If loading is present but mask is not, the
        // message names mask.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

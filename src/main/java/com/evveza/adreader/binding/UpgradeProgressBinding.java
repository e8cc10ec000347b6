/*
 * Binds the fragment_upgrade_progress layout to a FrameLayout root with five typed children: a
 * plain View, a ProgressBar, two ImageViews and a text view. The inflate overloads inflate without
 * attaching, optionally add the root to parent, then call bind. bind looks up each id under the
 * root and returns a full binding, or throws a NullPointerException naming the first missing
 * resource.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class UpgradeProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * nightMask is bound as a plain View, so it has only base View methods without a cast.
     */
    @NonNull
    public final View nightMask;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView progressBarOverlayer;

    @NonNull
    public final ImageView progressRunner;

    @NonNull
    public final AppCompatTextView tvProgress;

    /**
     * The constructor is private, so instances come only from bind, which null-checks each child
     * first.
     */
    private UpgradeProgressBinding(@NonNull FrameLayout rootView, @NonNull View nightMask,
            @NonNull ProgressBar progressBar, @NonNull ImageView progressBarOverlayer,
            @NonNull ImageView progressRunner, @NonNull AppCompatTextView tvProgress) {
        this.rootView = rootView;
        this.nightMask = nightMask;
        this.progressBar = progressBar;
        this.progressBarOverlayer = progressBarOverlayer;
        this.progressRunner = progressRunner;
        this.tvProgress = tvProgress;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpgradeProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the layout's own root because attachToRoot is false, and parent still
     * decides its layout params. Attaching needs a non-null parent.
     */
    @NonNull
    public static UpgradeProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_upgrade_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpgradeProgressBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first one missing is reported by its id.
        int id;
        // A break skips the return, leaving id at the failed lookup. For example, if
        // progress_runner is missing, night_mask, progress_bar and progress_bar_overlayer resolve,
        // and the message names progress_runner.
        missingId: {
            id = R.id.night_mask;
            View nightMask = rootView.findViewById(id);
            if (nightMask == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_overlayer;
            ImageView progressBarOverlayer = rootView.findViewById(id);
            if (progressBarOverlayer == null) {
                break missingId;
            }

            id = R.id.progress_runner;
            ImageView progressRunner = rootView.findViewById(id);
            if (progressRunner == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            AppCompatTextView tvProgress = rootView.findViewById(id);
            if (tvProgress == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new UpgradeProgressBinding((FrameLayout) rootView, nightMask, progressBar,
                    progressBarOverlayer, progressRunner, tvProgress);
        }
        // getResourceName maps the numeric id to its package:type/entry name for the thrown
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

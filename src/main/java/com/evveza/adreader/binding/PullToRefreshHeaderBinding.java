/*
 * Gives typed access to the pull_to_refresh_header layout's image, progress bar and text views.
 * inflate builds the tree and passes its root to bind. bind looks up pull_to_refresh_image,
 * pull_to_refresh_progress and pull_to_refresh_text in that order, then casts the root to
 * RelativeLayout. A missing child stops bind with a NullPointerException that names it, so no
 * binding ever has a null field.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class PullToRefreshHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout. A root of another class passes the child lookups
     * and then fails the cast in bind with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView refreshImage;

    @NonNull
    public final ProgressBar refreshProgress;

    @NonNull
    public final AppCompatTextView refreshText;

    private PullToRefreshHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView refreshImage,
            @NonNull ProgressBar refreshProgress, @NonNull AppCompatTextView refreshText) {
        this.rootView = rootView;
        this.refreshImage = refreshImage;
        this.refreshProgress = refreshProgress;
        this.refreshText = refreshText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach, so it returns the header's own root, which is what
     * bind expects. With attachToParent true, the non-null parent it needs then receives the view
     * through addView.
     */
    @NonNull
    public static PullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pull_to_refresh_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PullToRefreshHeaderBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. For example, if the image is found but
        // pull_to_refresh_progress is not, the thrown message ends with that id's resource name.
        int id;
        // Any missing view leaves this block and reports its id below.
        missingId: {
            id = R.id.pull_to_refresh_image;
            ImageView refreshImage = rootView.findViewById(id);
            if (refreshImage == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_progress;
            ProgressBar refreshProgress = rootView.findViewById(id);
            if (refreshProgress == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_text;
            AppCompatTextView refreshText = rootView.findViewById(id);
            if (refreshText == null) {
                break missingId;
            }

            return new PullToRefreshHeaderBinding((RelativeLayout) rootView, refreshImage, refreshProgress, refreshText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Binds the mark_list_item layout, a ConstraintLayout root with three text views and a line view.
 * Both inflate methods pass the root to bind, which looks up create_time, describe, line_v and
 * title in that order. The private constructor is called only when all four exist; otherwise the
 * first id that finds nothing is named in a NullPointerException.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class MarkListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView createTime;

    @NonNull
    public final AppCompatTextView describe;

    /**
     * Typed as plain View, so any view class under line_v passes the lookup.
     */
    @NonNull
    public final View lineV;

    @NonNull
    public final AppCompatTextView title;

    private MarkListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView createTime, @NonNull AppCompatTextView describe,
            @NonNull View lineV, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.createTime = createTime;
        this.describe = describe;
        this.lineV = lineV;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attachment happens through addView below, and
        // when attachToParent is true a null parent fails there.
        View root = inflater.inflate(R.layout.mark_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarkListItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Lookups stop at the first failure. For example, with describe and title both absent, the
        // message names describe.
        missingId: {
            id = R.id.create_time;
            AppCompatTextView createTime = rootView.findViewById(id);
            if (createTime == null) {
                break missingId;
            }
            id = R.id.describe;
            AppCompatTextView describe = rootView.findViewById(id);
            if (describe == null) {
                break missingId;
            }
            id = R.id.line_v;
            View lineV = rootView.findViewById(id);
            if (lineV == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new MarkListItemBinding((ConstraintLayout) rootView, createTime, describe, lineV,
                title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_record_book_chapter layout, a ConstraintLayout root holding three text views
 * found by tv_source, tv_time and tv_title. Inflation hands the root to bind, which checks those
 * ids in that order. Bind stops at the first missing id and throws a NullPointerException with its
 * resource name; otherwise it stores all three with the root.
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

public final class RecordBookChapterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvSource;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so each instance has passed bind's checks and holds three non-null views.
     */
    private RecordBookChapterItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvSource, @NonNull AppCompatTextView tvTime,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvSource = tvSource;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordBookChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordBookChapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachment off, so the call returns this layout's root. Attaching, when
        // requested, goes through addView below on a parent that must then be non-null.
        View root = inflater.inflate(R.layout.item_record_book_chapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordBookChapterItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // For example, if tv_time and tv_title are both absent, the break happens at tv_time, and
        // only that name reaches the message.
        missingId: {
            id = R.id.tv_source;
            AppCompatTextView tvSource = rootView.findViewById(id);
            if (tvSource == null) {
                break missingId;
            }
            id = R.id.tv_time;
            AppCompatTextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout.
            return new RecordBookChapterItemBinding((ConstraintLayout) rootView, tvSource, tvTime,
                tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

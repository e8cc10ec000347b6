/*
 * Binds the two text views of the chapter_item layout, under a ConstraintLayout root, so callers
 * hold typed references after a single lookup. inflate builds the tree and passes it to bind,
 * which checks tv_chapter_desc and then tv_chapter_title, and only then calls the private
 * constructor.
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

public final class ChapterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvChapterDesc;
    @NonNull
    public final AppCompatTextView tvChapterTitle;

    private ChapterItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvChapterDesc,
            @NonNull AppCompatTextView tvChapterTitle) {
        this.rootView = rootView;
        this.tvChapterDesc = tvChapterDesc;
        this.tvChapterTitle = tvChapterTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Any parent only supplies LayoutParams here, and attaching is a separate step, so bind
        // always receives the item's own root.
        View root = inflater.inflate(R.layout.chapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The description is looked up before the title, so when both are missing the error names
        // tv_chapter_desc.
        missingId: {
            id = R.id.tv_chapter_desc;
            AppCompatTextView tvChapterDesc = (AppCompatTextView) rootView.findViewById(id);
            if (tvChapterDesc == null) {
                break missingId;
            }

            id = R.id.tv_chapter_title;
            AppCompatTextView tvChapterTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvChapterTitle == null) {
                break missingId;
            }

            // The root passed to bind must itself be a ConstraintLayout, or this cast throws
            // ClassCastException even though both children were found.
            return new ChapterItemBinding((ConstraintLayout) rootView, tvChapterDesc,
                    tvChapterTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the read_time_task layout, whose ConstraintLayout root is exposed twice: through getRoot
 * and as the taskContainer field. bind casts the root first, then finds an image, a RecyclerView
 * and two text views by id. It throws with the first missing id's name. The inflate overloads
 * create the tree and always end in bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ReadTimeTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout taskContainer;

    @NonNull
    public final ImageView lookImage;

    @NonNull
    public final RecyclerView lookRecycler;

    @NonNull
    public final AppCompatTextView lookText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * readTimeTaskContianer receives the same object as rootView, so taskContainer and getRoot()
     * return one and the same view.
     */
    private ReadTimeTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout readTimeTaskContianer, @NonNull ImageView readTimeTaskLookImg, @NonNull RecyclerView readTimeTaskLookRecycler, @NonNull AppCompatTextView readTimeTaskLookTv, @NonNull AppCompatTextView readTimeTaskTitle) {
        this.rootView = rootView;
        this.taskContainer = readTimeTaskContianer;
        this.lookImage = readTimeTaskLookImg;
        this.lookRecycler = readTimeTaskLookRecycler;
        this.lookText = readTimeTaskLookTv;
        this.titleText = readTimeTaskTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadTimeTaskBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The container is the root itself rather than a looked-up child, so no id is checked
            // for it. The cast happens before any lookup, so a root of the wrong type throws
            // ClassCastException at once.
            ConstraintLayout readTimeTaskContianer = (ConstraintLayout) rootView;

            // The first id assignment comes after the cast, so every break leaves id set to one of
            // the four looked-up ids.
            id = R.id.read_time_task_look_img;
            ImageView readTimeTaskLookImg = rootView.findViewById(id);
            if (readTimeTaskLookImg == null) {
                break missingId;
            }

            id = R.id.read_time_task_look_recycler;
            RecyclerView readTimeTaskLookRecycler = rootView.findViewById(id);
            if (readTimeTaskLookRecycler == null) {
                break missingId;
            }

            // If both the text views are absent, only read_time_task_look_tv is reported, because
            // the title lookup never runs.
            id = R.id.read_time_task_look_tv;
            AppCompatTextView readTimeTaskLookTv = rootView.findViewById(id);
            if (readTimeTaskLookTv == null) {
                break missingId;
            }

            id = R.id.read_time_task_title;
            AppCompatTextView readTimeTaskTitle = rootView.findViewById(id);
            if (readTimeTaskTitle == null) {
                break missingId;
            }

            // rootView is cast a second time here; both casts yield the same instance that is
            // already held in readTimeTaskContianer.
            return new ReadTimeTaskBinding((ConstraintLayout) rootView, readTimeTaskContianer,
                    readTimeTaskLookImg, readTimeTaskLookRecycler, readTimeTaskLookTv,
                    readTimeTaskTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ReadTimeTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadTimeTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout root, not parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.read_time_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

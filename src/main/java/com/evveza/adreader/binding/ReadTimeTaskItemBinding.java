/*
 * Binds the views of the R.layout.item_read_time_task layout, which are a ConstraintLayout, two
 * image views and two text views, to typed final fields. inflate and inflateInto inflate the
 * layout and pass its root to bind. bind looks up the five children in order and builds the
 * instance only when all are present; otherwise it throws with the name of the first missing id.
 * getRoot returns the ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ReadTimeTaskItemBinding implements ViewBinding {

    /**
     * Root that bind received; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id under the root. It is a separate reference from rootView unless the root itself
     * carries R.id.item_read_time_task_bg, since findViewById also checks the view it is called
     * on.
     */
    @NonNull
    public final ConstraintLayout itemReadTimeTaskBg;

    @NonNull
    public final ImageView itemReadTimeTaskGoldImg;

    @NonNull
    public final AppCompatTextView itemReadTimeTaskGoldTv;

    @NonNull
    public final ImageView itemReadTimeTaskLedImg;

    @NonNull
    public final AppCompatTextView itemReadTimeTaskStateTv;

    private ReadTimeTaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemReadTimeTaskBg, @NonNull ImageView itemReadTimeTaskGoldImg, @NonNull AppCompatTextView itemReadTimeTaskGoldTv, @NonNull ImageView itemReadTimeTaskLedImg, @NonNull AppCompatTextView itemReadTimeTaskStateTv) {
        this.rootView = rootView;
        this.itemReadTimeTaskBg = itemReadTimeTaskBg;
        this.itemReadTimeTaskGoldImg = itemReadTimeTaskGoldImg;
        this.itemReadTimeTaskGoldTv = itemReadTimeTaskGoldTv;
        this.itemReadTimeTaskLedImg = itemReadTimeTaskLedImg;
        this.itemReadTimeTaskStateTv = itemReadTimeTaskStateTv;
    }

    @NonNull
    public static ReadTimeTaskItemBinding bind(@NonNull View view) {
        // id is set before each lookup, so a missing item_read_time_task_led_img, for example,
        // leaves id at R.id.item_read_time_task_led_img for the message below.
        int id = R.id.item_read_time_task_bg;
        ConstraintLayout itemReadTimeTaskBg = (ConstraintLayout) view.findViewById(R.id.item_read_time_task_bg);
        if (itemReadTimeTaskBg != null) {
            id = R.id.item_read_time_task_gold_img;
            ImageView itemReadTimeTaskGoldImg = (ImageView) view.findViewById(R.id.item_read_time_task_gold_img);
            if (itemReadTimeTaskGoldImg != null) {
                id = R.id.item_read_time_task_gold_tv;
                AppCompatTextView itemReadTimeTaskGoldTv = (AppCompatTextView) view.findViewById(R.id.item_read_time_task_gold_tv);
                if (itemReadTimeTaskGoldTv != null) {
                    id = R.id.item_read_time_task_led_img;
                    ImageView itemReadTimeTaskLedImg = (ImageView) view.findViewById(R.id.item_read_time_task_led_img);
                    if (itemReadTimeTaskLedImg != null) {
                        id = R.id.item_read_time_task_state_tv;
                        AppCompatTextView itemReadTimeTaskStateTv = (AppCompatTextView) view.findViewById(R.id.item_read_time_task_state_tv);
                        if (itemReadTimeTaskStateTv != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new ReadTimeTaskItemBinding((ConstraintLayout) view, itemReadTimeTaskBg, itemReadTimeTaskGoldImg, itemReadTimeTaskGoldTv, itemReadTimeTaskLedImg, itemReadTimeTaskStateTv);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; getResourceName converts id to its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ReadTimeTaskItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root is returned unattached, with no parent-derived layout
        // params.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static ReadTimeTaskItemBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets LayoutInflater build layout params for the root; the false flag
        // keeps the return value the root rather than viewGroup.
        View root = layoutInflater.inflate(R.layout.item_read_time_task, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind.
        return this.rootView;
    }
}

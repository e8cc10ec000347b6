/*
 * Holds typed references to the two text views, tv_ok and tv_push_close_tips, of a layout rooted
 * in a ConstraintLayout. inflate creates the layout and hands it to bind. bind resolves both ids
 * in order and builds the holder, or throws naming the first id it could not find.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogPushCloseTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView okText;
    @NonNull
    public final AppCompatTextView pushCloseTips;

    private DialogPushCloseTipsBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView okText, @NonNull AppCompatTextView pushCloseTips) {
        this.root = root;
        this.okText = okText;
        this.pushCloseTips = pushCloseTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPushCloseTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPushCloseTipsBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The addView below does the attaching rather than the inflater, so parent only
        // contributes layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_push_close_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPushCloseTipsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.tv_ok;
            AppCompatTextView okText = rootView.findViewById(id);
            if (okText == null) {
                break missingId;
            }

            // Reached only if tv_ok was found; if both ids are absent, the exception names tv_ok
            // because lookup stops at the first miss.
            id = R.id.tv_push_close_tips;
            AppCompatTextView pushCloseTips = rootView.findViewById(id);
            if (pushCloseTips == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new DialogPushCloseTipsBinding((ConstraintLayout) rootView, okText,
                    pushCloseTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

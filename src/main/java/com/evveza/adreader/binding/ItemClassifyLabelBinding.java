/*
 * Binds the classify label item, a ConstraintLayout root with one AppCompatTextView exposed as
 * labelText. inflate creates the tree, and bind either finds label_tv or throws naming it.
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

public final class ItemClassifyLabelBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Only bind calls this, after label_tv has been found.
     */
    private ItemClassifyLabelBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView labelTv) {
        this.rootView = rootView;
        this.labelText = labelTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClassifyLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root receives no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClassifyLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_classify_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClassifyLabelBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // With a single lookup, the only missing-view message this block can produce names
        // label_tv. A root that is not a ConstraintLayout instead throws ClassCastException at the
        // return.
        missingId: {
            id = R.id.label_tv;
            AppCompatTextView labelTv = rootView.findViewById(R.id.label_tv);
            if (labelTv == null) {
                break missingId;
            }

            return new ItemClassifyLabelBinding((ConstraintLayout) rootView, labelTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

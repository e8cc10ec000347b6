/*
 * Binds a list-cell layout with a title, a description and an image marker so callers can fill it
 * through typed fields. inflate creates the cell and calls bind, which resolves the three children
 * by id in a fixed order and constructs the holder. bind can also be given a cell that was already
 * inflated.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class PersonCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView cellDes;
    @NonNull
    public final ImageView cellSpot;
    @NonNull
    public final AppCompatTextView cellTitle;
    private PersonCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView cellDes, @NonNull ImageView cellSpot,
            @NonNull AppCompatTextView cellTitle) {
        this.rootView = rootView;
        this.cellDes = cellDes;
        this.cellSpot = cellSpot;
        this.cellTitle = cellTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonCellBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets a non-null parent supply layout params without adding the cell; the
        // explicit addView handles attaching and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.person_cell_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonCellBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // findViewById searches the root and its descendants, so an id placed on the root itself
        // would also match. The first id found absent in the order des, spot, title is the one
        // reported.
        missingId: {
            id = R.id.list_custom_cell_des;
            AppCompatTextView cellDes = rootView.findViewById(id);
            if (cellDes == null) {
                break missingId;
            }

            id = R.id.list_custom_cell_spot;
            ImageView cellSpot = rootView.findViewById(id);
            if (cellSpot == null) {
                break missingId;
            }

            id = R.id.list_custom_cell_title;
            AppCompatTextView cellTitle = rootView.findViewById(id);
            if (cellTitle == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or ClassCastException is thrown.
            return new PersonCellBinding((ConstraintLayout) rootView, cellDes, cellSpot, cellTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

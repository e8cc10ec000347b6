/*
 * Binds the dialog_confirm_clear_data layout: a LinearLayout root plus two text views and one
 * plain View, found by the ids cancel, ok and view_line. The inflate overloads build the tree and
 * delegate to bind. bind checks each id in turn and throws on the first one that is missing, so an
 * instance always has all three views set.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ConfirmClearDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView okButton;

    /**
     * The parameter order (cancel, ok, viewLine) differs from the field declaration order. The
     * assignments pair them by name, so any reordering of parameters needs a matching change to
     * bind's constructor call.
     */
    private ConfirmClearDataBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView ok, @NonNull View viewLine) {
        this.rootView = rootView;
        this.cancelButton = cancel;
        this.okButton = ok;
        this.divider = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmClearDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.cancel;
            AppCompatTextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.ok;
            AppCompatTextView ok = rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast comes last, so a root of the wrong type shows up as a ClassCastException
            // only when every child id is present.
            return new ConfirmClearDataBinding((LinearLayout) rootView, cancel, ok, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConfirmClearDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmClearDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns this layout's root rather than parent because attachToRoot is false; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_confirm_clear_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Gives typed access to the views of the dialog_layout_permission_des layout, whose root must be a
 * RelativeLayout. inflate creates the layout without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind fetches each required child in turn and either builds
 * the binding or throws NullPointerException with the resource name of the first id it could not
 * find.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogPermissionDesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llConfirm;

    @NonNull
    public final LinearLayout llDes;

    @NonNull
    public final AppCompatTextView permissionContent;

    @NonNull
    public final AppCompatTextView textCancel;

    @NonNull
    public final AppCompatTextView textContent;

    @NonNull
    public final AppCompatTextView textSet;

    /**
     * Declared as plain View, so whatever class carries view_line passes the lookup; only its
     * absence is checked.
     */
    @NonNull
    public final View viewLine;

    /**
     * Each argument is already non-null when this runs, because bind jumps to its throw on the
     * first null lookup.
     */
    private DialogPermissionDesBinding(@NonNull final RelativeLayout rootView,
            @NonNull final LinearLayout llConfirm, @NonNull final LinearLayout llDes,
            @NonNull final AppCompatTextView permissionContent,
            @NonNull final AppCompatTextView textCancel,
            @NonNull final AppCompatTextView textContent,
            @NonNull final AppCompatTextView textSet, @NonNull final View viewLine) {
        this.rootView = rootView;
        this.llConfirm = llConfirm;
        this.llDes = llDes;
        this.permissionContent = permissionContent;
        this.textCancel = textCancel;
        this.textContent = textContent;
        this.textSet = textSet;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the inflater builds no parent LayoutParams from the root's layout_*
     * attributes.
     */
    @NonNull
    public static DialogPermissionDesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionDesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here: the inflater then returns the inflated root instead of parent, which
        // is the view bind needs.
        View root = inflater.inflate(R.layout.dialog_layout_permission_des, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionDesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // id is updated before each lookup, so after a break it names exactly the view that was
        // missing; with both ll_confirm and text_set absent, only ll_confirm is reported.
        missingId: {
            id = R.id.ll_confirm;
            LinearLayout llConfirm = rootView.findViewById(id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.ll_des;
            LinearLayout llDes = rootView.findViewById(id);
            if (llDes == null) {
                break missingId;
            }

            // The generic findViewById result is cast on assignment, so a view with this id that
            // is not an AppCompatTextView throws ClassCastException.
            id = R.id.permission_content;
            AppCompatTextView permissionContent = rootView.findViewById(id);
            if (permissionContent == null) {
                break missingId;
            }

            id = R.id.text_cancel;
            AppCompatTextView textCancel = rootView.findViewById(id);
            if (textCancel == null) {
                break missingId;
            }

            id = R.id.text_content;
            AppCompatTextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.text_set;
            AppCompatTextView textSet = rootView.findViewById(id);
            if (textSet == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if bind was given a view of
            // another class.
            return new DialogPermissionDesBinding((RelativeLayout) rootView, llConfirm, llDes,
                    permissionContent, textCancel, textContent, textSet, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

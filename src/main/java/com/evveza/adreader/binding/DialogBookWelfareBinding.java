/*
 * Binds the welfare dialog layout, a RelativeLayout holding a YYButton and a BookWelfareView, to
 * typed fields. inflate builds the tree and hands its root to bind. bind finds both children by id
 * and returns the binding, or throws a NullPointerException that names the missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.welfare.BookWelfareView;
import com.evveza.common.ui.textview.YYButton;

public final class DialogBookWelfareBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final YYButton cancelButton;

    @NonNull
    public final BookWelfareView signView;

    /**
     * Stores bt_cancel as cancelButton and view_sign as signView. Callers reach the root through
     * getRoot.
     */
    private DialogBookWelfareBinding(@NonNull RelativeLayout rootView,
            @NonNull YYButton btCancel, @NonNull BookWelfareView viewSign) {
        this.rootView = rootView;
        this.cancelButton = btCancel;
        this.signView = viewSign;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBookWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBookWelfareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets its layout parameters apply to the root.
        // addView then attaches it separately, so the view handed to bind is always the dialog
        // root.
        View root = inflater.inflate(R.layout.dialog_book_welfare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBookWelfareBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.bt_cancel;
            YYButton btCancel = rootView.findViewById(id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.view_sign;
            // This lookup runs after bt_cancel, so when both views are absent only bt_cancel is
            // reported.
            BookWelfareView viewSign = rootView.findViewById(id);
            if (viewSign == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise the cast throws a ClassCastException
            // instead of the missing-view error.
            return new DialogBookWelfareBinding((RelativeLayout) rootView, btCancel, viewSign);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the view tree of the book_shelf_delete_dlg layout and keeps typed references to six of its
 * child views, so callers reach them without their own findViewById calls. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up every child by id and builds the
 * object only when all six are found; otherwise it throws, naming the first id that was absent.
 * Each instance is immutable once built and refers only to views inside the tree it was bound to.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookShelfDeleteDialogBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, which returns it already typed as
     * RelativeLayout, so no cast is needed at the call site.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView buttonCancel;

    @NonNull
    public final AppCompatTextView buttonDownload;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout rlLine;

    @NonNull
    public final AppCompatTextView tvNotice;

    /**
     * Private, so bind is the only way to get an instance, which is what lets every field be final
     * and guaranteed non-null.
     */
    private BookShelfDeleteDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView buttonCancel,
            @NonNull AppCompatTextView buttonDownload, @NonNull View dialogMask,
            @NonNull ImageView ivClose, @NonNull RelativeLayout rlLine,
            @NonNull AppCompatTextView tvNotice) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonDownload = buttonDownload;
        this.dialogMask = dialogMask;
        this.ivClose = ivClose;
        this.rlLine = rlLine;
        this.tvNotice = tvNotice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookShelfDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout attributes are not resolved against any
        // container and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookShelfDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach set to false lets the parent shape the root's
        // LayoutParams while still returning the layout root itself; attaching is done by hand
        // afterwards. When attachToParent is true the parent must be non-null, because addView is
        // called on it directly.
        View root = inflater.inflate(R.layout.book_shelf_delete_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookShelfDeleteDialogBinding bind(@NonNull View rootView) {
        // The id is stored before each lookup so that after a break it still holds the one that
        // failed; with button_cancel present and button_download absent, the message names
        // button_download.
        int id;
        missingId: {
            id = R.id.button_cancel;
            AppCompatTextView buttonCancel = rootView.findViewById(id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_download;
            AppCompatTextView buttonDownload = rootView.findViewById(id);
            if (buttonDownload == null) {
                break missingId;
            }

            id = R.id.dialog_mask;
            View dialogMask = rootView.findViewById(id);
            if (dialogMask == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rl_line;
            RelativeLayout rlLine = rootView.findViewById(id);
            if (rlLine == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            AppCompatTextView tvNotice = rootView.findViewById(id);
            if (tvNotice == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed, and a root that is not a
            // RelativeLayout throws ClassCastException here instead of the missing-view exception.
            return new BookShelfDeleteDialogBinding((RelativeLayout) rootView, buttonCancel, buttonDownload, dialogMask,
                    ivClose, rlLine, tvNotice);
        }
        // getResourceName turns the numeric id into its qualified package:type/entry form, which
        // gives a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

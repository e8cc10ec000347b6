/*
 * Binds the recommend-book dialog layout to typed fields. Inflation builds the tree from the
 * layout resource and bind looks up the child views by id, in order. One field is the root itself
 * rather than a looked-up child. The private constructor receives the results, and a missing view
 * stops binding with an exception naming its id.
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
import com.evveza.adreader.ui.main.widget.BookStoreTSViewGroup;

public final class RecommendBookDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BookStoreTSViewGroup bsGroup;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivCloseDialog;

    /**
     * Holds the same object as rootView, since bind assigns the cast root to it rather than
     * searching for a child.
     */
    @NonNull
    public final ConstraintLayout dialogContainer;

    @NonNull
    public final AppCompatTextView tvDialogName;

    private RecommendBookDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull BookStoreTSViewGroup bsGroup, @NonNull View dialogMask,
            @NonNull ImageView ivCloseDialog, @NonNull ConstraintLayout dialogContainer,
            @NonNull AppCompatTextView tvDialogName) {
        this.rootView = rootView;
        this.bsGroup = bsGroup;
        this.dialogMask = dialogMask;
        this.ivCloseDialog = ivCloseDialog;
        this.dialogContainer = dialogContainer;
        this.tvDialogName = tvDialogName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params during inflation, so its layout_*
        // attributes only take effect once it is attached with params.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static RecommendBookDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params suited to that
        // parent without attaching it. addView below attaches only when asked, and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.recommend_book_new_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendBookDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bs_group;
            BookStoreTSViewGroup bsGroup = (BookStoreTSViewGroup) rootView.findViewById(id);
            if (bsGroup != null) {
                id = R.id.dialog_mask;
                View dialogMask = rootView.findViewById(id);
                if (dialogMask != null) {
                    id = R.id.iv_close_dialog;
                    ImageView ivCloseDialog = (ImageView) rootView.findViewById(id);
                    if (ivCloseDialog != null) {
                        // Taken from the root instead of findViewById, so it cannot be missing,
                        // and id is left unchanged. If the root is not a ConstraintLayout, this
                        // cast throws ClassCastException before tv_dialog_name is looked up.
                        ConstraintLayout dialogContainer = (ConstraintLayout) rootView;
                        id = R.id.tv_dialog_name;
                        AppCompatTextView tvDialogName = (AppCompatTextView) rootView.findViewById(id);
                        if (tvDialogName != null) {
                            return new RecommendBookDialogBinding((ConstraintLayout) rootView, bsGroup, dialogMask, ivCloseDialog, dialogContainer, tvDialogName);
                        }
                    }
                }
            }
        }
        // id names the first failed lookup. For example, if tv_dialog_name is missing, the first
        // three lookups and the root cast succeed, id holds R.id.tv_dialog_name, and the message
        // ends with id/tv_dialog_name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

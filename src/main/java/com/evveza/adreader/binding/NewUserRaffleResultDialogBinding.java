/*
 * Binds the views of the new_user_raffle_result_dlg layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds nine required children by id, casts the root to RelativeLayout and passes
 * everything to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. Every field is set once in the constructor, so a binding stays tied to the tree it
 * was built from.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class NewUserRaffleResultDialogBinding implements ViewBinding {
    /**
     * This is the same object bind received, typed as the layout's root; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final AppCompatTextView tvBigButton;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvGetMoneyButton;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatTextView tvReadButton;

    private NewUserRaffleResultDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull View dialogMask, @NonNull ImageView ivBanner, @NonNull ImageView ivClose,
            @NonNull LinearLayout llMain, @NonNull AppCompatTextView tvBigButton,
            @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvGetMoneyButton,
            @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvReadButton) {
        this.rootView = rootView;
        this.dialogMask = dialogMask;
        this.ivBanner = ivBanner;
        this.ivClose = ivClose;
        this.llMain = llMain;
        this.tvBigButton = tvBigButton;
        this.tvDesc = tvDesc;
        this.tvGetMoneyButton = tvGetMoneyButton;
        this.tvNotice = tvNotice;
        this.tvReadButton = tvReadButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewUserRaffleResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree: with no parent, the root gets no layout params derived from a
        // container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewUserRaffleResultDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes become LayoutParams for that parent
        // type, but attachment is always false here; attaching, when requested, happens through
        // addView below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.new_user_raffle_result_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewUserRaffleResultDialogBinding bind(@NonNull View rootView) {
        // Looks up every required child; the id of the first one missing is reported.
        int id;
        // Each failed lookup breaks out of this block with id still holding the id it tried, which
        // skips the return and reaches the throw; for example, if iv_banner is absent, dialog_mask
        // was found, id equals R.id.iv_banner and the message names iv_banner.
        missingId: {
            id = R.id.dialog_mask;
            View dialogMask = rootView.findViewById(id);
            if (dialogMask == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            ImageView ivBanner = rootView.findViewById(id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_main;
            LinearLayout llMain = rootView.findViewById(id);
            if (llMain == null) {
                break missingId;
            }

            id = R.id.tv_big_button;
            AppCompatTextView tvBigButton = rootView.findViewById(id);
            if (tvBigButton == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_get_money_button;
            AppCompatTextView tvGetMoneyButton = rootView.findViewById(id);
            if (tvGetMoneyButton == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            AppCompatTextView tvNotice = rootView.findViewById(id);
            if (tvNotice == null) {
                break missingId;
            }

            id = R.id.tv_read_button;
            AppCompatTextView tvReadButton = rootView.findViewById(id);
            if (tvReadButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a RelativeLayout,
            // even when all nine children were found.
            return new NewUserRaffleResultDialogBinding((RelativeLayout) rootView, dialogMask,
                    ivBanner, ivClose, llMain, tvBigButton, tvDesc, tvGetMoneyButton, tvNotice,
                    tvReadButton);
        }
        // This is reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

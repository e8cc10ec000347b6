/*
 * Binds a recharge list item whose root is a RelativeLayout holding four text views and two plain
 * View children. bind resolves the six children by ID, in order, and throws naming the first
 * missing one. The layout field is not looked up but set to the root itself, so layout and getRoot
 * return the same object.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ItemRechargeItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same instance as rootView, not a separate child with its own ID, so changes made through
     * layout affect the whole item root.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final AppCompatTextView tvCoinNum;

    @NonNull
    public final AppCompatTextView tvGiveCoin;

    @NonNull
    public final AppCompatTextView tvMoney;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Typed as plain View, so any view class under view_cover or view_frame satisfies bind.
     */
    @NonNull
    public final View viewCover;

    @NonNull
    public final View viewFrame;

    private ItemRechargeItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layout, @NonNull AppCompatTextView tvCoinNum,
            @NonNull AppCompatTextView tvGiveCoin, @NonNull AppCompatTextView tvMoney,
            @NonNull AppCompatTextView tvTips, @NonNull View viewCover,
            @NonNull View viewFrame) {
        this.rootView = rootView;
        this.layout = layout;
        this.tvCoinNum = tvCoinNum;
        this.tvGiveCoin = tvGiveCoin;
        this.tvMoney = tvMoney;
        this.tvTips = tvTips;
        this.viewCover = viewCover;
        this.viewFrame = viewFrame;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout root for bind. With
        // attachToParent true, the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_recharge_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRechargeItemBinding bind(@NonNull View rootView) {
        // Resolve each required child; on the first missing one, break out and report its ID.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException at once, before any missing child can be reported.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.tv_coin_num;
            AppCompatTextView tvCoinNum = rootView.findViewById(id);
            if (tvCoinNum == null) {
                break missingId;
            }

            id = R.id.tv_give_coin;
            AppCompatTextView tvGiveCoin = rootView.findViewById(id);
            if (tvGiveCoin == null) {
                break missingId;
            }

            id = R.id.tv_money;
            AppCompatTextView tvMoney = rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.view_cover;
            View viewCover = rootView.findViewById(id);
            if (viewCover == null) {
                break missingId;
            }

            id = R.id.view_frame;
            View viewFrame = rootView.findViewById(id);
            if (viewFrame == null) {
                break missingId;
            }

            // rootView is cast again for the first argument and layout is passed as the second, so
            // both fields hold the same view.
            return new ItemRechargeItemBinding((RelativeLayout) rootView, layout, tvCoinNum,
                    tvGiveCoin, tvMoney, tvTips, viewCover, viewFrame);
        }
        // id here is always one of the six child IDs, never an ID for the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

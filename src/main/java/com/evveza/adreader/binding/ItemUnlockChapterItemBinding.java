/*
 * Binds the item_unlock_chapter_item layout: a RelativeLayout root with seven children. These are
 * a coin-number container, five text views for coin name, coin number, given coin, money and tips,
 * and a plain frame view. The root appears twice in the holder, as the private root returned by
 * getRoot and as the public rootContainer, and both are the same object. bind looks up the seven
 * children by id and casts the root for both slots. It throws a NullPointerException naming the
 * first missing id.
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

public final class ItemUnlockChapterItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout coinNumContainer;

    /**
     * Always the same instance as the root. It is not found by id, so no lookup can fail for it.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final AppCompatTextView coinName;

    @NonNull
    public final AppCompatTextView coinNum;

    @NonNull
    public final AppCompatTextView giveCoin;

    @NonNull
    public final AppCompatTextView money;

    @NonNull
    public final AppCompatTextView tips;

    @NonNull
    public final View frame;

    /**
     * The parameter names swap meaning: rootView_ fills the private root field, and rootView fills
     * rootContainer. bind passes the same object for both, so the two fields end up identical.
     */
    private ItemUnlockChapterItemBinding(@NonNull RelativeLayout rootView_,
                                         @NonNull LinearLayout llCoinNumContainer,
                                         @NonNull RelativeLayout rootView,
                                         @NonNull AppCompatTextView tvCoinName,
                                         @NonNull AppCompatTextView tvCoinNum,
                                         @NonNull AppCompatTextView tvGiveCoin,
                                         @NonNull AppCompatTextView tvMoney,
                                         @NonNull AppCompatTextView tvTips,
                                         @NonNull View viewFrame) {
        this.rootView = rootView_;
        this.coinNumContainer = llCoinNumContainer;
        this.rootContainer = rootView;
        this.coinName = tvCoinName;
        this.coinNum = tvCoinNum;
        this.giveCoin = tvGiveCoin;
        this.money = tvMoney;
        this.tips = tvTips;
        this.frame = viewFrame;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnlockChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. addView runs only after inflate returns, so the
     * layout params from parent are already set on the root.
     */
    @NonNull
    public static ItemUnlockChapterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_unlock_chapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUnlockChapterItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ll_coin_num_container;
            LinearLayout llCoinNumContainer = rootView.findViewById(id);
            if (llCoinNumContainer == null) {
                break missingId;
            }

            // The cast happens after the ll_coin_num_container check but before the remaining
            // lookups. A missing container is reported ahead of a wrong root type. A root that is
            // not a RelativeLayout throws ClassCastException here, even if a later id is also
            // missing.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            id = R.id.tv_coin_name;
            AppCompatTextView tvCoinName = rootView.findViewById(id);
            if (tvCoinName == null) {
                break missingId;
            }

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

            id = R.id.view_frame;
            View viewFrame = rootView.findViewById(id);
            if (viewFrame == null) {
                break missingId;
            }

            // The root is cast again here for the private root field; rootContainer already holds
            // the cast done above.
            return new ItemUnlockChapterItemBinding((RelativeLayout) rootView,
                    llCoinNumContainer, rootContainer, tvCoinName, tvCoinNum, tvGiveCoin,
                    tvMoney, tvTips, viewFrame);
        }
        // For example, with tv_money missing and all earlier ids present, id is R.id.tv_money and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

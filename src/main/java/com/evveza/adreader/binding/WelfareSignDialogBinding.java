/*
 * Maps the module_dialog_welfare_sign layout onto twelve typed public fields plus its
 * RelativeLayout root. inflate creates the tree and calls bind. bind resolves each child by id,
 * stops at the first one missing and throws with that id's resource name; otherwise it builds the
 * binding through the private constructor. Every field is final and is set only after all twelve
 * lookups succeed, so a binding is either fully populated or never created.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class WelfareSignDialogBinding implements ViewBinding {
    /**
     * This is held privately and exposed only through getRoot, as the ViewBinding interface
     * requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clDoubleReward;

    @NonNull
    public final AppCompatTextView tvDoubleRewardTip;

    @NonNull
    public final AppCompatTextView tvTipLeft;

    @NonNull
    public final FrameLayout welfardDialogAdGroup;

    @NonNull
    public final ImageView welfardDialogAdTip0;

    @NonNull
    public final LinearLayout welfardDialogClose;

    @NonNull
    public final AppCompatTextView welfardDialogReward;

    @NonNull
    public final LinearLayout welfareDialogContent;

    @NonNull
    public final AppCompatTextView welfareDialogGold;

    /**
     * Declared as a plain View, so a widget of any type that carries the welfare_dialog_mask id
     * satisfies the lookup.
     */
    @NonNull
    public final View welfareDialogMask;

    @NonNull
    public final ImageView welfareDialogSignSuccess;

    @NonNull
    public final AppCompatTextView welfareDialogSignTip;

    /**
     * The parameters arrive in the same order bind looked them up, and only bind calls this
     * constructor.
     */
    private WelfareSignDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clDoubleReward, @NonNull AppCompatTextView tvDoubleRewardTip,
            @NonNull AppCompatTextView tvTipLeft, @NonNull FrameLayout welfardDialogAdGroup,
            @NonNull ImageView welfardDialogAdTip0, @NonNull LinearLayout welfardDialogClose,
            @NonNull AppCompatTextView welfardDialogReward,
            @NonNull LinearLayout welfareDialogContent, @NonNull AppCompatTextView welfareDialogGold,
            @NonNull View welfareDialogMask, @NonNull ImageView welfareDialogSignSuccess,
            @NonNull AppCompatTextView welfareDialogSignTip) {
        this.rootView = rootView;
        this.clDoubleReward = clDoubleReward;
        this.tvDoubleRewardTip = tvDoubleRewardTip;
        this.tvTipLeft = tvTipLeft;
        this.welfardDialogAdGroup = welfardDialogAdGroup;
        this.welfardDialogAdTip0 = welfardDialogAdTip0;
        this.welfardDialogClose = welfardDialogClose;
        this.welfardDialogReward = welfardDialogReward;
        this.welfareDialogContent = welfareDialogContent;
        this.welfareDialogGold = welfareDialogGold;
        this.welfareDialogMask = welfareDialogMask;
        this.welfareDialogSignSuccess = welfareDialogSignSuccess;
        this.welfareDialogSignTip = welfareDialogSignTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelfareSignDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: with a null parent there are no container-derived layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelfareSignDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the returned view is the layout root and not the parent;
        // the optional addView then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.module_dialog_welfare_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelfareSignDialogBinding bind(@NonNull View rootView) {
        // Looks up every required child; the id of the first one missing is reported.
        int id;
        // A break carries control straight to the lines after this block, and id is reassigned
        // before every lookup, so it always names the view that just came back null. For example,
        // if welfare_dialog_gold is missing, the first eight lookups succeed, id holds
        // R.id.welfare_dialog_gold and the message ends with that resource's name.
        missingId: {
            id = R.id.cl_double_reward;
            // findViewById is generic, so assigning its result to ConstraintLayout casts
            // implicitly; a view with this id but a different type throws ClassCastException here
            // instead of yielding null.
            ConstraintLayout clDoubleReward = rootView.findViewById(id);
            if (clDoubleReward == null) {
                break missingId;
            }

            id = R.id.tv_double_reward_tip;
            AppCompatTextView tvDoubleRewardTip = rootView.findViewById(id);
            if (tvDoubleRewardTip == null) {
                break missingId;
            }

            id = R.id.tv_tip_left;
            AppCompatTextView tvTipLeft = rootView.findViewById(id);
            if (tvTipLeft == null) {
                break missingId;
            }

            id = R.id.welfard_dialog_ad_group;
            FrameLayout welfardDialogAdGroup = rootView.findViewById(id);
            if (welfardDialogAdGroup == null) {
                break missingId;
            }

            id = R.id.welfard_dialog_ad_tip_0;
            ImageView welfardDialogAdTip0 = rootView.findViewById(id);
            if (welfardDialogAdTip0 == null) {
                break missingId;
            }

            id = R.id.welfard_dialog_close;
            LinearLayout welfardDialogClose = rootView.findViewById(id);
            if (welfardDialogClose == null) {
                break missingId;
            }

            id = R.id.welfard_dialog_reward;
            AppCompatTextView welfardDialogReward = rootView.findViewById(id);
            if (welfardDialogReward == null) {
                break missingId;
            }

            id = R.id.welfare_dialog_content;
            LinearLayout welfareDialogContent = rootView.findViewById(id);
            if (welfareDialogContent == null) {
                break missingId;
            }

            id = R.id.welfare_dialog_gold;
            AppCompatTextView welfareDialogGold = rootView.findViewById(id);
            if (welfareDialogGold == null) {
                break missingId;
            }

            id = R.id.welfare_dialog_mask;
            View welfareDialogMask = rootView.findViewById(id);
            if (welfareDialogMask == null) {
                break missingId;
            }

            id = R.id.welfare_dialog_sign_success;
            ImageView welfareDialogSignSuccess = rootView.findViewById(id);
            if (welfareDialogSignSuccess == null) {
                break missingId;
            }

            id = R.id.welfare_dialog_sign_tip;
            AppCompatTextView welfareDialogSignTip = rootView.findViewById(id);
            if (welfareDialogSignTip == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if bind was given a tree whose root is
            // not a RelativeLayout.
            return new WelfareSignDialogBinding((RelativeLayout) rootView, clDoubleReward,
                    tvDoubleRewardTip, tvTipLeft, welfardDialogAdGroup, welfardDialogAdTip0,
                    welfardDialogClose, welfardDialogReward, welfareDialogContent, welfareDialogGold,
                    welfareDialogMask, welfareDialogSignSuccess, welfareDialogSignTip);
        }
        // getResourceName produces the full package:type/entry form, and that is the text the
        // exception message shows.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_recharge layout, including a RecyclerView and a Lottie animation view, to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up sixteen
 * required children by ID in a fixed order and hands them to the private constructor, with the
 * root cast to RelativeLayout. A missing child stops the lookups at that ID, and bind throws a
 * NullPointerException naming it, so no instance holds a null field.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.adreader.R;

public final class RechargeActivityBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the passed root to that class; exposed only
     * through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public fields are final and each refers to a descendant of rootView found by bind. Their
     * types match the casts applied to findViewById results in bind.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivTypeGoogle;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final LinearLayout llTipsContainer;

    @NonNull
    public final LottieAnimationView loadingAnim;

    @NonNull
    public final View mainMask;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final RelativeLayout rlRechargeTypeContainer;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final AppCompatTextView tvCoinNum;

    @NonNull
    public final TextView tvLoadingText;

    @NonNull
    public final TextView tvRechargeBtn;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so every instance comes from bind, which checks each argument for null before this
     * constructor stores it.
     */
    private RechargeActivityBinding(@NonNull RelativeLayout rootView,
                                    @NonNull ImageView ivBack,
                                    @NonNull ImageView ivTypeGoogle,
                                    @NonNull View line1,
                                    @NonNull View line2,
                                    @NonNull LinearLayout llLoading,
                                    @NonNull LinearLayout llTipsContainer,
                                    @NonNull LottieAnimationView loadingAnim,
                                    @NonNull View mainMask,
                                    @NonNull RecyclerView recyclerview,
                                    @NonNull RelativeLayout rlRechargeTypeContainer,
                                    @NonNull RelativeLayout rlTitle,
                                    @NonNull AppCompatTextView tvCoinNum,
                                    @NonNull TextView tvLoadingText,
                                    @NonNull TextView tvRechargeBtn,
                                    @NonNull AppCompatTextView tvTips,
                                    @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivTypeGoogle = ivTypeGoogle;
        this.line1 = line1;
        this.line2 = line2;
        this.llLoading = llLoading;
        this.llTipsContainer = llTipsContainer;
        this.loadingAnim = loadingAnim;
        this.mainMask = mainMask;
        this.recyclerview = recyclerview;
        this.rlRechargeTypeContainer = rlRechargeTypeContainer;
        this.rlTitle = rlTitle;
        this.tvCoinNum = tvCoinNum;
        this.tvLoadingText = tvLoadingText;
        this.tvRechargeBtn = tvRechargeBtn;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with attach off, so the addView call on parent below is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false so the inflater returns the inflated root itself, which bind
        // needs; with true it would return parent instead.
        View root = inflater.inflate(R.layout.activity_recharge, parent, false);
        // Attaching by hand requires parent to be non-null here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RechargeActivityBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried, so the code after the labeled block knows which lookup failed.
        int id;
        // Any null lookup breaks out of this block; the return inside it runs only when all
        // sixteen lookups succeed.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_type_google;
            ImageView ivTypeGoogle = rootView.findViewById(id);
            if (ivTypeGoogle == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.ll_loading;
            LinearLayout llLoading = rootView.findViewById(id);
            if (llLoading == null) {
                break missingId;
            }

            id = R.id.ll_tips_container;
            LinearLayout llTipsContainer = rootView.findViewById(id);
            if (llTipsContainer == null) {
                break missingId;
            }

            id = R.id.loading_anim;
            // The generic result of findViewById is cast to LottieAnimationView on assignment, so
            // a different view class under loading_anim throws ClassCastException here.
            LottieAnimationView loadingAnim = rootView.findViewById(id);
            if (loadingAnim == null) {
                break missingId;
            }

            id = R.id.main_mask;
            View mainMask = rootView.findViewById(id);
            if (mainMask == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.rl_recharge_type_container;
            RelativeLayout rlRechargeTypeContainer = rootView.findViewById(id);
            if (rlRechargeTypeContainer == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_coin_num;
            AppCompatTextView tvCoinNum = rootView.findViewById(id);
            if (tvCoinNum == null) {
                break missingId;
            }

            id = R.id.tv_loading_text;
            TextView tvLoadingText = rootView.findViewById(id);
            if (tvLoadingText == null) {
                break missingId;
            }

            id = R.id.tv_recharge_btn;
            TextView tvRechargeBtn = rootView.findViewById(id);
            if (tvRechargeBtn == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only now, after the lookups; a root of another
            // type throws ClassCastException.
            return new RechargeActivityBinding((RelativeLayout) rootView, ivBack, ivTypeGoogle,
                    line1, line2, llLoading, llTipsContainer, loadingAnim, mainMask, recyclerview,
                    rlRechargeTypeContainer, rlTitle, tvCoinNum, tvLoadingText, tvRechargeBtn,
                    tvTips, tvTitle);
        }
        // Example: if iv_back, iv_type_google and line1 are found but line2 is not, id is
        // R.id.line2, and getResourceName gives its package:id/line2 form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reaching this line means the inflated tree lacks a view the binding requires; bind never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_recharge_weal layout to twelve typed child views under a RelativeLayout root.
 * These are a close image, a content container, a loading group with a Lottie animation and text,
 * two parallel sets of coin-name, cost and give texts, and a weal button text. inflate builds the
 * tree and delegates to bind, which finds the children by id in a fixed order and constructs the
 * holder only when all twelve exist. A single missing child aborts the whole bind with a
 * NullPointerException naming it, so bind never returns a partly filled holder.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.adreader.R;

public final class DialogRechargeWealBinding implements ViewBinding {
    /**
     * The inflated root, which getRoot hands out as the view to display.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout loadingLayout;

    /**
     * A Lottie animation view from the Airbnb library. This class only looks it up; nothing here
     * starts or stops it.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * Fields ending in One come from ids ending in 1, and fields ending in Two from ids ending in
     * 2, across the coin-name, cost and give texts.
     */
    @NonNull
    public final TextView coinNameOne;

    @NonNull
    public final TextView coinNameTwo;

    @NonNull
    public final TextView costOne;

    @NonNull
    public final TextView costTwo;

    @NonNull
    public final TextView giveOne;

    @NonNull
    public final TextView giveTwo;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView wealButton;

    /**
     * Only bind calls this, after it has checked every argument for null. Several parameters share
     * the TextView type, so the argument order in bind's return statement must match this list
     * exactly, or a swap would compile and silently put views in the wrong fields.
     */
    private DialogRechargeWealBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageView ivClose,
                                      @NonNull LinearLayout llContentContainer,
                                      @NonNull LinearLayout llLoading,
                                      @NonNull LottieAnimationView loadingAnim,
                                      @NonNull TextView tvCoinName1,
                                      @NonNull TextView tvCoinName2,
                                      @NonNull TextView tvCost1,
                                      @NonNull TextView tvCost2,
                                      @NonNull TextView tvGive1,
                                      @NonNull TextView tvGive2,
                                      @NonNull TextView tvLoadingText,
                                      @NonNull TextView tvWealBtn) {
        this.rootView = rootView;
        this.closeButton = ivClose;
        this.contentContainer = llContentContainer;
        this.loadingLayout = llLoading;
        this.loadingAnimation = loadingAnim;
        this.coinNameOne = tvCoinName1;
        this.coinNameTwo = tvCoinName2;
        this.costOne = tvCost1;
        this.costTwo = tvCost2;
        this.giveOne = tvGive1;
        this.giveTwo = tvGive2;
        this.loadingText = tvLoadingText;
        this.wealButton = tvWealBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRechargeWealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false, parent still lets the inflater build the root's layout params.
     * When it is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static DialogRechargeWealBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_recharge_weal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the whole subtree under rootView, so an id must be unique there, or
     * findViewById returns the first match in traversal order.
     */
    @NonNull
    public static DialogRechargeWealBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_content_container;
            LinearLayout llContentContainer = rootView.findViewById(id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.ll_loading;
            LinearLayout llLoading = rootView.findViewById(id);
            if (llLoading == null) {
                break missingId;
            }

            id = R.id.loading_anim;
            LottieAnimationView loadingAnim = rootView.findViewById(id);
            if (loadingAnim == null) {
                break missingId;
            }

            id = R.id.tv_coin_name1;
            TextView tvCoinName1 = rootView.findViewById(id);
            if (tvCoinName1 == null) {
                break missingId;
            }

            id = R.id.tv_coin_name2;
            TextView tvCoinName2 = rootView.findViewById(id);
            if (tvCoinName2 == null) {
                break missingId;
            }

            id = R.id.tv_cost1;
            TextView tvCost1 = rootView.findViewById(id);
            if (tvCost1 == null) {
                break missingId;
            }

            id = R.id.tv_cost2;
            TextView tvCost2 = rootView.findViewById(id);
            if (tvCost2 == null) {
                break missingId;
            }

            id = R.id.tv_give1;
            TextView tvGive1 = rootView.findViewById(id);
            if (tvGive1 == null) {
                break missingId;
            }

            id = R.id.tv_give2;
            TextView tvGive2 = rootView.findViewById(id);
            if (tvGive2 == null) {
                break missingId;
            }

            id = R.id.tv_loading_text;
            TextView tvLoadingText = rootView.findViewById(id);
            if (tvLoadingText == null) {
                break missingId;
            }

            // This is the last check: reaching the return below means all twelve lookups
            // succeeded.
            id = R.id.tv_weal_btn;
            TextView tvWealBtn = rootView.findViewById(id);
            if (tvWealBtn == null) {
                break missingId;
            }

            // Casting rootView to RelativeLayout throws ClassCastException if the layout's root is
            // of another type.
            return new DialogRechargeWealBinding((RelativeLayout) rootView, ivClose,
                    llContentContainer, llLoading, loadingAnim, tvCoinName1, tvCoinName2,
                    tvCost1, tvCost2, tvGive1, tvGive2, tvLoadingText, tvWealBtn);
        }
        // Reached only through a break, with id still holding the id that failed. For example, if
        // the first seven lookups succeed and the eighth returns null, id is tv_cost2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the chapter_unlock_paying_normal layout: a RelativeLayout
 * holding a paying button, a selection checkbox, price, balance and prompt texts, and LinearLayout
 * rows named for video, VIP and subscribe. The inflate overloads inflate the layout and hand its
 * root to bind, which finds thirteen children by ID in a fixed order and passes them, with the
 * root, to the private constructor. The root is stored twice, as root and as payingContainer, so
 * both fields refer to one view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ChapterUnlockPayingNormalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final AppCompatTextView payingButton;
    @NonNull
    public final CheckBox selectIcon;

    @NonNull
    public final LinearLayout payingVideoLayout;

    @NonNull
    public final LinearLayout payingVipLayout;

    @NonNull
    public final LinearLayout subscribeLayout;

    @NonNull
    public final AppCompatTextView payingBalanceText;

    /**
     * Not looked up by ID: bind assigns it the root view, so any change made through it, such as
     * visibility or padding, affects the whole layout.
     */
    @NonNull
    public final RelativeLayout payingContainer;

    @NonNull
    public final AppCompatTextView payingPriceText;

    @NonNull
    public final RelativeLayout payingPriceLayout;

    @NonNull
    public final AppCompatTextView payingPromptText;

    @NonNull
    public final RelativeLayout normalPayLayout;

    @NonNull
    public final AppCompatTextView buyVipText;

    @NonNull
    public final AppCompatTextView payingVideoText;

    @NonNull
    public final AppCompatTextView subscribeText;

    /**
     * Argument order in bind must match this parameter list; many neighbouring parameters share
     * the AppCompatTextView or RelativeLayout type, so a swapped argument still compiles and
     * silently binds the wrong view to a field.
     */
    private ChapterUnlockPayingNormalBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView btPayingButton, @NonNull CheckBox ivSelectIcon,
            @NonNull LinearLayout llPayingVideo, @NonNull LinearLayout llPayingVip,
            @NonNull LinearLayout llSubscribe, @NonNull AppCompatTextView payingBalance,
            @NonNull RelativeLayout payingContainer, @NonNull AppCompatTextView payingPrice,
            @NonNull RelativeLayout payingPriceContainer, @NonNull AppCompatTextView payingPrompt,
            @NonNull RelativeLayout rlNormalPayWrapper, @NonNull AppCompatTextView tvBuyVip,
            @NonNull AppCompatTextView tvPayingVideo, @NonNull AppCompatTextView tvSubscribe) {
        this.root = rootView;
        this.payingButton = btPayingButton;
        this.selectIcon = ivSelectIcon;
        this.payingVideoLayout = llPayingVideo;
        this.payingVipLayout = llPayingVip;
        this.subscribeLayout = llSubscribe;
        this.payingBalanceText = payingBalance;
        this.payingContainer = payingContainer;
        this.payingPriceText = payingPrice;
        this.payingPriceLayout = payingPriceContainer;
        this.payingPromptText = payingPrompt;
        this.normalPayLayout = rlNormalPayWrapper;
        this.buyVipText = tvBuyVip;
        this.payingVideoText = tvPayingVideo;
        this.subscribeText = tvSubscribe;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned root is unattached until the caller adds
        // getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflation only borrows a non-null parent for layout parameters;
        // the view is added below only on request, and attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.chapter_unlock_paying_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message when it is missing
        int id;
        // Each step records its ID before searching and breaks out on the first null, so the code
        // after the block names exactly the missing view; if bt_paying_button and iv_select_icon
        // are present but ll_paying_video is absent, id holds ll_paying_video and the ten later
        // lookups never run.
        missingId: {
            id = R.id.bt_paying_button;
            // The cast fails with ClassCastException, not the missing-view error, if the layout
            // gives this ID a view of another type.
            AppCompatTextView btPayingButton = (AppCompatTextView) rootView
                    .findViewById(R.id.bt_paying_button);
            if (btPayingButton == null) {
                break missingId;
            }

            id = R.id.iv_select_icon;
            CheckBox ivSelectIcon = (CheckBox) rootView
                    .findViewById(R.id.iv_select_icon);
            if (ivSelectIcon == null) {
                break missingId;
            }

            id = R.id.ll_paying_video;
            LinearLayout llPayingVideo = (LinearLayout) rootView
                    .findViewById(R.id.ll_paying_video);
            if (llPayingVideo == null) {
                break missingId;
            }

            id = R.id.ll_paying_vip;
            LinearLayout llPayingVip = (LinearLayout) rootView
                    .findViewById(R.id.ll_paying_vip);
            if (llPayingVip == null) {
                break missingId;
            }

            id = R.id.ll_subscribe;
            LinearLayout llSubscribe = (LinearLayout) rootView
                    .findViewById(R.id.ll_subscribe);
            if (llSubscribe == null) {
                break missingId;
            }

            id = R.id.paying_balance;
            AppCompatTextView payingBalance = (AppCompatTextView) rootView
                    .findViewById(R.id.paying_balance);
            if (payingBalance == null) {
                break missingId;
            }

            // This step cannot hit a null and leaves id untouched; if the root is not a
            // RelativeLayout the cast throws ClassCastException, after the first six lookups and
            // before the rest.
            RelativeLayout payingContainer = (RelativeLayout) rootView;

            id = R.id.paying_price;
            AppCompatTextView payingPrice = (AppCompatTextView) rootView
                    .findViewById(R.id.paying_price);
            if (payingPrice == null) {
                break missingId;
            }

            id = R.id.paying_price_container;
            RelativeLayout payingPriceContainer = (RelativeLayout) rootView
                    .findViewById(R.id.paying_price_container);
            if (payingPriceContainer == null) {
                break missingId;
            }

            id = R.id.paying_prompt;
            AppCompatTextView payingPrompt = (AppCompatTextView) rootView
                    .findViewById(R.id.paying_prompt);
            if (payingPrompt == null) {
                break missingId;
            }

            id = R.id.rl_normal_pay_wrapper;
            RelativeLayout rlNormalPayWrapper = (RelativeLayout) rootView
                    .findViewById(R.id.rl_normal_pay_wrapper);
            if (rlNormalPayWrapper == null) {
                break missingId;
            }

            id = R.id.tv_buy_vip;
            AppCompatTextView tvBuyVip = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_buy_vip);
            if (tvBuyVip == null) {
                break missingId;
            }

            id = R.id.tv_paying_video;
            AppCompatTextView tvPayingVideo = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_paying_video);
            if (tvPayingVideo == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            AppCompatTextView tvSubscribe = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_subscribe);
            if (tvSubscribe == null) {
                break missingId;
            }

            // The same cast root is passed as both the root and payingContainer arguments.
            return new ChapterUnlockPayingNormalBinding(payingContainer, btPayingButton,
                    ivSelectIcon, llPayingVideo, llPayingVip, llSubscribe, payingBalance,
                    payingContainer, payingPrice, payingPriceContainer, payingPrompt,
                    rlNormalPayWrapper, tvBuyVip, tvPayingVideo, tvSubscribe);
        }
        // Only a break reaches here, so id is assigned; getResourceName turns it into the full
        // resource name used in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

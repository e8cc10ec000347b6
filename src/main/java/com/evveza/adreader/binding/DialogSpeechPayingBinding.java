/*
 * Binds the dialog_speech_paying layout, whose root is a ConstraintLayout, and keeps typed
 * references to twenty-five descendant views plus the root itself. Both inflate overloads inflate
 * the layout and pass the result to bind. bind looks up each child by id in a fixed order and
 * builds the binding only if every lookup returns a view, so the object never holds a null field.
 * The first absent id stops the search and is reported through a NullPointerException. The root is
 * also exposed as the public field rootCl, which refers to the same object as getRoot.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogSpeechPayingBinding implements ViewBinding {
    /**
     * The private root of the tree; every public field below refers either to it or to one of its
     * descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Public fields are final and set once in the private constructor, so callers may use the
     * views freely but cannot reassign the references.
     */
    @NonNull
    public final AppCompatTextView btSuperWatchVideo;

    @NonNull
    public final ImageView ivSelectIcon;

    /**
     * Declared as plain View, so the layout may use any view class for line_v.
     */
    @NonNull
    public final View lineV;

    @NonNull
    public final LinearLayout llBuyingChapter;

    /**
     * Typed as RelativeLayout, so the layout must declare ll_subscribe as a RelativeLayout or a
     * subclass of it; any other class throws ClassCastException in bind.
     */
    @NonNull
    public final RelativeLayout llSubscribe;

    @NonNull
    public final LinearLayout llSuperBuyingVip;

    @NonNull
    public final View payViewMask;

    @NonNull
    public final AppCompatTextView payingBalance;

    @NonNull
    public final AppCompatTextView payingButton;

    @NonNull
    public final LinearLayout payingLlVideo;

    @NonNull
    public final LinearLayout payingLlVip;

    @NonNull
    public final AppCompatTextView payingPrice;

    @NonNull
    public final RelativeLayout payingPriceContainer;

    @NonNull
    public final AppCompatTextView payingPrompt;

    @NonNull
    public final AppCompatTextView payingTvVideo;

    @NonNull
    public final RelativeLayout rlNormalPayWrapper;

    @NonNull
    public final RelativeLayout rlSuperUnlockWrapper;

    /**
     * Refers to the same object as rootView; bind fills it by casting the root rather than by
     * searching for an id.
     */
    @NonNull
    public final ConstraintLayout rootCl;

    @NonNull
    public final AppCompatTextView speechFreeBookPayTipReward;

    @NonNull
    public final AppCompatTextView speechFreeBookPayTipText;

    @NonNull
    public final RelativeLayout speechFreeBookPayingGroup;

    @NonNull
    public final AppCompatTextView speechFreeBookVip;

    @NonNull
    public final AppCompatTextView tvBuyingChapter;

    @NonNull
    public final AppCompatTextView tvSubscribe;

    @NonNull
    public final AppCompatTextView tvSuperBuyingVip;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The arguments are positional and many of them share the type AppCompatTextView, so two of
     * them swapped at the call in bind would still compile and would bind the wrong views.
     */
    private DialogSpeechPayingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btSuperWatchVideo,
            @NonNull ImageView ivSelectIcon, @NonNull View lineV,
            @NonNull LinearLayout llBuyingChapter, @NonNull RelativeLayout llSubscribe,
            @NonNull LinearLayout llSuperBuyingVip, @NonNull View payViewMask,
            @NonNull AppCompatTextView payingBalance, @NonNull AppCompatTextView payingButton,
            @NonNull LinearLayout payingLlVideo, @NonNull LinearLayout payingLlVip,
            @NonNull AppCompatTextView payingPrice,
            @NonNull RelativeLayout payingPriceContainer,
            @NonNull AppCompatTextView payingPrompt,
            @NonNull AppCompatTextView payingTvVideo,
            @NonNull RelativeLayout rlNormalPayWrapper,
            @NonNull RelativeLayout rlSuperUnlockWrapper, @NonNull ConstraintLayout rootCl,
            @NonNull AppCompatTextView speechFreeBookPayTipReward,
            @NonNull AppCompatTextView speechFreeBookPayTipText,
            @NonNull RelativeLayout speechFreeBookPayingGroup,
            @NonNull AppCompatTextView speechFreeBookVip,
            @NonNull AppCompatTextView tvBuyingChapter,
            @NonNull AppCompatTextView tvSubscribe,
            @NonNull AppCompatTextView tvSuperBuyingVip,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btSuperWatchVideo = btSuperWatchVideo;
        this.ivSelectIcon = ivSelectIcon;
        this.lineV = lineV;
        this.llBuyingChapter = llBuyingChapter;
        this.llSubscribe = llSubscribe;
        this.llSuperBuyingVip = llSuperBuyingVip;
        this.payViewMask = payViewMask;
        this.payingBalance = payingBalance;
        this.payingButton = payingButton;
        this.payingLlVideo = payingLlVideo;
        this.payingLlVip = payingLlVip;
        this.payingPrice = payingPrice;
        this.payingPriceContainer = payingPriceContainer;
        this.payingPrompt = payingPrompt;
        this.payingTvVideo = payingTvVideo;
        this.rlNormalPayWrapper = rlNormalPayWrapper;
        this.rlSuperUnlockWrapper = rlSuperUnlockWrapper;
        this.rootCl = rootCl;
        this.speechFreeBookPayTipReward = speechFreeBookPayTipReward;
        this.speechFreeBookPayTipText = speechFreeBookPayTipText;
        this.speechFreeBookPayingGroup = speechFreeBookPayingGroup;
        this.speechFreeBookVip = speechFreeBookVip;
        this.tvBuyingChapter = tvBuyingChapter;
        this.tvSubscribe = tvSubscribe;
        this.tvSuperBuyingVip = tvSuperBuyingVip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root already typed as ConstraintLayout; it is the same reference as rootCl.
        return rootView;
    }

    @NonNull
    public static DialogSpeechPayingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is left unattached and its layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeechPayingBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root; when attachToParent is true
        // the root is added afterwards, and a null parent then fails in addView.
        View root = inflater.inflate(R.layout.dialog_speech_paying, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSpeechPayingBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so that after a break it still names the view
        // that was absent.
        int id;
        missingId: {
            // The lookups run in alphabetical order of id name, so this order decides which id is
            // reported when several are absent: with both bt_super_watch_video and tv_title
            // missing, only bt_super_watch_video is named.
            id = R.id.bt_super_watch_video;
            // findViewById searches the root and all of its descendants and casts the result to
            // the declared type, so an id on a view of the wrong class throws ClassCastException
            // instead of breaking out.
            AppCompatTextView btSuperWatchVideo = rootView.findViewById(id);
            if (btSuperWatchVideo == null) {
                break missingId;
            }

            id = R.id.iv_select_icon;
            ImageView ivSelectIcon = rootView.findViewById(id);
            if (ivSelectIcon == null) {
                break missingId;
            }

            id = R.id.line_v;
            View lineV = rootView.findViewById(id);
            if (lineV == null) {
                break missingId;
            }

            id = R.id.ll_buying_chapter;
            LinearLayout llBuyingChapter = rootView.findViewById(id);
            if (llBuyingChapter == null) {
                break missingId;
            }

            id = R.id.ll_subscribe;
            RelativeLayout llSubscribe = rootView.findViewById(id);
            if (llSubscribe == null) {
                break missingId;
            }

            id = R.id.ll_super_buying_vip;
            LinearLayout llSuperBuyingVip = rootView.findViewById(id);
            if (llSuperBuyingVip == null) {
                break missingId;
            }

            // Declared as View, so any view class with the id pay_view_mask is accepted.
            id = R.id.pay_view_mask;
            View payViewMask = rootView.findViewById(id);
            if (payViewMask == null) {
                break missingId;
            }

            id = R.id.paying_balance;
            AppCompatTextView payingBalance = rootView.findViewById(id);
            if (payingBalance == null) {
                break missingId;
            }

            id = R.id.paying_button;
            AppCompatTextView payingButton = rootView.findViewById(id);
            if (payingButton == null) {
                break missingId;
            }

            id = R.id.paying_ll_video;
            LinearLayout payingLlVideo = rootView.findViewById(id);
            if (payingLlVideo == null) {
                break missingId;
            }

            id = R.id.paying_ll_vip;
            LinearLayout payingLlVip = rootView.findViewById(id);
            if (payingLlVip == null) {
                break missingId;
            }

            id = R.id.paying_price;
            AppCompatTextView payingPrice = rootView.findViewById(id);
            if (payingPrice == null) {
                break missingId;
            }

            // Like ll_subscribe, this container must be a RelativeLayout in the layout for the
            // cast to succeed.
            id = R.id.paying_price_container;
            RelativeLayout payingPriceContainer = rootView.findViewById(id);
            if (payingPriceContainer == null) {
                break missingId;
            }

            id = R.id.paying_prompt;
            AppCompatTextView payingPrompt = rootView.findViewById(id);
            if (payingPrompt == null) {
                break missingId;
            }

            id = R.id.paying_tv_video;
            AppCompatTextView payingTvVideo = rootView.findViewById(id);
            if (payingTvVideo == null) {
                break missingId;
            }

            id = R.id.rl_normal_pay_wrapper;
            RelativeLayout rlNormalPayWrapper = rootView.findViewById(id);
            if (rlNormalPayWrapper == null) {
                break missingId;
            }

            id = R.id.rl_super_unlock_wrapper;
            RelativeLayout rlSuperUnlockWrapper = rootView.findViewById(id);
            if (rlSuperUnlockWrapper == null) {
                break missingId;
            }

            // The root is cast here in the middle of the lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException before the speech_free_book ids and the
            // tv ids are checked.
            ConstraintLayout rootCl = (ConstraintLayout) rootView;

            // The remaining lookups run only after every earlier id has been found and the root
            // cast has passed.
            id = R.id.speech_free_book_pay_tip_reward;
            AppCompatTextView speechFreeBookPayTipReward = rootView.findViewById(id);
            if (speechFreeBookPayTipReward == null) {
                break missingId;
            }

            id = R.id.speech_free_book_pay_tip_text;
            AppCompatTextView speechFreeBookPayTipText = rootView.findViewById(id);
            if (speechFreeBookPayTipText == null) {
                break missingId;
            }

            id = R.id.speech_free_book_paying_group;
            RelativeLayout speechFreeBookPayingGroup = rootView.findViewById(id);
            if (speechFreeBookPayingGroup == null) {
                break missingId;
            }

            id = R.id.speech_free_book_vip;
            AppCompatTextView speechFreeBookVip = rootView.findViewById(id);
            if (speechFreeBookVip == null) {
                break missingId;
            }

            id = R.id.tv_buying_chapter;
            AppCompatTextView tvBuyingChapter = rootView.findViewById(id);
            if (tvBuyingChapter == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            AppCompatTextView tvSubscribe = rootView.findViewById(id);
            if (tvSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_super_buying_vip;
            AppCompatTextView tvSuperBuyingVip = rootView.findViewById(id);
            if (tvSuperBuyingVip == null) {
                break missingId;
            }

            // The last required id; getting past it means all twenty-five children were found.
            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast a second time and passed as both rootView and rootCl, so both
            // fields end up holding the same object.
            return new DialogSpeechPayingBinding((ConstraintLayout) rootView, btSuperWatchVideo, ivSelectIcon, lineV,
                    llBuyingChapter, llSubscribe, llSuperBuyingVip, payViewMask, payingBalance,
                    payingButton, payingLlVideo, payingLlVip, payingPrice, payingPriceContainer,
                    payingPrompt, payingTvVideo, rlNormalPayWrapper, rlSuperUnlockWrapper,
                    rootCl, speechFreeBookPayTipReward, speechFreeBookPayTipText,
                    speechFreeBookPayingGroup, speechFreeBookVip, tvBuyingChapter,
                    tvSubscribe, tvSuperBuyingVip, tvTitle);
        }
        // Reached only through a break; getResourceName gives the qualified resource name of the
        // stored id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

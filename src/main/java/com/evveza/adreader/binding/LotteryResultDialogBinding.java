/*
 * Binds the module_dialog_lottery_result layout to a RelativeLayout root plus eleven typed child
 * fields. The child views are text views, frame containers, a linear content group, images and a
 * plain mask view. Callers inflate through either inflate overload or pass an existing tree to
 * bind. bind resolves each id under the root and builds the binding only when all eleven resolve;
 * otherwise it throws a NullPointerException naming the first absent resource.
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
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class LotteryResultDialogBinding implements ViewBinding {
    /**
     * This is the view given to bind, cast to RelativeLayout. It is reachable only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView appLotteryDialogAdBtn0;

    @NonNull
    public final FrameLayout appLotteryDialogAdGroup;

    @NonNull
    public final FrameLayout appLotteryDialogAdGroup0;

    @NonNull
    public final AppCompatTextView appLotteryDialogAdText0;

    @NonNull
    public final LinearLayout appLotteryDialogContent;

    @NonNull
    public final AppCompatTextView appLotteryDialogGold;

    /**
     * The mask is bound as a plain View, so only base View operations are available without a
     * cast.
     */
    @NonNull
    public final View appLotteryDialogMask;

    @NonNull
    public final ImageView appLotteryDialogSignSuccess;

    @NonNull
    public final AppCompatTextView appLotteryDialogSignTip;

    @NonNull
    public final ImageView appLotteryDialogTip1;

    @NonNull
    public final ImageView appLotteryDialogTip2;

    /**
     * The constructor is private, so every instance comes from bind, which passes only references
     * it has checked are non-null.
     */
    private LotteryResultDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView appLotteryDialogAdBtn0,
            @NonNull FrameLayout appLotteryDialogAdGroup,
            @NonNull FrameLayout appLotteryDialogAdGroup0,
            @NonNull AppCompatTextView appLotteryDialogAdText0,
            @NonNull LinearLayout appLotteryDialogContent,
            @NonNull AppCompatTextView appLotteryDialogGold, @NonNull View appLotteryDialogMask,
            @NonNull ImageView appLotteryDialogSignSuccess,
            @NonNull AppCompatTextView appLotteryDialogSignTip,
            @NonNull ImageView appLotteryDialogTip1, @NonNull ImageView appLotteryDialogTip2) {
        this.rootView = rootView;
        this.appLotteryDialogAdBtn0 = appLotteryDialogAdBtn0;
        this.appLotteryDialogAdGroup = appLotteryDialogAdGroup;
        this.appLotteryDialogAdGroup0 = appLotteryDialogAdGroup0;
        this.appLotteryDialogAdText0 = appLotteryDialogAdText0;
        this.appLotteryDialogContent = appLotteryDialogContent;
        this.appLotteryDialogGold = appLotteryDialogGold;
        this.appLotteryDialogMask = appLotteryDialogMask;
        this.appLotteryDialogSignSuccess = appLotteryDialogSignSuccess;
        this.appLotteryDialogSignTip = appLotteryDialogSignTip;
        this.appLotteryDialogTip1 = appLotteryDialogTip1;
        this.appLotteryDialogTip2 = appLotteryDialogTip2;
    }

    /**
     * Returns RelativeLayout instead of View, so callers get the concrete root type without
     * casting.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets default layout params and stays detached until the
     * caller adds it somewhere.
     */
    @NonNull
    public static LotteryResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the dialog root rather than parent, while
     * parent still shapes the layout params. The root is then added by hand when attachToParent is
     * true, which needs a non-null parent.
     */
    @NonNull
    public static LotteryResultDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_dialog_lottery_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If a lookup fails, the root remains attached to
        // parent when the exception propagates.
        return bind(root);
    }

    @NonNull
    public static LotteryResultDialogBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first one missing is reported by its id.
        int id;
        // Each break skips the return and reaches the throw with id set to the failed lookup. For
        // example, if app_lottery_dialog_gold is missing, the first five lookups succeed, id is
        // left at that resource, and the message names it.
        missingId: {
            id = R.id.app_lottery_dialog_ad_btn0;
            // findViewById matches rootView or any descendant with this id. A match of a different
            // class causes ClassCastException at this assignment instead of a null result.
            AppCompatTextView appLotteryDialogAdBtn0 = rootView.findViewById(id);
            if (appLotteryDialogAdBtn0 == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_ad_group;
            FrameLayout appLotteryDialogAdGroup = rootView.findViewById(id);
            if (appLotteryDialogAdGroup == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_ad_group0;
            FrameLayout appLotteryDialogAdGroup0 = rootView.findViewById(id);
            if (appLotteryDialogAdGroup0 == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_ad_text0;
            AppCompatTextView appLotteryDialogAdText0 = rootView.findViewById(id);
            if (appLotteryDialogAdText0 == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_content;
            LinearLayout appLotteryDialogContent = rootView.findViewById(id);
            if (appLotteryDialogContent == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_gold;
            AppCompatTextView appLotteryDialogGold = rootView.findViewById(id);
            if (appLotteryDialogGold == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_mask;
            View appLotteryDialogMask = rootView.findViewById(id);
            if (appLotteryDialogMask == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_sign_success;
            ImageView appLotteryDialogSignSuccess = rootView.findViewById(id);
            if (appLotteryDialogSignSuccess == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_sign_tip;
            AppCompatTextView appLotteryDialogSignTip = rootView.findViewById(id);
            if (appLotteryDialogSignTip == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_tip_1;
            ImageView appLotteryDialogTip1 = rootView.findViewById(id);
            if (appLotteryDialogTip1 == null) {
                break missingId;
            }

            id = R.id.app_lottery_dialog_tip_2;
            ImageView appLotteryDialogTip2 = rootView.findViewById(id);
            if (appLotteryDialogTip2 == null) {
                break missingId;
            }

            // The cast is reached only after all eleven lookups pass. It throws ClassCastException
            // if the root is not a RelativeLayout.
            return new LotteryResultDialogBinding((RelativeLayout) rootView,
                    appLotteryDialogAdBtn0, appLotteryDialogAdGroup, appLotteryDialogAdGroup0,
                    appLotteryDialogAdText0, appLotteryDialogContent, appLotteryDialogGold,
                    appLotteryDialogMask, appLotteryDialogSignSuccess, appLotteryDialogSignTip,
                    appLotteryDialogTip1, appLotteryDialogTip2);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the thrown
        // message identifies the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

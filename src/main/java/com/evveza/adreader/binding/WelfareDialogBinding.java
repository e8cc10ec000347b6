/*
 * Binds R.layout.module_dialog_app_selfare to a RelativeLayout root and nineteen typed children:
 * tip images, ad groups and texts, close and content containers, a gold text, a mask, sign-in
 * success and tip views, and a double-reward result group. inflate creates the tree and passes its
 * root to bind. bind resolves every ID in a fixed order and builds the binding only when all
 * nineteen are found. If any one is missing, bind throws with that ID's resource name, so these
 * fields never hold null.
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

public final class WelfareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and is set once in the constructor. It holds the view that bind
   * found for the matching ID, so it refers into the tree under rootView.
   */
  @NonNull
  public final ImageView lotteryDialogTip1;

  @NonNull
  public final ImageView lotteryDialogTip2;

  @NonNull
  public final AppCompatTextView welfareDialogAdBtn0;

  @NonNull
  public final FrameLayout welfareDialogAdGroup;

  @NonNull
  public final FrameLayout welfareDialogAdGroup0;

  @NonNull
  public final AppCompatTextView welfareDialogAdText0;

  @NonNull
  public final LinearLayout welfareDialogClose;

  @NonNull
  public final LinearLayout welfareDialogContent;

  @NonNull
  public final AppCompatTextView welfareDialogGold;

  /**
   * Typed as plain View, so whatever view class carries app_welfare_dialog_mask passes the lookup.
   */
  @NonNull
  public final View welfareDialogMask;

  @NonNull
  public final ImageView welfareDialogSignSuccess;

  @NonNull
  public final AppCompatTextView welfareDialogSignTip;

  @NonNull
  public final LinearLayout welfareDialogSignTipGroup;

  @NonNull
  public final AppCompatTextView welfareDialogSignTipGroupText;

  @NonNull
  public final AppCompatTextView welfareDialogSignTipGroupText0;

  @NonNull
  public final AppCompatTextView welfareDialogSignTipGroupText1;

  /**
   * This field and the two text fields after it are looked up by IDs without the
   * app_welfare_dialog prefix, in the same root as the others.
   */
  @NonNull
  public final ConstraintLayout clDoubleRewardResult;

  @NonNull
  public final AppCompatTextView tvDoubleRewardTipN;

  @NonNull
  public final AppCompatTextView tvTipLeftN;

  /**
   * Parameters arrive in the order bind passes them, which matches the field order. Many share a
   * type, so swapping two arguments would still compile but bind the wrong views.
   */
  private WelfareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLotteryDialogTip1, @NonNull ImageView appLotteryDialogTip2,
      @NonNull AppCompatTextView appWelfareDialogAdBtn0, @NonNull FrameLayout appWelfareDialogAdGroup,
      @NonNull FrameLayout appWelfareDialogAdGroup0, @NonNull AppCompatTextView appWelfareDialogAdText0,
      @NonNull LinearLayout appWelfareDialogClose, @NonNull LinearLayout appWelfareDialogContent,
      @NonNull AppCompatTextView appWelfareDialogGold, @NonNull View appWelfareDialogMask,
      @NonNull ImageView appWelfareDialogSignSuccess, @NonNull AppCompatTextView appWelfareDialogSignTip,
      @NonNull LinearLayout appWelfareDialogSignTipGroup,
      @NonNull AppCompatTextView appWelfareDialogSignTipGroupText,
      @NonNull AppCompatTextView appWelfareDialogSignTipGroupText0,
      @NonNull AppCompatTextView appWelfareDialogSignTipGroupText1,
      @NonNull ConstraintLayout clDoubleRewardResult,
      @NonNull AppCompatTextView tvDoubleRewardTipN, @NonNull AppCompatTextView tvTipLeftN) {
    this.rootView = rootView;
    this.lotteryDialogTip1 = appLotteryDialogTip1;
    this.lotteryDialogTip2 = appLotteryDialogTip2;
    this.welfareDialogAdBtn0 = appWelfareDialogAdBtn0;
    this.welfareDialogAdGroup = appWelfareDialogAdGroup;
    this.welfareDialogAdGroup0 = appWelfareDialogAdGroup0;
    this.welfareDialogAdText0 = appWelfareDialogAdText0;
    this.welfareDialogClose = appWelfareDialogClose;
    this.welfareDialogContent = appWelfareDialogContent;
    this.welfareDialogGold = appWelfareDialogGold;
    this.welfareDialogMask = appWelfareDialogMask;
    this.welfareDialogSignSuccess = appWelfareDialogSignSuccess;
    this.welfareDialogSignTip = appWelfareDialogSignTip;
    this.welfareDialogSignTipGroup = appWelfareDialogSignTipGroup;
    this.welfareDialogSignTipGroupText = appWelfareDialogSignTipGroupText;
    this.welfareDialogSignTipGroupText0 = appWelfareDialogSignTipGroupText0;
    this.welfareDialogSignTipGroupText1 = appWelfareDialogSignTipGroupText1;
    this.clDoubleRewardResult = clDoubleRewardResult;
    this.tvDoubleRewardTipN = tvDoubleRewardTipN;
    this.tvTipLeftN = tvTipLeftN;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the dialog's own root rather than the
    // parent, and bind must receive that root to find its children. A given parent still supplies
    // layout params, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.module_dialog_app_selfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each of the nineteen lookups ends the block early on null, leaving id at the failing ID. For
    // example, if app_welfare_dialog_gold is absent, the checks before it pass, the exception
    // names the gold ID, and later views are never searched.
    missingId: {
      id = R.id.app_lottery_dialog_tip_1;
      ImageView lotteryDialogTip1 = rootView.findViewById(id);
      if (lotteryDialogTip1 == null) {
        break missingId;
      }

      id = R.id.app_lottery_dialog_tip_2;
      ImageView lotteryDialogTip2 = rootView.findViewById(id);
      if (lotteryDialogTip2 == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_ad_btn0;
      AppCompatTextView welfareDialogAdBtn0 = rootView.findViewById(id);
      if (welfareDialogAdBtn0 == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_ad_group;
      FrameLayout welfareDialogAdGroup = rootView.findViewById(id);
      if (welfareDialogAdGroup == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_ad_group0;
      FrameLayout welfareDialogAdGroup0 = rootView.findViewById(id);
      if (welfareDialogAdGroup0 == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_ad_text0;
      AppCompatTextView welfareDialogAdText0 = rootView.findViewById(id);
      if (welfareDialogAdText0 == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_close;
      LinearLayout welfareDialogClose = rootView.findViewById(id);
      if (welfareDialogClose == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_content;
      LinearLayout welfareDialogContent = rootView.findViewById(id);
      if (welfareDialogContent == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_gold;
      AppCompatTextView welfareDialogGold = rootView.findViewById(id);
      if (welfareDialogGold == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_mask;
      // findViewById checks the root and then its descendants in order. An ID repeated in the
      // layout therefore yields the first match found rather than an error.
      View welfareDialogMask = rootView.findViewById(id);
      if (welfareDialogMask == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_sign_success;
      ImageView welfareDialogSignSuccess = rootView.findViewById(id);
      if (welfareDialogSignSuccess == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_sign_tip;
      AppCompatTextView welfareDialogSignTip = rootView.findViewById(id);
      if (welfareDialogSignTip == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_sign_tip_group;
      LinearLayout welfareDialogSignTipGroup = rootView.findViewById(id);
      if (welfareDialogSignTipGroup == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_sign_tip_group_text;
      AppCompatTextView welfareDialogSignTipGroupText = rootView.findViewById(id);
      if (welfareDialogSignTipGroupText == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_sign_tip_group_text0;
      AppCompatTextView welfareDialogSignTipGroupText0 = rootView.findViewById(id);
      if (welfareDialogSignTipGroupText0 == null) {
        break missingId;
      }

      id = R.id.app_welfare_dialog_sign_tip_group_text1;
      AppCompatTextView welfareDialogSignTipGroupText1 = rootView.findViewById(id);
      if (welfareDialogSignTipGroupText1 == null) {
        break missingId;
      }

      id = R.id.cl_double_reward_result;
      // A view with this ID whose class is not ConstraintLayout throws ClassCastException at this
      // assignment instead of reaching the null check.
      ConstraintLayout clDoubleRewardResult = rootView.findViewById(id);
      if (clDoubleRewardResult == null) {
        break missingId;
      }

      id = R.id.tv_double_reward_tip_n;
      AppCompatTextView tvDoubleRewardTipN = rootView.findViewById(id);
      if (tvDoubleRewardTipN == null) {
        break missingId;
      }

      id = R.id.tv_tip_left_n;
      AppCompatTextView tvTipLeftN = rootView.findViewById(id);
      if (tvTipLeftN == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException here
      // even after all nineteen lookups succeed.
      return new WelfareDialogBinding((RelativeLayout) rootView, lotteryDialogTip1,
          lotteryDialogTip2, welfareDialogAdBtn0, welfareDialogAdGroup, welfareDialogAdGroup0,
          welfareDialogAdText0, welfareDialogClose, welfareDialogContent, welfareDialogGold,
          welfareDialogMask, welfareDialogSignSuccess, welfareDialogSignTip,
          welfareDialogSignTipGroup, welfareDialogSignTipGroupText, welfareDialogSignTipGroupText0,
          welfareDialogSignTipGroupText1, clDoubleRewardResult, tvDoubleRewardTipN, tvTipLeftN);
    }
    // getResourceName yields the full package:type/entry name for the message. It throws
    // Resources.NotFoundException if the ID has no entry in the resource tables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

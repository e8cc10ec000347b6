/*
 * Binds the yyad_reward_tip_view_layout views into an existing parent rather than creating a
 * standalone tree. The single inflate overload adds the layout's contents directly to parent and
 * then binds against parent itself, so the binding's root is the caller's own ViewGroup, typed
 * only as View. bind resolves ten child views by id, from the YYImageView icon through the
 * containers and images to the two text views. It throws a NullPointerException naming the first
 * id it cannot find, and because the root is a plain View it places no type requirement on it.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

import java.util.Objects;

public final class YyadRewardTipViewBinding implements ViewBinding {
  /**
   * Typed as View. After inflate it is the caller's parent ViewGroup; after a direct bind it is
   * whatever view was passed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final YYImageView adRewardTipIcon;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final FrameLayout clNormal;

  @NonNull
  public final ConstraintLayout clNormalTitle;

  @NonNull
  public final ImageView ivButtonBg;

  @NonNull
  public final ImageView ivReAd;

  @NonNull
  public final ImageView rewardTipIcon;

  @NonNull
  public final ImageView rewardTipViewArrow;

  @NonNull
  public final AppCompatTextView rewardTipViewText;

  @NonNull
  public final AppCompatTextView tvRewardTip;

  private YyadRewardTipViewBinding(@NonNull View rootView, @NonNull YYImageView adRewardTipIcon,
      @NonNull ConstraintLayout clButton, @NonNull FrameLayout clNormal,
      @NonNull ConstraintLayout clNormalTitle, @NonNull ImageView ivButtonBg,
      @NonNull ImageView ivReAd, @NonNull ImageView rewardTipIcon,
      @NonNull ImageView rewardTipViewArrow, @NonNull AppCompatTextView rewardTipViewText,
      @NonNull AppCompatTextView tvRewardTip) {
    this.rootView = rootView;
    this.adRewardTipIcon = adRewardTipIcon;
    this.clButton = clButton;
    this.clNormal = clNormal;
    this.clNormalTitle = clNormalTitle;
    this.ivButtonBg = ivButtonBg;
    this.ivReAd = ivReAd;
    this.rewardTipIcon = rewardTipIcon;
    this.rewardTipViewArrow = rewardTipViewArrow;
    this.rewardTipViewText = rewardTipViewText;
    this.tvRewardTip = tvRewardTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YyadRewardTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parent-less overload; a null parent fails here with a NullPointerException whose
    // message is "parent".
    Objects.requireNonNull(parent, "parent");
    // LayoutInflater.inflate with a non-null root and no attach flag attaches the inflated views
    // to parent. The returned view, which is parent itself, is ignored.
    inflater.inflate(R.layout.yyad_reward_tip_view_layout, parent);
    // Binding runs on parent, so findViewById searches every view the parent holds, including ones
    // that were there before this inflate. The first match for each id in parent's subtree is the
    // one bound.
    return bind(parent);
  }

  @NonNull
  public static YyadRewardTipViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ten lookups follow in this order. id is reassigned before each, so a break leaves the
      // failing id for the message built below.
      id = R.id.ad_reward_tip_icon;
      YYImageView adRewardTipIcon = rootView.findViewById(id);
      if (adRewardTipIcon == null) {
        break missingId;
      }

      id = R.id.cl_button;
      ConstraintLayout clButton = rootView.findViewById(id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      FrameLayout clNormal = rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.cl_normal_title;
      ConstraintLayout clNormalTitle = rootView.findViewById(id);
      if (clNormalTitle == null) {
        break missingId;
      }

      id = R.id.iv_button_bg;
      ImageView ivButtonBg = rootView.findViewById(id);
      if (ivButtonBg == null) {
        break missingId;
      }

      id = R.id.iv_re_ad;
      ImageView ivReAd = rootView.findViewById(id);
      if (ivReAd == null) {
        break missingId;
      }

      id = R.id.reward_tip_icon;
      ImageView rewardTipIcon = rootView.findViewById(id);
      if (rewardTipIcon == null) {
        break missingId;
      }

      id = R.id.reward_tip_view_arrow;
      ImageView rewardTipViewArrow = rootView.findViewById(id);
      if (rewardTipViewArrow == null) {
        break missingId;
      }

      id = R.id.reward_tip_view_text;
      AppCompatTextView rewardTipViewText = rootView.findViewById(id);
      if (rewardTipViewText == null) {
        break missingId;
      }

      id = R.id.tv_reward_tip;
      AppCompatTextView tvRewardTip = rootView.findViewById(id);
      if (tvRewardTip == null) {
        break missingId;
      }

      // rootView is passed unchanged with no cast, so any View that contains all ten ids can be
      // bound.
      return new YyadRewardTipViewBinding(rootView, adRewardTipIcon, clButton, clNormal,
          clNormalTitle, ivButtonBg, ivReAd, rewardTipIcon, rewardTipViewArrow, rewardTipViewText,
          tvRewardTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

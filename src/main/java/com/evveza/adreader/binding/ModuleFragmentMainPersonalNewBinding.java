/*
 * Binds the module_fragment_main_personal_new layout: a RelativeLayout root and thirty-three child
 * views, each kept in a public final field. Either inflate overload inflates the layout and passes
 * the root to bind, and bind can also be called on a root inflated elsewhere. bind looks the
 * children up one at a time, in the same alphabetical order as the fields and constructor
 * parameters, and stops at the first ID that finds nothing, throwing a NullPointerException with
 * that ID's resource name. Every field of a returned binding is therefore non-null, and none
 * changes after construction.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class ModuleFragmentMainPersonalNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adBottomClosePerson;

  /**
   * One of ten RelativeLayout children; with that many fields of one type, only the IDs used in
   * bind tell them apart.
   */
  @NonNull
  public final RelativeLayout adBottomGroupPerson;

  @NonNull
  public final ImageView adBottomIconPerson;

  @NonNull
  public final ImageView adBottomShadowPerson;

  /**
   * Declared as plain View, so bind stores whatever view class the layout puts under
   * arrow_read_hobby, with no cast.
   */
  @NonNull
  public final View arrowReadHobby;

  /**
   * The ImageView fields are cast to ImageView in bind, so any ImageView subclass under their IDs
   * is accepted.
   */
  @NonNull
  public final ImageView ivBoxClose;

  @NonNull
  public final ImageView ivLightSwitchBtn;

  @NonNull
  public final ImageView ivPersonalUserPic;

  @NonNull
  public final ImageView ivTextSwitchBtn;

  @NonNull
  public final ImageView ivTreasureBox;

  /**
   * A LinearLayout; bind's cast rejects any other container class placed under
   * ll_recharge_container.
   */
  @NonNull
  public final LinearLayout llRechargeContainer;

  /**
   * The YYImageView fields are cast to that exact class in bind, so another image class under
   * these IDs fails there with ClassCastException.
   */
  @NonNull
  public final YYImageView personalFloatingClose;

  @NonNull
  public final YYImageView personalFloatingIcon;

  @NonNull
  public final FrameLayout personalFloatingIconGroup;

  /**
   * Typed as SmartRefreshLayout from its library; the layout must use that class or a subclass
   * under this ID.
   */
  @NonNull
  public final SmartRefreshLayout personalScrollviewRefreshLayout;

  @NonNull
  public final RelativeLayout rlAboutContainer;

  @NonNull
  public final RelativeLayout rlAccountContainer;

  @NonNull
  public final RelativeLayout rlAccountManagerContainer;

  @NonNull
  public final RelativeLayout rlCleanContainer;

  @NonNull
  public final RelativeLayout rlHelpContainer;

  @NonNull
  public final RelativeLayout rlLightContainer;

  @NonNull
  public final RelativeLayout rlReadHobbyContainer;

  @NonNull
  public final RelativeLayout rlTextContainer;

  @NonNull
  public final RelativeLayout rlTreasureBox;

  @NonNull
  public final AppCompatTextView tvCleanSize;

  /**
   * tvGotoRecharge and tvReadHobby are plain TextView, unlike the AppCompatTextView fields, so
   * their casts accept any TextView subclass while the others require AppCompatTextView.
   */
  @NonNull
  public final TextView tvGotoRecharge;

  @NonNull
  public final AppCompatTextView tvPersonalUserCoin;

  @NonNull
  public final AppCompatTextView tvPersonalUserId;

  @NonNull
  public final AppCompatTextView tvPersonalUserName;

  @NonNull
  public final TextView tvReadHobby;

  @NonNull
  public final AppCompatTextView tvTreasureBoxNotice;

  /**
   * Another plain View field, like arrowReadHobby, taken without a cast.
   */
  @NonNull
  public final View viewCleanArrow;

  /**
   * LottieAnimationView from the Lottie library; bind casts the view under view_lottie_btn to it.
   */
  @NonNull
  public final LottieAnimationView viewLottieBtn;

  /**
   * Parameters follow the field order exactly; since many share a type, swapping two of the same
   * type still compiles but leaves those fields holding each other's views, so change this list
   * only together with the call at the end of bind.
   */
  private ModuleFragmentMainPersonalNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adBottomClosePerson, @NonNull RelativeLayout adBottomGroupPerson,
      @NonNull ImageView adBottomIconPerson, @NonNull ImageView adBottomShadowPerson,
      @NonNull View arrowReadHobby, @NonNull ImageView ivBoxClose,
      @NonNull ImageView ivLightSwitchBtn, @NonNull ImageView ivPersonalUserPic,
      @NonNull ImageView ivTextSwitchBtn, @NonNull ImageView ivTreasureBox,
      @NonNull LinearLayout llRechargeContainer, @NonNull YYImageView personalFloatingClose,
      @NonNull YYImageView personalFloatingIcon, @NonNull FrameLayout personalFloatingIconGroup,
      @NonNull SmartRefreshLayout personalScrollviewRefreshLayout,
      @NonNull RelativeLayout rlAboutContainer, @NonNull RelativeLayout rlAccountContainer,
      @NonNull RelativeLayout rlAccountManagerContainer, @NonNull RelativeLayout rlCleanContainer,
      @NonNull RelativeLayout rlHelpContainer, @NonNull RelativeLayout rlLightContainer,
      @NonNull RelativeLayout rlReadHobbyContainer, @NonNull RelativeLayout rlTextContainer,
      @NonNull RelativeLayout rlTreasureBox, @NonNull AppCompatTextView tvCleanSize,
      @NonNull TextView tvGotoRecharge, @NonNull AppCompatTextView tvPersonalUserCoin,
      @NonNull AppCompatTextView tvPersonalUserId, @NonNull AppCompatTextView tvPersonalUserName,
      @NonNull TextView tvReadHobby, @NonNull AppCompatTextView tvTreasureBoxNotice,
      @NonNull View viewCleanArrow, @NonNull LottieAnimationView viewLottieBtn) {
    // Only stores references; every null check has already been done in bind before this runs.
    this.rootView = rootView;
    this.adBottomClosePerson = adBottomClosePerson;
    this.adBottomGroupPerson = adBottomGroupPerson;
    this.adBottomIconPerson = adBottomIconPerson;
    this.adBottomShadowPerson = adBottomShadowPerson;
    this.arrowReadHobby = arrowReadHobby;
    this.ivBoxClose = ivBoxClose;
    this.ivLightSwitchBtn = ivLightSwitchBtn;
    this.ivPersonalUserPic = ivPersonalUserPic;
    this.ivTextSwitchBtn = ivTextSwitchBtn;
    this.ivTreasureBox = ivTreasureBox;
    this.llRechargeContainer = llRechargeContainer;
    this.personalFloatingClose = personalFloatingClose;
    this.personalFloatingIcon = personalFloatingIcon;
    this.personalFloatingIconGroup = personalFloatingIconGroup;
    this.personalScrollviewRefreshLayout = personalScrollviewRefreshLayout;
    this.rlAboutContainer = rlAboutContainer;
    this.rlAccountContainer = rlAccountContainer;
    this.rlAccountManagerContainer = rlAccountManagerContainer;
    this.rlCleanContainer = rlCleanContainer;
    this.rlHelpContainer = rlHelpContainer;
    this.rlLightContainer = rlLightContainer;
    this.rlReadHobbyContainer = rlReadHobbyContainer;
    this.rlTextContainer = rlTextContainer;
    this.rlTreasureBox = rlTreasureBox;
    this.tvCleanSize = tvCleanSize;
    this.tvGotoRecharge = tvGotoRecharge;
    this.tvPersonalUserCoin = tvPersonalUserCoin;
    this.tvPersonalUserId = tvPersonalUserId;
    this.tvPersonalUserName = tvPersonalUserName;
    this.tvReadHobby = tvReadHobby;
    this.tvTreasureBoxNotice = tvTreasureBoxNotice;
    this.viewCleanArrow = viewCleanArrow;
    this.viewLottieBtn = viewLottieBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFragmentMainPersonalNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is created without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFragmentMainPersonalNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent, which is
    // what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.module_fragment_main_personal_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since addView is called on it; the root is added after the
      // parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFragmentMainPersonalNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can still read which ID
    // caused the break.
    int id;
    // Any missing view jumps straight out of this block to the error path; the block ends in a
    // return, so the code after it runs only after a break.
    missingId: {
      id = R.id.ad_bottom_close_person;
      // Each lookup searches the whole tree under rootView, not just direct children; a view with
      // this ID but of another type throws ClassCastException here instead of the missing-view
      // error.
      ImageView adBottomClosePerson = (ImageView) rootView.findViewById(id);
      if (adBottomClosePerson == null) {
        break missingId;
      }

      id = R.id.ad_bottom_group_person;
      // Unlike its ImageView neighbours, this ID must hold a RelativeLayout, or the cast fails.
      RelativeLayout adBottomGroupPerson = (RelativeLayout) rootView.findViewById(id);
      if (adBottomGroupPerson == null) {
        break missingId;
      }

      id = R.id.ad_bottom_icon_person;
      ImageView adBottomIconPerson = (ImageView) rootView.findViewById(id);
      if (adBottomIconPerson == null) {
        break missingId;
      }

      id = R.id.ad_bottom_shadow_person;
      ImageView adBottomShadowPerson = (ImageView) rootView.findViewById(id);
      if (adBottomShadowPerson == null) {
        break missingId;
      }

      id = R.id.arrow_read_hobby;
      View arrowReadHobby = rootView.findViewById(id);
      if (arrowReadHobby == null) {
        break missingId;
      }

      id = R.id.iv_box_close;
      ImageView ivBoxClose = (ImageView) rootView.findViewById(id);
      if (ivBoxClose == null) {
        break missingId;
      }

      id = R.id.iv_light_switch_btn;
      ImageView ivLightSwitchBtn = (ImageView) rootView.findViewById(id);
      if (ivLightSwitchBtn == null) {
        break missingId;
      }

      id = R.id.iv_personal_user_pic;
      ImageView ivPersonalUserPic = (ImageView) rootView.findViewById(id);
      if (ivPersonalUserPic == null) {
        break missingId;
      }

      id = R.id.iv_text_switch_btn;
      ImageView ivTextSwitchBtn = (ImageView) rootView.findViewById(id);
      if (ivTextSwitchBtn == null) {
        break missingId;
      }

      id = R.id.iv_treasure_box;
      ImageView ivTreasureBox = (ImageView) rootView.findViewById(id);
      if (ivTreasureBox == null) {
        break missingId;
      }

      id = R.id.ll_recharge_container;
      LinearLayout llRechargeContainer = (LinearLayout) rootView.findViewById(id);
      if (llRechargeContainer == null) {
        break missingId;
      }

      id = R.id.personal_floating_close;
      YYImageView personalFloatingClose = (YYImageView) rootView.findViewById(id);
      if (personalFloatingClose == null) {
        break missingId;
      }

      id = R.id.personal_floating_icon;
      YYImageView personalFloatingIcon = (YYImageView) rootView.findViewById(id);
      if (personalFloatingIcon == null) {
        break missingId;
      }

      id = R.id.personal_floating_icon_group;
      FrameLayout personalFloatingIconGroup = (FrameLayout) rootView.findViewById(id);
      if (personalFloatingIconGroup == null) {
        break missingId;
      }

      id = R.id.personal_scrollview_refreshLayout;
      // The cast needs a SmartRefreshLayout or subclass under personal_scrollview_refreshLayout;
      // the ID spelling must match the resource exactly, including its capital letter.
      SmartRefreshLayout personalScrollviewRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (personalScrollviewRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_about_container;
      RelativeLayout rlAboutContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlAboutContainer == null) {
        break missingId;
      }

      id = R.id.rl_account_container;
      RelativeLayout rlAccountContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlAccountContainer == null) {
        break missingId;
      }

      id = R.id.rl_account_manager_container;
      RelativeLayout rlAccountManagerContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlAccountManagerContainer == null) {
        break missingId;
      }

      id = R.id.rl_clean_container;
      RelativeLayout rlCleanContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlCleanContainer == null) {
        break missingId;
      }

      id = R.id.rl_help_container;
      RelativeLayout rlHelpContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlHelpContainer == null) {
        break missingId;
      }

      id = R.id.rl_light_container;
      RelativeLayout rlLightContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlLightContainer == null) {
        break missingId;
      }

      id = R.id.rl_read_hobby_container;
      RelativeLayout rlReadHobbyContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlReadHobbyContainer == null) {
        break missingId;
      }

      id = R.id.rl_text_container;
      RelativeLayout rlTextContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlTextContainer == null) {
        break missingId;
      }

      id = R.id.rl_treasure_box;
      RelativeLayout rlTreasureBox = (RelativeLayout) rootView.findViewById(id);
      if (rlTreasureBox == null) {
        break missingId;
      }

      id = R.id.tv_clean_size;
      AppCompatTextView tvCleanSize = (AppCompatTextView) rootView.findViewById(id);
      if (tvCleanSize == null) {
        break missingId;
      }

      id = R.id.tv_goto_recharge;
      TextView tvGotoRecharge = (TextView) rootView.findViewById(id);
      if (tvGotoRecharge == null) {
        break missingId;
      }

      id = R.id.tv_personal_user_coin;
      AppCompatTextView tvPersonalUserCoin = (AppCompatTextView) rootView.findViewById(id);
      if (tvPersonalUserCoin == null) {
        break missingId;
      }

      id = R.id.tv_personal_user_id;
      AppCompatTextView tvPersonalUserId = (AppCompatTextView) rootView.findViewById(id);
      if (tvPersonalUserId == null) {
        break missingId;
      }

      id = R.id.tv_personal_user_name;
      AppCompatTextView tvPersonalUserName = (AppCompatTextView) rootView.findViewById(id);
      if (tvPersonalUserName == null) {
        break missingId;
      }

      // Example: if tv_read_hobby is absent, id holds R.id.tv_read_hobby when the break runs, so
      // the message names that ID and the three lookups after it are never tried.
      id = R.id.tv_read_hobby;
      TextView tvReadHobby = (TextView) rootView.findViewById(id);
      if (tvReadHobby == null) {
        break missingId;
      }

      id = R.id.tv_treasure_box_notice;
      AppCompatTextView tvTreasureBoxNotice = (AppCompatTextView) rootView.findViewById(id);
      if (tvTreasureBoxNotice == null) {
        break missingId;
      }

      id = R.id.view_clean_arrow;
      View viewCleanArrow = rootView.findViewById(id);
      if (viewCleanArrow == null) {
        break missingId;
      }

      id = R.id.view_lottie_btn;
      // Last lookup; reaching the return below means all thirty-three children were found.
      LottieAnimationView viewLottieBtn = (LottieAnimationView) rootView.findViewById(id);
      if (viewLottieBtn == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a RelativeLayout, and the argument order
      // must match the constructor's parameter order.
      return new ModuleFragmentMainPersonalNewBinding((RelativeLayout) rootView, adBottomClosePerson,
          adBottomGroupPerson, adBottomIconPerson, adBottomShadowPerson, arrowReadHobby, ivBoxClose,
          ivLightSwitchBtn, ivPersonalUserPic, ivTextSwitchBtn, ivTreasureBox, llRechargeContainer,
          personalFloatingClose, personalFloatingIcon, personalFloatingIconGroup,
          personalScrollviewRefreshLayout, rlAboutContainer, rlAccountContainer,
          rlAccountManagerContainer, rlCleanContainer, rlHelpContainer, rlLightContainer,
          rlReadHobbyContainer, rlTextContainer, rlTreasureBox, tvCleanSize, tvGotoRecharge,
          tvPersonalUserCoin, tvPersonalUserId, tvPersonalUserName, tvReadHobby,
          tvTreasureBoxNotice, viewCleanArrow, viewLottieBtn);
    }
    // getResourceName turns the int ID into its full resource name for the message; it throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

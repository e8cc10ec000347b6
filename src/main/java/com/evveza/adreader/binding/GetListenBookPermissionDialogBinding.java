/*
 * Exposes nine named child views of the get_listen_book_permission_dlg layout, under a
 * RelativeLayout root, as final fields. The inflate overloads build that layout and delegate to
 * bind. bind finds the children one by one in the order button, dialog_mask, iv_close, iv_top,
 * rl_top, tv_coin_exc, tv_notice, tv_reward_video, tv_title. It either returns a binding holding
 * all of them or throws, naming the first one that is absent. Each call creates a new view tree or
 * reads the one it is given, and nothing is shared between bindings.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class GetListenBookPermissionDialogBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final YYButton button;

  /**
   * Bound to R.id.dialog_mask and typed only as View, so any view class in the layout satisfies
   * it.
   */
  @NonNull
  public final View dialogMask;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ImageView topImage;

  /**
   * Bound to R.id.rl_top, a child RelativeLayout separate from rootView even though both have that
   * type.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final AppCompatTextView coinExchangeText;

  @NonNull
  public final AppCompatTextView noticeText;

  @NonNull
  public final AppCompatTextView rewardVideoText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameter order must match the argument order in bind; several parameters are
   * AppCompatTextView, so a swap would compile but put the wrong views in the text fields.
   */
  private GetListenBookPermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull YYButton button, @NonNull View dialogMask, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivTop, @NonNull RelativeLayout rlTop, @NonNull AppCompatTextView tvCoinExc,
      @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvRewardVideo,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.dialogMask = dialogMask;
    this.closeIcon = ivClose;
    this.topImage = ivTop;
    this.topLayout = rlTop;
    this.coinExchangeText = tvCoinExc;
    this.noticeText = tvNotice;
    this.rewardVideoText = tvRewardVideo;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetListenBookPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetListenBookPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs for its cast to RelativeLayout.
    View root = inflater.inflate(R.layout.get_listen_book_permission_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetListenBookPermissionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Nine lookups run in turn; for example, a layout lacking tv_notice and tv_title passes the
    // first six checks and breaks at tv_notice, so the message names only that ID.
    missingId: {
      id = R.id.button;
      YYButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialog_mask;
      View dialogMask = rootView.findViewById(id);
      if (dialogMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_coin_exc;
      AppCompatTextView tvCoinExc = rootView.findViewById(id);
      if (tvCoinExc == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      AppCompatTextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_reward_video;
      AppCompatTextView tvRewardVideo = rootView.findViewById(id);
      if (tvRewardVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GetListenBookPermissionDialogBinding((RelativeLayout) rootView, button, dialogMask,
          ivClose, ivTop, rlTop, tvCoinExc, tvNotice, tvRewardVideo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

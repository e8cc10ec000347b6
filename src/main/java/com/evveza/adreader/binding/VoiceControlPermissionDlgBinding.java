/*
 * Holds the views of the voice_control_pagging_permission_dlg2 layout: a RelativeLayout root with
 * a YYButton, a mask, close and logo images, a top RelativeLayout and four text views. inflate
 * creates the tree and bind looks up all nine children by id before building the holder. If any
 * lookup fails, no holder is returned.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class VoiceControlPermissionDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final YYButton button;

  @NonNull
  public final View mask;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView coinExchange;

  @NonNull
  public final AppCompatTextView notice;

  @NonNull
  public final AppCompatTextView rewardVideo;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The button keeps its name. The others are renamed from their ids: mask from dialog_mask,
   * topBar from rl_top, coinExchange from tv_coin_exc, and rewardVideo from tv_reward_video.
   */
  private VoiceControlPermissionDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull YYButton button, @NonNull View dialogMask, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout rlTop,
      @NonNull AppCompatTextView tvCoinExc, @NonNull AppCompatTextView tvNotice,
      @NonNull AppCompatTextView tvRewardVideo, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.button = button;
    this.mask = dialogMask;
    this.close = ivClose;
    this.logo = ivLogo;
    this.topBar = rlTop;
    this.coinExchange = tvCoinExc;
    this.notice = tvNotice;
    this.rewardVideo = tvRewardVideo;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * The order is button, mask, close, logo, top bar, coin exchange, notice, reward video, title,
   * and the first null ends the search. The view under R.id.button is assigned to a YYButton
   * local, so a view of another class there throws ClassCastException instead of reporting a
   * missing id.
   */
  @NonNull
  public static VoiceControlPermissionDlgBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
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

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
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

      // Runs only after all nine lookups return non-null; the root must be a RelativeLayout for
      // this cast.
      return new VoiceControlPermissionDlgBinding((RelativeLayout) rootView, button, dialogMask,
          ivClose, ivLogo, rlTop, tvCoinExc, tvNotice, tvRewardVideo, tvTitle);
    }
    // getResourceName gives the full name of the id that failed, so the message points to that
    // entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VoiceControlPermissionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the dialog root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceControlPermissionDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is a separate addView call that
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.voice_control_pagging_permission_dlg2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

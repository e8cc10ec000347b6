/*
 * Binds the large sign item layout item_sign_style2_big, whose root is a FrameLayout. It exposes a
 * nested FrameLayout container, four image views and two text views. The inflate overloads produce
 * the tree and defer to bind. bind checks each id in order and throws, naming the first missing
 * one, before any binding is built.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SignStyle2BigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout separate from the root, even though both have the FrameLayout type; it is
   * found by fl_bottom_container.
   */
  @NonNull
  public final FrameLayout flBottomContainer;

  @NonNull
  public final ImageView ivAlreadyReceived;

  @NonNull
  public final ImageView ivAwardType;

  @NonNull
  public final ImageView ivCurDayAnim;

  @NonNull
  public final ImageView ivNextDayTips;

  @NonNull
  public final AppCompatTextView tvAwardNum;

  @NonNull
  public final AppCompatTextView tvDayNum;

  /**
   * Called only from bind with all seven views present. Four ImageView parameters sit together, so
   * their order must match the lookups exactly or fields would silently point at the wrong images.
   */
  private SignStyle2BigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBottomContainer, @NonNull ImageView ivAlreadyReceived,
      @NonNull ImageView ivAwardType, @NonNull ImageView ivCurDayAnim,
      @NonNull ImageView ivNextDayTips, @NonNull AppCompatTextView tvAwardNum,
      @NonNull AppCompatTextView tvDayNum) {
    this.rootView = rootView;
    this.flBottomContainer = flBottomContainer;
    this.ivAlreadyReceived = ivAlreadyReceived;
    this.ivAwardType = ivAwardType;
    this.ivCurDayAnim = ivCurDayAnim;
    this.ivNextDayTips = ivNextDayTips;
    this.tvAwardNum = tvAwardNum;
    this.tvDayNum = tvDayNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignStyle2BigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignStyle2BigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root itself; parent only supplies
    // layout params. If attaching is requested, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sign_style2_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout for the cast on return; its subtree must contain all seven ids.
   */
  @NonNull
  public static SignStyle2BigBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks here with id holding the missing view's id. E.g. a tree without
    // iv_cur_day_anim fails on the fourth lookup, and tv_award_num and tv_day_num are not checked.
    missingId: {
      id = R.id.fl_bottom_container;
      FrameLayout flBottomContainer = rootView.findViewById(id);
      if (flBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_already_received;
      ImageView ivAlreadyReceived = rootView.findViewById(id);
      if (ivAlreadyReceived == null) {
        break missingId;
      }

      id = R.id.iv_award_type;
      ImageView ivAwardType = rootView.findViewById(id);
      if (ivAwardType == null) {
        break missingId;
      }

      id = R.id.iv_cur_day_anim;
      ImageView ivCurDayAnim = rootView.findViewById(id);
      if (ivCurDayAnim == null) {
        break missingId;
      }

      id = R.id.iv_next_day_tips;
      ImageView ivNextDayTips = rootView.findViewById(id);
      if (ivNextDayTips == null) {
        break missingId;
      }

      id = R.id.tv_award_num;
      AppCompatTextView tvAwardNum = rootView.findViewById(id);
      if (tvAwardNum == null) {
        break missingId;
      }

      id = R.id.tv_day_num;
      AppCompatTextView tvDayNum = rootView.findViewById(id);
      if (tvDayNum == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type raises
      // ClassCastException rather than the missing-view message.
      return new SignStyle2BigBinding((FrameLayout) rootView, flBottomContainer,
          ivAlreadyReceived, ivAwardType, ivCurDayAnim, ivNextDayTips, tvAwardNum, tvDayNum);
    }
    // The numeric id is resolved to its resource name so the exception message identifies the
    // absent view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the toast_read_get_vip layout: a coin icon, a tips text and a VIP number text inside a
 * ConstraintLayout root. bind looks up the three children in that order and stops at the first
 * absent id with a NullPointerException that names it. It stores the root both as the binding root
 * and as coinRoot.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ToastReadGetVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  /**
   * Holds the root view, not a child; it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout coinRoot;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView vipNum;

  private ToastReadGetVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoinIcon, @NonNull ConstraintLayout toastCoinRoot,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvVipNum) {
    this.rootView = rootView;
    this.coinIcon = ivCoinIcon;
    this.coinRoot = toastCoinRoot;
    this.tips = tvTips;
    this.vipNum = tvVipNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastReadGetVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastReadGetVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the explicit addView attaches
    // the view, so parent must not be null then.
    View root = inflater.inflate(R.layout.toast_read_get_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastReadGetVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_coin_icon;
      ImageView ivCoinIcon = rootView.findViewById(id);
      if (ivCoinIcon == null) {
        break missingId;
      }

      // Cast between the icon lookup and the text lookups. If the root is not a ConstraintLayout,
      // this throws ClassCastException even when iv_coin_icon exists.
      ConstraintLayout toastCoinRoot = (ConstraintLayout) rootView;

      id = R.id.tv_tips;
      AppCompatTextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_vip_num;
      AppCompatTextView tvVipNum = rootView.findViewById(id);
      if (tvVipNum == null) {
        break missingId;
      }

      return new ToastReadGetVipBinding((ConstraintLayout) rootView, ivCoinIcon, toastCoinRoot,
          tvTips, tvVipNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the read_float_adcoin_view_close layout, made of a background, a close image and a coin
 * image on a ConstraintLayout. The root fills two fields: getRoot() returns it, and floatRoot is
 * the same object, cast at the start of bind before any child lookup. The three child lookups then
 * run in order, and the first one to return null ends bind with a NullPointerException naming its
 * id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ReadFloatAdCoinCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as the root returned by getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout floatRoot;

  @NonNull
  public final AppCompatImageView imgFloatBg;

  @NonNull
  public final AppCompatImageView imgFloatClose;

  @NonNull
  public final AppCompatImageView imgFloatCoin;

  private ReadFloatAdCoinCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout floatRoot, @NonNull AppCompatImageView imgFloatBg,
      @NonNull AppCompatImageView imgFloatClose, @NonNull AppCompatImageView imgFloatCoin) {
    this.rootView = rootView;
    this.floatRoot = floatRoot;
    this.imgFloatBg = imgFloatBg;
    this.imgFloatClose = imgFloatClose;
    this.imgFloatCoin = imgFloatCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadFloatAdCoinCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadFloatAdCoinCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout file is read_float_adcoin_view_close, whose name differs from this class name.
    // That file holds the ids looked up in bind.
    View root = inflater.inflate(R.layout.read_float_adcoin_view_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadFloatAdCoinCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is first assigned. A root that is not a ConstraintLayout throws
      // ClassCastException here and never reaches the missing-view path.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.img_float_bg;
      AppCompatImageView imgFloatBg = rootView.findViewById(id);
      if (imgFloatBg == null) {
        break missingId;
      }

      id = R.id.img_float_close;
      AppCompatImageView imgFloatClose = rootView.findViewById(id);
      if (imgFloatClose == null) {
        break missingId;
      }

      id = R.id.img_float_coin;
      AppCompatImageView imgFloatCoin = rootView.findViewById(id);
      if (imgFloatCoin == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as floatRoot.
      return new ReadFloatAdCoinCloseBinding((ConstraintLayout) rootView, rootView_, imgFloatBg,
          imgFloatClose, imgFloatCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

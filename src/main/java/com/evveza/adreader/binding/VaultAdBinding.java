/*
 * Binds the fragment_book_vault_ad layout, which has a RelativeLayout root with three ImageViews.
 * Both inflate forms end in bind. bind finds iv_ad_pic_big, iv_ad_pic_left and iv_ad_pic_right by
 * ID and builds the instance only if all three exist.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

/**
 * Use the static factory methods to create instances.
 */
public final class VaultAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivAdPicBig;

  @NonNull
  public final ImageView ivAdPicLeft;

  @NonNull
  public final ImageView ivAdPicRight;

  private VaultAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdPicBig,
      @NonNull ImageView ivAdPicLeft, @NonNull ImageView ivAdPicRight) {
    this.root = rootView;
    this.ivAdPicBig = ivAdPicBig;
    this.ivAdPicLeft = ivAdPicLeft;
    this.ivAdPicRight = ivAdPicRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static VaultAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater's attach flag stays false so that it returns the RelativeLayout root that bind
    // needs. A parent only supplies layout params until addView attaches the view, and that call
    // fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_book_vault_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultAdBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its ID in id and skips to the throw. If iv_ad_pic_left is missing,
    // the big image is found first, iv_ad_pic_right is never searched, and the message ends in
    // id/iv_ad_pic_left.
    missingId: {
      id = R.id.iv_ad_pic_big;
      ImageView ivAdPicBig = rootView.findViewById(id);
      if (ivAdPicBig == null) {
        break missingId;
      }

      id = R.id.iv_ad_pic_left;
      ImageView ivAdPicLeft = rootView.findViewById(id);
      if (ivAdPicLeft == null) {
        break missingId;
      }

      id = R.id.iv_ad_pic_right;
      ImageView ivAdPicRight = rootView.findViewById(id);
      if (ivAdPicRight == null) {
        break missingId;
      }

      return new VaultAdBinding((RelativeLayout) rootView, ivAdPicBig, ivAdPicLeft, ivAdPicRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

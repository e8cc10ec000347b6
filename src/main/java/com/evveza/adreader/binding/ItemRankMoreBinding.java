/*
 * Binds the item_rank_foot_more layout, a ConstraintLayout root holding one image and one text
 * view. Either inflate overload inflates that layout and passes the root to bind, which finds both
 * children by ID and throws a NullPointerException naming the first one absent. The root is
 * exposed twice, through getRoot and through the rankScreeningRoot field.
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

public final class ItemRankMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemRankMoreImg;

  @NonNull
  public final AppCompatTextView itemRankMoreTv;

  /**
   * Same object as rootView, because bind passes the root for both, so this field and getRoot
   * always agree.
   */
  @NonNull
  public final ConstraintLayout rankScreeningRoot;

  private ItemRankMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemRankMoreImg,
      @NonNull AppCompatTextView itemRankMoreTv, @NonNull ConstraintLayout rankScreeningRoot) {
    this.rootView = rootView;
    this.itemRankMoreImg = itemRankMoreImg;
    this.itemRankMoreTv = itemRankMoreTv;
    this.rankScreeningRoot = rankScreeningRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root itself; attaching, when asked,
    // is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rank_foot_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankMoreBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the failure path can name the view that broke out of the block.
    int id;
    missingId: {
      id = R.id.item_rank_more_img;
      ImageView itemRankMoreImg = (ImageView) rootView.findViewById(id);
      if (itemRankMoreImg == null) {
        break missingId;
      }

      id = R.id.item_rank_more_tv;
      AppCompatTextView itemRankMoreTv = (AppCompatTextView) rootView.findViewById(id);
      if (itemRankMoreTv == null) {
        break missingId;
      }

      // No lookup here: the root view itself is used, so this child can never be missing and never
      // reaches the error path.
      ConstraintLayout rankScreeningRoot = (ConstraintLayout) rootView;

      return new ItemRankMoreBinding((ConstraintLayout) rootView, itemRankMoreImg, itemRankMoreTv,
          rankScreeningRoot);
    }
    // Builds the message from the resource name of the ID whose lookup failed, for example the one
    // ending in id/item_rank_more_tv if only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

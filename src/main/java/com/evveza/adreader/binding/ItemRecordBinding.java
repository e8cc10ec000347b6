/*
 * Binds the cover image, right arrow and three text views of the item_record_cons layout, rooted
 * in a ConstraintLayout, into one object. bind checks iv_cover, iv_right_arrow, tv_amount, tv_time
 * and tv_title in that order and builds the binding only when all five exist. The inflate
 * overloads just create the tree and defer to bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;

public final class ItemRecordBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.iv_cover; rightArrow below comes from R.id.iv_right_arrow, and both are
   * ImageView, so only the constructor argument order keeps them apart.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Receives the root first, then the five children in the order bind looks them up.
   */
  private ItemRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivRightArrow, @NonNull AppCompatTextView tvAmount,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.coverImage = ivCover;
    this.rightArrow = ivRightArrow;
    this.amountText = tvAmount;
    this.timeText = tvTime;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because the view is added with
    // parent.addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.item_record_cons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppCompatTextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, which matches the @NonNull
      // contract on each field.
      return new ItemRecordBinding((ConstraintLayout) rootView, ivCover, ivRightArrow, tvAmount,
          tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

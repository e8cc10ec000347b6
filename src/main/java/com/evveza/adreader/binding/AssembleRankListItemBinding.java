/*
 * Binds one row of the assemble_rank_list_item layout, exposing its cover, tag, mark and position
 * images and its book name, author, info, read and state text views as fields. The three-argument
 * inflate builds the row and routes it through bind. bind finds each of the eleven children by ID
 * and either returns a fully populated binding or throws naming the first absent ID. The row root
 * is cast to ConstraintLayout.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class AssembleRankListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The position slot has both an image view and a text view; this class binds both and sets
   * neither one's visibility.
   */
  @NonNull
  public final ImageView itemPositionImg;

  @NonNull
  public final AppCompatTextView itemPositionTv;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMark;

  /**
   * Typed as AppCompatImageView, unlike the other images, so the view under iv_tag must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvBookInfo;

  @NonNull
  public final AppCompatTextView tvBookName;

  @NonNull
  public final AppCompatTextView tvRead;

  @NonNull
  public final AppCompatTextView tvState;

  /**
   * Bound as the base View type, so any widget under v_dis satisfies the lookup.
   */
  @NonNull
  public final View vDis;

  private AssembleRankListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPositionImg, @NonNull AppCompatTextView itemPositionTv,
      @NonNull ImageView ivCover, @NonNull ImageView ivMark, @NonNull AppCompatImageView ivTag,
      @NonNull AppCompatTextView tvAuthor, @NonNull AppCompatTextView tvBookInfo,
      @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvRead,
      @NonNull AppCompatTextView tvState, @NonNull View vDis) {
    this.rootView = rootView;
    this.itemPositionImg = itemPositionImg;
    this.itemPositionTv = itemPositionTv;
    this.ivCover = ivCover;
    this.ivMark = ivMark;
    this.ivTag = ivTag;
    this.tvAuthor = tvAuthor;
    this.tvBookInfo = tvBookInfo;
    this.tvBookName = tvBookName;
    this.tvRead = tvRead;
    this.tvState = tvState;
    this.vDis = vDis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssembleRankListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssembleRankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so the parent only contributes layout parameters and the row
    // stays detached until something adds it. With attachToParent true, a null parent would fail
    // at addView.
    View root = inflater.inflate(R.layout.assemble_rank_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssembleRankListItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id first, so a break leaves id pointing at the missing view.
    // With eleven checks in this order, a layout lacking only tv_state reports tv_state even
    // though the other ten lookups succeeded.
    missingId: {
      id = R.id.item_position_img;
      ImageView itemPositionImg = rootView.findViewById(id);
      if (itemPositionImg == null) {
        break missingId;
      }

      id = R.id.item_position_tv;
      AppCompatTextView itemPositionTv = rootView.findViewById(id);
      if (itemPositionTv == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      AppCompatImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_info;
      AppCompatTextView tvBookInfo = rootView.findViewById(id);
      if (tvBookInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = rootView.findViewById(id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_read;
      AppCompatTextView tvRead = rootView.findViewById(id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.v_dis;
      View vDis = rootView.findViewById(id);
      if (vDis == null) {
        break missingId;
      }

      return new AssembleRankListItemBinding((ConstraintLayout) rootView, itemPositionImg,
          itemPositionTv, ivCover, ivMark, ivTag, tvAuthor, tvBookInfo, tvBookName, tvRead, tvState,
          vDis);
    }
    // Looks up the readable name for the failing ID and wraps it in a NullPointerException, the
    // single error every missing required view produces here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

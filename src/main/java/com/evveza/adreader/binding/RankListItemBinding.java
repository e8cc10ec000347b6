/*
 * Holds the views of one rank_list_item row: a cover, a mark and a tag image, the author, book
 * info, book name, end-bottom and state texts, and two divider views under a ConstraintLayout
 * root. inflate creates the row and bind resolves all ten children by id. The holder keeps them in
 * final fields, so a row's view references are fixed once bind returns.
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

/**
 * 榜单item
 */
public final class RankListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final AppCompatImageView tag;

  @NonNull
  public final AppCompatTextView author;

  @NonNull
  public final AppCompatTextView bookInfo;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView endBottom;

  @NonNull
  public final AppCompatTextView state;

  @NonNull
  public final View divider;

  @NonNull
  public final View secondDivider;

  private RankListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivMark, @NonNull AppCompatImageView ivTag,
      @NonNull AppCompatTextView tvAuthor, @NonNull AppCompatTextView tvBookInfo,
      @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvEndBottom,
      @NonNull AppCompatTextView tvState, @NonNull View vDis, @NonNull View vDis2) {
    this.root = rootView;
    this.cover = ivCover;
    this.mark = ivMark;
    this.tag = ivTag;
    this.author = tvAuthor;
    this.bookInfo = tvBookInfo;
    this.bookName = tvBookName;
    this.endBottom = tvEndBottom;
    this.state = tvState;
    this.divider = vDis;
    this.secondDivider = vDis2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The lookups run cover, mark, tag, author, book info, book name, end bottom, state, then both
   * dividers. If R.id.tv_state and R.id.v_dis are both missing, the error names tv_state. A found
   * view whose class does not match its declared local type throws ClassCastException at that
   * assignment.
   */
  @NonNull
  public static RankListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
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

      id = R.id.tv_end_bottom;
      AppCompatTextView tvEndBottom = rootView.findViewById(id);
      if (tvEndBottom == null) {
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

      id = R.id.v_dis2;
      View vDis2 = rootView.findViewById(id);
      if (vDis2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is then cast to ConstraintLayout.
      return new RankListItemBinding((ConstraintLayout) rootView, ivCover, ivMark, ivTag, tvAuthor,
          tvBookInfo, tvBookName, tvEndBottom, tvState, vDis, vDis2);
    }
    // The break leaves id at the failing lookup, so getResourceName reports that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RankListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root receives no layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the layout params; the explicit addView
    // below attaches it and assumes a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rank_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

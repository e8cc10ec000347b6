/*
 * Binds the single-book rank item layout: a ConstraintLayout root with five id-tagged children,
 * one of them a RatioImageView. bind looks the children up in order and throws naming the first
 * missing one. rlBg is not looked up but taken from the root itself, so rlBg and getRoot() return
 * the same object.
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
import com.evveza.adreader.view.RatioImageView;

/**
 * Inflates, binds and provides access to the {@code fragment_book_store_item_type_rank_single_1.xml} layout.
 */
public final class RankSingleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RatioImageView ivCover;

  @NonNull
  public final ImageView ivTag;

  /**
   * Always the same instance as root; bind assigns the root to it instead of searching by id.
   */
  @NonNull
  public final ConstraintLayout rlBg;

  @NonNull
  public final AppCompatTextView tvBookAuthor;

  @NonNull
  public final AppCompatTextView tvBookInfo;

  @NonNull
  public final AppCompatTextView tvBookName;

  private RankSingleItemBinding(@NonNull ConstraintLayout rootView, @NonNull RatioImageView ivCover,
      @NonNull ImageView ivTag, @NonNull ConstraintLayout rlBg,
      @NonNull AppCompatTextView tvBookAuthor, @NonNull AppCompatTextView tvBookInfo,
      @NonNull AppCompatTextView tvBookName) {
    this.root = rootView;
    this.ivCover = ivCover;
    this.ivTag = ivTag;
    this.rlBg = rlBg;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookInfo = tvBookInfo;
    this.tvBookName = tvBookName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RankSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root without LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this item's root, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_single_1, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankSingleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cover;
      RatioImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      // This step has no lookup and no null check; the root itself is used. If rootView is not a
      // ConstraintLayout, this cast throws ClassCastException rather than the missing-view
      // exception. id still holds R.id.iv_tag at this point, but nothing breaks out here.
      ConstraintLayout rlBg = (ConstraintLayout) rootView;

      id = R.id.tv_book_author;
      AppCompatTextView tvBookAuthor = rootView.findViewById(id);
      if (tvBookAuthor == null) {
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

      // This second cast repeats the one above and yields the same object already stored in rlBg.
      return new RankSingleItemBinding((ConstraintLayout) rootView, ivCover, ivTag, rlBg,
          tvBookAuthor, tvBookInfo, tvBookName);
    }
    // Builds the exception text from the resource name of the first missing id; for example, it
    // names tv_book_info when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

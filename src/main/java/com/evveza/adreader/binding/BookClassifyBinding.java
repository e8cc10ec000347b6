/*
 * Holds typed references to the root FrameLayout and five child views of the
 * module_activity_book_classify layout. Both inflate methods end in bind, and callers with an
 * already inflated view can call bind directly. bind looks up each child by ID in a fixed order
 * and builds the instance only when all five are found, so every public field is non-null once an
 * instance exists.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

/**
 * Use the static factory methods to create instances.
 */
public final class BookClassifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View bookClassifyMask;

  @NonNull
  public final FrameLayout bookClassifyRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BookClassifyBinding(@NonNull FrameLayout rootView, @NonNull View bookClassifyMask,
      @NonNull FrameLayout bookClassifyRoot, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTitle, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.bookClassifyMask = bookClassifyMask;
    this.bookClassifyRoot = bookClassifyRoot;
    this.ivBack = ivBack;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, because with attach true the inflater
    // returns the parent rather than this layout's root, which bind needs. A non-null parent still
    // supplies the layout params, and attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.module_activity_book_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookClassifyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID just tried,
    // so the throw names the first missing view in lookup order; with only tv_title absent, the
    // message ends in id/tv_title.
    missingId: {
      id = R.id.book_classify_mask;
      View bookClassifyMask = rootView.findViewById(id);
      if (bookClassifyMask == null) {
        break missingId;
      }

      id = R.id.book_classify_root;
      FrameLayout bookClassifyRoot = rootView.findViewById(id);
      if (bookClassifyRoot == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws a ClassCastException.
      return new BookClassifyBinding((FrameLayout) rootView, bookClassifyMask, bookClassifyRoot,
          ivBack, rlTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

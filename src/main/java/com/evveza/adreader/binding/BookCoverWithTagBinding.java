/*
 * Gives typed access to the views of layout_book_cover_with_tag: a cover image, a bottom shadow
 * view, a tag image and a separate click view. inflate builds the layout and delegates to bind.
 * bind resolves the four children by id in a fixed order and fails on the first one missing. The
 * returned object only holds references and sets no images or listeners.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookCoverWithTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivBookCover;

  @NonNull
  public final View ivBottomShadow;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final View vClick;

  private BookCoverWithTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBookCover, @NonNull View ivBottomShadow,
      @NonNull ImageView ivTag, @NonNull View vClick) {
    this.root = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBottomShadow = ivBottomShadow;
    this.ivTag = ivTag;
    this.vClick = vClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookCoverWithTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCoverWithTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true the view is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_book_cover_with_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCoverWithTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      AppCompatImageView ivBookCover = rootView.findViewById(R.id.iv_book_cover);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow;
      View ivBottomShadow = rootView.findViewById(R.id.iv_bottom_shadow);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(R.id.iv_tag);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.v_click;
      View vClick = rootView.findViewById(R.id.v_click);
      if (vClick == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must itself be a ConstraintLayout,
      // or the cast throws ClassCastException instead of the missing-view error.
      return new BookCoverWithTagBinding((ConstraintLayout) rootView, ivBookCover,
          ivBottomShadow, ivTag, vClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

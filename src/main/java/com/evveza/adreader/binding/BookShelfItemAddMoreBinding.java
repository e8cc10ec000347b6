/*
 * Gives typed access to the arrow image and intro text of the
 * fragment_book_shelf_item_add_more_ll_new layout. The inflate overloads build that layout and
 * pass its root to bind, which finds iv_arrow and then tv_intro and stores them with the root cast
 * to YYConstraintLayout.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYConstraintLayout;

public final class BookShelfItemAddMoreBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final YYConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final AppCompatTextView introView;

  private BookShelfItemAddMoreBinding(@NonNull YYConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull AppCompatTextView tvIntro) {
    this.rootView = rootView;
    this.arrowView = ivArrow;
    this.introView = tvIntro;
  }

  @Override
  @NonNull
  public YYConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfItemAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfItemAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    // The inflater sees parent only for layout params; attaching happens on the next lines, and
    // only when asked.
    View root = inflater.inflate(R.layout.fragment_book_shelf_item_add_more_ll_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfItemAddMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If iv_arrow is missing, the block exits before tv_intro is looked up, so only the first
    // absent ID is ever reported.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      AppCompatTextView intro = rootView.findViewById(id);
      if (intro == null) {
        break missingId;
      }

      // A root that is not a YYConstraintLayout throws ClassCastException here even when both
      // children were found.
      return new BookShelfItemAddMoreBinding((YYConstraintLayout) rootView, arrow, intro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

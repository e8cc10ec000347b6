/*
 * Binds R.layout.item_new_quit, rooted in a ConstraintLayout, to seven typed child fields: six
 * text views and one ImageView. inflate produces the tree and passes the root to bind. bind checks
 * the seven IDs one by one and constructs the binding only when every lookup succeeds. getRoot
 * returns the same root that bind received.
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

public final class ItemQuitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemQuitBtn;

  @NonNull
  public final AppCompatTextView itemQuitClassify;

  @NonNull
  public final AppCompatTextView itemQuitContent;

  @NonNull
  public final ImageView itemQuitImg;

  @NonNull
  public final AppCompatTextView itemQuitMark1;

  @NonNull
  public final AppCompatTextView itemQuitMark2;

  @NonNull
  public final AppCompatTextView itemQuitTitle;

  private ItemQuitBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView itemQuitBtn,
      @NonNull AppCompatTextView itemQuitClassify, @NonNull AppCompatTextView itemQuitContent,
      @NonNull ImageView itemQuitImg, @NonNull AppCompatTextView itemQuitMark1,
      @NonNull AppCompatTextView itemQuitMark2, @NonNull AppCompatTextView itemQuitTitle) {
    this.rootView = rootView;
    this.itemQuitBtn = itemQuitBtn;
    this.itemQuitClassify = itemQuitClassify;
    this.itemQuitContent = itemQuitContent;
    this.itemQuitImg = itemQuitImg;
    this.itemQuitMark1 = itemQuitMark1;
    this.itemQuitMark2 = itemQuitMark2;
    this.itemQuitTitle = itemQuitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own root instead of the parent, so bind
    // searches the right tree. The parent is still used for layout params, and addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuitBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, starting with item_quit_btn. When several IDs are missing, only
    // the first one checked is named in the exception.
    missingId: {
      id = R.id.item_quit_btn;
      AppCompatTextView itemQuitBtn = rootView.findViewById(id);
      if (itemQuitBtn == null) {
        break missingId;
      }

      id = R.id.item_quit_classify;
      AppCompatTextView itemQuitClassify = rootView.findViewById(id);
      if (itemQuitClassify == null) {
        break missingId;
      }

      id = R.id.item_quit_content;
      AppCompatTextView itemQuitContent = rootView.findViewById(id);
      if (itemQuitContent == null) {
        break missingId;
      }

      id = R.id.item_quit_img;
      ImageView itemQuitImg = rootView.findViewById(id);
      if (itemQuitImg == null) {
        break missingId;
      }

      id = R.id.item_quit_mark1;
      AppCompatTextView itemQuitMark1 = rootView.findViewById(id);
      if (itemQuitMark1 == null) {
        break missingId;
      }

      id = R.id.item_quit_mark2;
      AppCompatTextView itemQuitMark2 = rootView.findViewById(id);
      if (itemQuitMark2 == null) {
        break missingId;
      }

      id = R.id.item_quit_title;
      AppCompatTextView itemQuitTitle = rootView.findViewById(id);
      if (itemQuitTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root is some other view type,
      // even after all seven lookups succeed.
      return new ItemQuitBinding((ConstraintLayout) rootView, itemQuitBtn, itemQuitClassify,
          itemQuitContent, itemQuitImg, itemQuitMark1, itemQuitMark2, itemQuitTitle);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID has no entry in the resource tables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

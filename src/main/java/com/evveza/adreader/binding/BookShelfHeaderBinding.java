/*
 * Wraps the views of the module_view_holder_book_shelf_header layout in typed final fields so
 * callers reach them without their own lookups. Either inflate overload builds the view tree and
 * hands it to bind, which looks up seven child IDs under the root and passes them, with the root
 * cast to ConstraintLayout, to the private constructor. The binding keeps no other state, and
 * getRoot returns the tree's top view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.view.BookShelfHeader;
import com.evveza.adreader.view.YYBiTextView;

public final class BookShelfHeaderBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Top view of the tree; bind casts it to ConstraintLayout, so a layout with another root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.book_shelf; field names differ from the IDs, so the mapping rests only on the
   * argument order in bind's constructor call.
   */
  @NonNull
  public final BookShelfHeader bookShelfHeader;

  @NonNull
  public final YYBiTextView signButton;

  @NonNull
  public final AppCompatTextView signGoldText;

  @NonNull
  public final AppCompatTextView signTipText;

  @NonNull
  public final FrameLayout signView;

  @NonNull
  public final RelativeLayout signLayout;

  @NonNull
  public final View headShadowView;

  private BookShelfHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookShelfHeader bookShelf, @NonNull YYBiTextView bookShelfSignButton,
      @NonNull AppCompatTextView bookShelfSignGold, @NonNull AppCompatTextView bookShelfSignTip,
      @NonNull FrameLayout bookShelfSignView, @NonNull RelativeLayout rlSign,
      @NonNull View viewHeadShadow) {
    this.rootView = rootView;
    this.bookShelfHeader = bookShelf;
    this.signButton = bookShelfSignButton;
    this.signGoldText = bookShelfSignGold;
    this.signTipText = bookShelfSignTip;
    this.signView = bookShelfSignView;
    this.signLayout = rlSign;
    this.headShadowView = viewHeadShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; adding happens by hand below, so parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.module_view_holder_book_shelf_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view; for example, if book_shelf and rl_sign are both absent, the error names
    // book_shelf.
    missingId: {
      id = R.id.book_shelf;
      BookShelfHeader bookShelf = rootView.findViewById(id);
      if (bookShelf == null) {
        break missingId;
      }

      id = R.id.book_shelf_sign_button;
      YYBiTextView bookShelfSignButton = rootView.findViewById(id);
      if (bookShelfSignButton == null) {
        break missingId;
      }

      id = R.id.book_shelf_sign_gold;
      AppCompatTextView bookShelfSignGold = rootView.findViewById(id);
      if (bookShelfSignGold == null) {
        break missingId;
      }

      id = R.id.book_shelf_sign_tip;
      AppCompatTextView bookShelfSignTip = rootView.findViewById(id);
      if (bookShelfSignTip == null) {
        break missingId;
      }

      id = R.id.book_shelf_sign_view;
      FrameLayout bookShelfSignView = rootView.findViewById(id);
      if (bookShelfSignView == null) {
        break missingId;
      }

      id = R.id.rl_sign;
      RelativeLayout rlSign = rootView.findViewById(id);
      if (rlSign == null) {
        break missingId;
      }

      id = R.id.view_head_shadow;
      View viewHeadShadow = rootView.findViewById(id);
      if (viewHeadShadow == null) {
        break missingId;
      }

      return new BookShelfHeaderBinding((ConstraintLayout) rootView, bookShelf, bookShelfSignButton,
          bookShelfSignGold, bookShelfSignTip, bookShelfSignView, rlSign, viewHeadShadow);
    }
    // Reached only by a break; turns the int ID into its resource name so the message shows which
    // ID is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

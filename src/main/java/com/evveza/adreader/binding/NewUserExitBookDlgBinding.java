/*
 * Binds the new_user_exit_book_dlg layout, rooted at a RelativeLayout, to ten typed child views
 * held in public final fields. The inflate overloads inflate without attaching, add the root to
 * the parent when attachToParent is true, and then call bind. bind resolves the ten ids beneath
 * the root one after another and constructs the binding only if every one resolves. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id that was absent.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class NewUserExitBookDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView dialogAddBookshelf;

  @NonNull
  public final AppCompatTextView dialogBookName;

  @NonNull
  public final View dialogBottomLine;

  @NonNull
  public final AppCompatTextView dialogCancel;

  /**
   * This field is typed only as View, so bind accepts any widget under R.id.dialog_mask. Callers
   * that need a subtype must cast it themselves.
   */
  @NonNull
  public final View dialogMask;

  @NonNull
  public final ImageView dialogX;

  @NonNull
  public final ImageView ivBookPic;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout readExitContainer;

  @NonNull
  public final AppCompatTextView textMainQuit;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private NewUserExitBookDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView dialogAddBookshelf, @NonNull AppCompatTextView dialogBookName,
      @NonNull View dialogBottomLine, @NonNull AppCompatTextView dialogCancel,
      @NonNull View dialogMask, @NonNull ImageView dialogX, @NonNull ImageView ivBookPic,
      @NonNull LinearLayout llMain, @NonNull LinearLayout readExitContainer,
      @NonNull AppCompatTextView textMainQuit) {
    this.root = rootView;
    this.dialogAddBookshelf = dialogAddBookshelf;
    this.dialogBookName = dialogBookName;
    this.dialogBottomLine = dialogBottomLine;
    this.dialogCancel = dialogCancel;
    this.dialogMask = dialogMask;
    this.dialogX = dialogX;
    this.ivBookPic = ivBookPic;
    this.llMain = llMain;
    this.readExitContainer = readExitContainer;
    this.textMainQuit = textMainQuit;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewUserExitBookDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserExitBookDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: the parent only supplies layout
    // params, and the explicit addView decides attachment. Either way, bind receives the inflated
    // root.
    View root = inflater.inflate(R.layout.new_user_exit_book_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserExitBookDlgBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // The ten lookups run in a fixed order, and a failed one breaks out at once. With
    // dialog_cancel and text_main_quit both absent, the exception names dialog_cancel, the fourth
    // lookup, and the last six lookups are never tried.
    missingId: {
      id = R.id.dialog_add_bookshelf;
      AppCompatTextView dialogAddBookshelf = rootView.findViewById(id);
      if (dialogAddBookshelf == null) {
        break missingId;
      }

      id = R.id.dialog_book_name;
      AppCompatTextView dialogBookName = rootView.findViewById(id);
      if (dialogBookName == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_line;
      View dialogBottomLine = rootView.findViewById(id);
      if (dialogBottomLine == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      AppCompatTextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_mask;
      View dialogMask = rootView.findViewById(id);
      if (dialogMask == null) {
        break missingId;
      }

      id = R.id.dialog_x;
      ImageView dialogX = rootView.findViewById(id);
      if (dialogX == null) {
        break missingId;
      }

      id = R.id.iv_book_pic;
      ImageView ivBookPic = rootView.findViewById(id);
      if (ivBookPic == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.read_exit_container;
      LinearLayout readExitContainer = rootView.findViewById(id);
      if (readExitContainer == null) {
        break missingId;
      }

      id = R.id.text_main_quit;
      AppCompatTextView textMainQuit = rootView.findViewById(id);
      if (textMainQuit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children resolve. A wrong root type
      // therefore surfaces as ClassCastException rather than as the missing-view message.
      return new NewUserExitBookDlgBinding((RelativeLayout) rootView, dialogAddBookshelf,
          dialogBookName, dialogBottomLine, dialogCancel, dialogMask, dialogX, ivBookPic, llMain,
          readExitContainer, textMainQuit);
    }
    // This runs only after a break, and the message carries the full resource name of the id left
    // in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

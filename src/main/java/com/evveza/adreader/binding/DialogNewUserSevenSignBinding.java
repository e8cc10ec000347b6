/*
 * Gives typed access to the eleven child views of the dialog_new_user_seven_sign layout, whose
 * root is a FrameLayout. Both inflate overloads build the view tree and hand its root to bind.
 * Callers holding an existing tree can call bind directly. bind fetches each view by ID in a fixed
 * order and builds the binding only if every lookup succeeds. The first null result aborts the
 * whole bind with a NullPointerException naming that ID, so a partly filled binding can never
 * exist.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogNewUserSevenSignBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the FrameLayout type rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogNewUserSevenCash;

  @NonNull
  public final ImageView dialogNewUserSevenSignBg;

  @NonNull
  public final AppCompatTextView dialogNewUserSevenSignBottomTv;

  @NonNull
  public final AppCompatTextView dialogNewUserSevenSignBtn;

  @NonNull
  public final ImageView dialogNewUserSevenSignContentBg;

  @NonNull
  public final AppCompatTextView dialogNewUserSevenSignContentTv;

  @NonNull
  public final AppCompatTextView dialogNewUserSevenSignGlodTv;

  /**
   * Typed as LinearLayout, so the view with this ID in the layout must be a LinearLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout dialogNewUserSevenSignGoldRoot;

  @NonNull
  public final ImageView dialogNewUserSevenSignTitle;

  @NonNull
  public final ImageView dialogNewUserSevenSignX;

  /**
   * Typed only as View, so any view class under read_award_mask satisfies bind.
   */
  @NonNull
  public final View readAwardMask;

  /**
   * Only bind calls this, after each argument has passed its null check, which is what makes the
   * NonNull annotations on the public fields hold.
   */
  private DialogNewUserSevenSignBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogNewUserSevenCash, @NonNull ImageView dialogNewUserSevenSignBg,
      @NonNull AppCompatTextView dialogNewUserSevenSignBottomTv,
      @NonNull AppCompatTextView dialogNewUserSevenSignBtn,
      @NonNull ImageView dialogNewUserSevenSignContentBg,
      @NonNull AppCompatTextView dialogNewUserSevenSignContentTv,
      @NonNull AppCompatTextView dialogNewUserSevenSignGlodTv,
      @NonNull LinearLayout dialogNewUserSevenSignGoldRoot, @NonNull ImageView dialogNewUserSevenSignTitle,
      @NonNull ImageView dialogNewUserSevenSignX, @NonNull View readAwardMask) {
    this.rootView = rootView;
    this.dialogNewUserSevenCash = dialogNewUserSevenCash;
    this.dialogNewUserSevenSignBg = dialogNewUserSevenSignBg;
    this.dialogNewUserSevenSignBottomTv = dialogNewUserSevenSignBottomTv;
    this.dialogNewUserSevenSignBtn = dialogNewUserSevenSignBtn;
    this.dialogNewUserSevenSignContentBg = dialogNewUserSevenSignContentBg;
    this.dialogNewUserSevenSignContentTv = dialogNewUserSevenSignContentTv;
    this.dialogNewUserSevenSignGlodTv = dialogNewUserSevenSignGlodTv;
    this.dialogNewUserSevenSignGoldRoot = dialogNewUserSevenSignGoldRoot;
    this.dialogNewUserSevenSignTitle = dialogNewUserSevenSignTitle;
    this.dialogNewUserSevenSignX = dialogNewUserSevenSignX;
    this.readAwardMask = readAwardMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserSevenSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserSevenSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the dialog's own FrameLayout; attaching,
    // when asked for, happens by hand on the next lines.
    View root = inflater.inflate(R.layout.dialog_new_user_seven_sign, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    // Each call creates a fresh binding with its own lookups; nothing is cached between calls.
    return bind(root);
  }

  @NonNull
  public static DialogNewUserSevenSignBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // A break from anywhere inside this block lands on the error path after it, with id left at
    // the failed lookup's ID.
    missingId: {
      id = R.id.dialog_new_user_seven_cash;
      // The inferred generic type of findViewById casts the result, so a view of the wrong class
      // throws ClassCastException and never reaches the null check.
      ImageView dialogNewUserSevenCash = rootView.findViewById(id);
      if (dialogNewUserSevenCash == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_bg;
      ImageView dialogNewUserSevenSignBg = rootView.findViewById(id);
      if (dialogNewUserSevenSignBg == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_bottom_tv;
      AppCompatTextView dialogNewUserSevenSignBottomTv = rootView.findViewById(id);
      if (dialogNewUserSevenSignBottomTv == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_btn;
      AppCompatTextView dialogNewUserSevenSignBtn = rootView.findViewById(id);
      if (dialogNewUserSevenSignBtn == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_content_bg;
      ImageView dialogNewUserSevenSignContentBg = rootView.findViewById(id);
      if (dialogNewUserSevenSignContentBg == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_content_tv;
      AppCompatTextView dialogNewUserSevenSignContentTv = rootView.findViewById(id);
      if (dialogNewUserSevenSignContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_glod_tv;
      AppCompatTextView dialogNewUserSevenSignGlodTv = rootView.findViewById(id);
      if (dialogNewUserSevenSignGlodTv == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_gold_root;
      LinearLayout dialogNewUserSevenSignGoldRoot = rootView.findViewById(id);
      if (dialogNewUserSevenSignGoldRoot == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_title;
      ImageView dialogNewUserSevenSignTitle = rootView.findViewById(id);
      if (dialogNewUserSevenSignTitle == null) {
        break missingId;
      }

      id = R.id.dialog_new_user_seven_sign_x;
      ImageView dialogNewUserSevenSignX = rootView.findViewById(id);
      if (dialogNewUserSevenSignX == null) {
        break missingId;
      }

      // Example: if the first ten lookups succeed and this one returns null, id stays
      // R.id.read_award_mask and the exception names read_award_mask.
      id = R.id.read_award_mask;
      View readAwardMask = rootView.findViewById(id);
      if (readAwardMask == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other root class throws
      // ClassCastException.
      return new DialogNewUserSevenSignBinding((FrameLayout) rootView, dialogNewUserSevenCash,
          dialogNewUserSevenSignBg, dialogNewUserSevenSignBottomTv, dialogNewUserSevenSignBtn,
          dialogNewUserSevenSignContentBg, dialogNewUserSevenSignContentTv,
          dialogNewUserSevenSignGlodTv, dialogNewUserSevenSignGoldRoot, dialogNewUserSevenSignTitle,
          dialogNewUserSevenSignX, readAwardMask);
    }
    // This line is reached only through a break, so id always holds the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

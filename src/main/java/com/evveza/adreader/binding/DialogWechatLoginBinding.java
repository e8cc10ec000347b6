/*
 * Exposes the children of a login dialog layout as typed final fields on one object rooted at a
 * ConstraintLayout. Those children are a check box, cancel, tip, phone and QQ images, a progress
 * bar, title, login, phone, QQ and tip texts, and a theme view. Every instance is built by bind:
 * the one-argument inflate delegates to the three-argument one, which inflates and then calls
 * bind. bind checks the thirteen children in a fixed order and throws on the first one absent, so
 * a returned binding never holds a null field.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogWechatLoginBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Field order, constructor parameter order and lookup order in bind all follow the ids
   * alphabetically; adding a view means updating all three places consistently.
   */
  @NonNull public final CheckBox cbCheck;

  @NonNull public final ImageView imageCancel;

  @NonNull public final ImageView imageLoginTip;

  @NonNull public final ImageView imagePhone;

  @NonNull public final ImageView imageQq;

  @NonNull public final ProgressBar pbLoading;

  @NonNull public final AppCompatTextView textTitle;

  @NonNull public final AppCompatTextView tvLogin;

  @NonNull public final AppCompatTextView tvLoginText;

  @NonNull public final AppCompatTextView tvPhone;

  @NonNull public final AppCompatTextView tvQq;

  @NonNull public final AppCompatTextView tvTip1;

  /**
   * Typed as plain View, so callers get only View methods without casting.
   */
  @NonNull public final View viewTheme;

  /**
   * Private; bind calls it only after all thirteen lookups succeed, and it stores the references
   * without further checks.
   */
  private DialogWechatLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ImageView imageCancel, @NonNull ImageView imageLoginTip,
      @NonNull ImageView imagePhone, @NonNull ImageView imageQq, @NonNull ProgressBar pbLoading,
      @NonNull AppCompatTextView textTitle, @NonNull AppCompatTextView tvLogin,
      @NonNull AppCompatTextView tvLoginText, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvQq, @NonNull AppCompatTextView tvTip1, @NonNull View viewTheme) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.imageCancel = imageCancel;
    this.imageLoginTip = imageLoginTip;
    this.imagePhone = imagePhone;
    this.imageQq = imageQq;
    this.pbLoading = pbLoading;
    this.textTitle = textTitle;
    this.tvLogin = tvLogin;
    this.tvLoginText = tvLoginText;
    this.tvPhone = tvPhone;
    this.tvQq = tvQq;
    this.tvTip1 = tvTip1;
    this.viewTheme = viewTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, leaving the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params for the root; attachment is handled separately
    // by the flag.
    View root = inflater.inflate(R.layout.dialog_wechat_login, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWechatLoginBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Order matters only for reporting: when several views are missing, the exception names the
      // earliest one in this sequence, so cb_check is reported before view_theme.
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.image_cancel;
      ImageView imageCancel = rootView.findViewById(id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.image_login_tip;
      ImageView imageLoginTip = rootView.findViewById(id);
      if (imageLoginTip == null) {
        break missingId;
      }

      id = R.id.image_phone;
      ImageView imagePhone = rootView.findViewById(id);
      if (imagePhone == null) {
        break missingId;
      }

      id = R.id.image_qq;
      ImageView imageQq = rootView.findViewById(id);
      if (imageQq == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_login;
      AppCompatTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_text;
      AppCompatTextView tvLoginText = rootView.findViewById(id);
      if (tvLoginText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      AppCompatTextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AppCompatTextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.view_theme;
      View viewTheme = rootView.findViewById(id);
      if (viewTheme == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new DialogWechatLoginBinding((ConstraintLayout) rootView, cbCheck, imageCancel,
          imageLoginTip, imagePhone, imageQq, pbLoading, textTitle, tvLogin, tvLoginText, tvPhone,
          tvQq, tvTip1, viewTheme);
    }
    // Maps the id of the failed lookup to its resource name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

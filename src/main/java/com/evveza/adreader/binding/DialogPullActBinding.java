/*
 * Binds the dialog_pull_act layout: a background image, a text button, an image used as the close
 * control and a content text, all under a RelativeLayout root. Either inflate overload ends in
 * bind, which finds the four views by id in that order. It throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogPullActBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AppCompatTextView button;

  /**
   * Resolved from R.id.tv_close but held as an ImageView, so only ImageView members are available
   * without a cast.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView content;

  private DialogPullActBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull AppCompatTextView tvBtn, @NonNull ImageView tvClose,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.background = ivBg;
    this.button = tvBtn;
    this.closeButton = tvClose;
    this.content = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPullActBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root's layout params from the XML are not
    // applied and the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPullActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pull_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPullActBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      AppCompatTextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_close;
      // The view with this id must be an ImageView or a subclass. Otherwise the assignment from
      // findViewById throws ClassCastException rather than reaching the null check.
      ImageView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogPullActBinding((RelativeLayout) rootView, ivBg, tvBtn, tvClose, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_no_login layout. inflate builds the tree and passes its root to bind, which finds
 * the button by id and reuses the root itself as noLoginLayout.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ViewNoLoginBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView noLoginButton;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout noLoginLayout;

  /**
   * Parameter names differ from the fields: noLoginBtn fills noLoginButton and viewNoLoginLayout
   * fills noLoginLayout.
   */
  private ViewNoLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView noLoginBtn, @NonNull RelativeLayout viewNoLoginLayout) {
    this.rootView = rootView;
    this.noLoginButton = noLoginBtn;
    this.noLoginLayout = viewNoLoginLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoLoginBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // This is the only id lookup, so an absent no_login_btn is the only way to reach the
      // exception below.
      id = R.id.no_login_btn;
      AppCompatTextView noLoginButton = rootView.findViewById(id);
      if (noLoginButton == null) {
        break missingId;
      }

      // No id search here. The cast throws ClassCastException if the root is not a RelativeLayout,
      // and the same root is cast again for the constructor's first argument.
      RelativeLayout noLoginLayout = (RelativeLayout) rootView;

      return new ViewNoLoginBinding((RelativeLayout) rootView, noLoginButton, noLoginLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

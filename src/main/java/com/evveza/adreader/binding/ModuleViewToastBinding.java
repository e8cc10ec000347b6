/*
 * Binds the module_view_toast layout, a RelativeLayout root with one message text view. inflate
 * creates the layout and passes the root to bind, which checks only the message view, takes the
 * root as is, and throws a NullPointerException naming module_view_toast_message if that view is
 * absent.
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

public final class ModuleViewToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView moduleViewToastMessage;

  /**
   * Same object as rootView, so this field and getRoot always return the identical view.
   */
  @NonNull
  public final RelativeLayout moduleViewToastRoot;

  private ModuleViewToastBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView moduleViewToastMessage,
      @NonNull RelativeLayout moduleViewToastRoot) {
    this.rootView = rootView;
    this.moduleViewToastMessage = moduleViewToastMessage;
    this.moduleViewToastRoot = moduleViewToastRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleViewToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the new root; attaching with attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.module_view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleViewToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.module_view_toast_message;
      // Found anywhere under the root; a view under this ID that is not an AppCompatTextView
      // throws ClassCastException here.
      AppCompatTextView moduleViewToastMessage = (AppCompatTextView) rootView.findViewById(id);
      if (moduleViewToastMessage == null) {
        break missingId;
      }

      // Not looked up: the root itself is used, so it can never be missing, and a root that is not
      // a RelativeLayout fails this cast.
      RelativeLayout moduleViewToastRoot = (RelativeLayout) rootView;

      return new ModuleViewToastBinding((RelativeLayout) rootView, moduleViewToastMessage,
          moduleViewToastRoot);
    }
    // Only the message view can lead here, so id always holds R.id.module_view_toast_message at
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the module_dialog_app_web layout, a FrameLayout root holding a YYWebViewGroup and a second
 * child stored as a plain View. inflate creates the layout and passes the root to bind, which
 * looks up both children by ID in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class ModuleDialogAppWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YYWebViewGroup dialogAppWeb;

  /**
   * Typed as plain View, so bind needs no cast for it and accepts any view class under this ID.
   */
  @NonNull
  public final View mainMask;

  private ModuleDialogAppWebBinding(@NonNull FrameLayout rootView,
      @NonNull YYWebViewGroup dialogAppWeb, @NonNull View mainMask) {
    this.rootView = rootView;
    this.dialogAppWeb = dialogAppWeb;
    this.mainMask = mainMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleDialogAppWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleDialogAppWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the new root; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.module_dialog_app_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleDialogAppWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_app_web;
      // A view under dialog_app_web that is not a YYWebViewGroup throws ClassCastException here,
      // not the missing-view exception.
      YYWebViewGroup dialogAppWeb = (YYWebViewGroup) rootView.findViewById(id);
      if (dialogAppWeb == null) {
        break missingId;
      }

      id = R.id.main_mask;
      View mainMask = rootView.findViewById(id);
      if (mainMask == null) {
        break missingId;
      }

      return new ModuleDialogAppWebBinding((FrameLayout) rootView, dialogAppWeb, mainMask);
    }
    // Reached only by a break, with id naming the first child not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

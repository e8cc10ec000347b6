/*
 * Gives typed access to the six id-tagged views of one app-alert dialog layout and to its
 * RelativeLayout root. Either inflate overload builds, and optionally attaches, the view tree and
 * then delegates to bind. bind walks the ids in a fixed order and constructs the binding only when
 * all six are present; otherwise it throws with the name of the first absent one. The binding
 * stores references only and sets no listeners or text.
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

/**
 * Inflates, binds and provides access to the {@code module_dialog_app_alert.xml} layout.
 */
public final class ModuleDialogAppAlertBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, so getRoot narrows the ViewBinding return type to that
   * class.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView moduleDialogAppAlertCancel;

  @NonNull
  public final RelativeLayout moduleDialogAppAlertLine;

  /**
   * Typed only as View, so any widget may serve under R.id.module_dialog_app_alert_mask.
   */
  @NonNull
  public final View moduleDialogAppAlertMask;

  @NonNull
  public final AppCompatTextView moduleDialogAppAlertNotice;

  @NonNull
  public final AppCompatTextView moduleDialogAppAlertTitle;

  @NonNull
  public final RelativeLayout moduleDialogAppAlertTop;

  private ModuleDialogAppAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView moduleDialogAppAlertCancel,
      @NonNull RelativeLayout moduleDialogAppAlertLine, @NonNull View moduleDialogAppAlertMask,
      @NonNull AppCompatTextView moduleDialogAppAlertNotice,
      @NonNull AppCompatTextView moduleDialogAppAlertTitle,
      @NonNull RelativeLayout moduleDialogAppAlertTop) {
    this.root = rootView;
    this.moduleDialogAppAlertCancel = moduleDialogAppAlertCancel;
    this.moduleDialogAppAlertLine = moduleDialogAppAlertLine;
    this.moduleDialogAppAlertMask = moduleDialogAppAlertMask;
    this.moduleDialogAppAlertNotice = moduleDialogAppAlertNotice;
    this.moduleDialogAppAlertTitle = moduleDialogAppAlertTitle;
    this.moduleDialogAppAlertTop = moduleDialogAppAlertTop;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleDialogAppAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; the result is detached and has no
    // LayoutParams until a container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleDialogAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the alert's root itself; the parent, when given, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.module_dialog_app_alert, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleDialogAppAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after the block it holds the first id whose
      // lookup returned null.
      id = R.id.module_dialog_app_alert_cancel;
      AppCompatTextView moduleDialogAppAlertCancel = rootView.findViewById(id);
      if (moduleDialogAppAlertCancel == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_line;
      RelativeLayout moduleDialogAppAlertLine = rootView.findViewById(id);
      if (moduleDialogAppAlertLine == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_mask;
      View moduleDialogAppAlertMask = rootView.findViewById(id);
      if (moduleDialogAppAlertMask == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_notice;
      AppCompatTextView moduleDialogAppAlertNotice = rootView.findViewById(id);
      if (moduleDialogAppAlertNotice == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_title;
      AppCompatTextView moduleDialogAppAlertTitle = rootView.findViewById(id);
      if (moduleDialogAppAlertTitle == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_top;
      RelativeLayout moduleDialogAppAlertTop = rootView.findViewById(id);
      if (moduleDialogAppAlertTop == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other root class throws
      // ClassCastException here, after all six lookups have passed.
      return new ModuleDialogAppAlertBinding((RelativeLayout) rootView, moduleDialogAppAlertCancel,
          moduleDialogAppAlertLine, moduleDialogAppAlertMask, moduleDialogAppAlertNotice,
          moduleDialogAppAlertTitle, moduleDialogAppAlertTop);
    }
    // Converts the numeric id into its full resource name, so the exception text shows a readable
    // entry, such as one ending in id/module_dialog_app_alert_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

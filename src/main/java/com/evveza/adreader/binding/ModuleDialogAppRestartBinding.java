/*
 * Binds module_dialog_app_restart, a RelativeLayout dialog layout with two line views, a mask view
 * and the tipNotice, tipCancel and tipSure texts. inflate creates the layout detached, optionally
 * adds it to a parent, then calls bind. bind resolves each child id in turn and throws an
 * exception naming the first one missing. tipDialog is not a child lookup but the root itself, so
 * it always equals getRoot. Callers work through the public fields.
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

public final class ModuleDialogAppRestartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View moduleDialogAppRestartLineH;

  @NonNull
  public final View moduleDialogAppRestartLineV;

  @NonNull
  public final RelativeLayout tipDialog;

  @NonNull
  public final AppCompatTextView tipCancel;

  @NonNull
  public final View tipMask;

  @NonNull
  public final AppCompatTextView tipNotice;

  @NonNull
  public final AppCompatTextView tipSure;

  /**
   * Parameter names differ from the fields: moduleDialogAppTip fills tipDialog, and each
   * moduleDialogAppTip parameter with a suffix fills the tip field with the same suffix.
   */
  private ModuleDialogAppRestartBinding(@NonNull RelativeLayout rootView,
      @NonNull View moduleDialogAppRestartLineH, @NonNull View moduleDialogAppRestartLineV,
      @NonNull RelativeLayout moduleDialogAppTip, @NonNull AppCompatTextView moduleDialogAppTipCancel,
      @NonNull View moduleDialogAppTipMask, @NonNull AppCompatTextView moduleDialogAppTipNotice,
      @NonNull AppCompatTextView moduleDialogAppTipSure) {
    this.root = rootView;
    this.moduleDialogAppRestartLineH = moduleDialogAppRestartLineH;
    this.moduleDialogAppRestartLineV = moduleDialogAppRestartLineV;
    this.tipDialog = moduleDialogAppTip;
    this.tipCancel = moduleDialogAppTipCancel;
    this.tipMask = moduleDialogAppTipMask;
    this.tipNotice = moduleDialogAppTipNotice;
    this.tipSure = moduleDialogAppTipSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleDialogAppRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleDialogAppRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout params. It is then added by
    // hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.module_dialog_app_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleDialogAppRestartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.module_dialog_app_restart_line_h;
      View moduleDialogAppRestartLineH = rootView.findViewById(R.id.module_dialog_app_restart_line_h);
      if (moduleDialogAppRestartLineH == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_restart_line_v;
      View moduleDialogAppRestartLineV = rootView.findViewById(R.id.module_dialog_app_restart_line_v);
      if (moduleDialogAppRestartLineV == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before the tip views are checked. id is not updated because nothing is
      // searched.
      RelativeLayout tipDialog = (RelativeLayout) rootView;

      id = R.id.module_dialog_app_tip_cancel;
      AppCompatTextView tipCancel = rootView.findViewById(R.id.module_dialog_app_tip_cancel);
      if (tipCancel == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_tip_mask;
      View tipMask = rootView.findViewById(R.id.module_dialog_app_tip_mask);
      if (tipMask == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_tip_notice;
      AppCompatTextView tipNotice = rootView.findViewById(R.id.module_dialog_app_tip_notice);
      if (tipNotice == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_tip_sure;
      AppCompatTextView tipSure = rootView.findViewById(R.id.module_dialog_app_tip_sure);
      if (tipSure == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as tipDialog.
      return new ModuleDialogAppRestartBinding((RelativeLayout) rootView,
          moduleDialogAppRestartLineH, moduleDialogAppRestartLineV, tipDialog, tipCancel, tipMask,
          tipNotice, tipSure);
    }
    // After a break, id is the last id set. For example, it is R.id.module_dialog_app_tip_mask if
    // the cancel text was found but the mask was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

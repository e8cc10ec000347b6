/*
 * Gives typed access to the cancel and ok text views of the dialog_privact_tips layout, whose root
 * bind casts to LinearLayout. Callers inflate through this class or bind an existing view, and
 * they get a binding only when both IDs are present.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;

public final class PrivacyTipsDialogBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.cancel, while okView below is bound to R.id.ok; both are AppCompatTextView, so
   * swapping the two constructor arguments would compile but switch the fields.
   */
  @NonNull
  public final AppCompatTextView cancelView;

  @NonNull
  public final AppCompatTextView okView;

  private PrivacyTipsDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cancel,
      @NonNull AppCompatTextView ok) {
    this.rootView = rootView;
    this.cancelView = cancel;
    this.okView = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    // The inflater gets parent only for layout params; the next lines attach the view when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_privact_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyTipsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // cancel is looked up first, so a layout missing both IDs reports cancel, not ok.
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatTextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      return new PrivacyTipsDialogBinding((LinearLayout) rootView, cancel, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

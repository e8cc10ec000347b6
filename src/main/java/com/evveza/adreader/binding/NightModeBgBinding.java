/*
 * Wraps R.layout.layout_night_mode_bg, whose root is a ConstraintLayout. bind looks up no children
 * and reuses the root itself as nightLayout instead of searching by ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class NightModeBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout nightLayout;

  private NightModeBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vNight) {
    this.rootView = rootView;
    this.nightLayout = vNight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightModeBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightModeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_night_mode_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightModeBgBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message "rootView" before the
    // cast. No ID is looked up, so nothing can be reported as missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout nightLayout = (ConstraintLayout) rootView;

    return new NightModeBgBinding((ConstraintLayout) rootView, nightLayout);
  }
}

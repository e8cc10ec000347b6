/*
 * Gives typed access to the activity_book_off_shelf layout, whose root is a ConstraintLayout. Both
 * inflate overloads end in bind, which looks nothing up and only casts the root, exposing it under
 * two names: getRoot and tipsLayout.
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

public final class ActivityBookOffShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root, because bind passes rootView for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout tipsLayout;

  private ActivityBookOffShelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tipsLayout) {
    this.root = rootView;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBookOffShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookOffShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only supplies layout
    // params here. The addView below attaches the root, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_book_off_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookOffShelfBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the tips layout.
    ConstraintLayout tipsLayout = (ConstraintLayout) rootView;

    return new ActivityBookOffShelfBinding((ConstraintLayout) rootView, tipsLayout);
  }
}

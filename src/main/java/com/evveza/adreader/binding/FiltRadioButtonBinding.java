/*
 * Wraps the module_filt_radio_button layout, whose root is itself a RadioButton and which binds no
 * child views. Both inflate methods end in bind, which only null-checks and casts the root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

import java.util.Objects;

/**
 * Use the static factory methods to create instances.
 */
public final class FiltRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton root;

  private FiltRadioButtonBinding(@NonNull RadioButton rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return root;
  }

  @NonNull
  public static FiltRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand, so the value passed to bind is the
    // RadioButton and not the parent; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.module_filt_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltRadioButtonBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other View type makes this cast throw a ClassCastException.
    return new FiltRadioButtonBinding((RadioButton) rootView);
  }
}

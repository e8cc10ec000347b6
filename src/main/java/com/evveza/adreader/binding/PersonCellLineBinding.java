/*
 * Wraps the person_cell_line layout, whose LinearLayout root is the only view it exposes. inflate
 * builds the view, and bind null-checks and casts it.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

import java.util.Objects;

/**
 * Use the static factory methods to create instances.
 */
public final class PersonCellLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private PersonCellLineBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PersonCellLineBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent and no attach, so the root carries no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCellLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_cell_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCellLineBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView. A root that is not a LinearLayout fails at
    // the cast below with a ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new PersonCellLineBinding((LinearLayout) rootView);
  }
}

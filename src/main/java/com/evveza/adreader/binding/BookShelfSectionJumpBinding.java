/*
 * Wraps the root of the module_view_holder_book_shelf_section_jump layout, a LinearLayout, and
 * binds no child views. inflate builds the view and passes it to bind, which only checks the root
 * and casts it.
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

public final class BookShelfSectionJumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BookShelfSectionJumpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfSectionJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfSectionJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfSectionJumpBinding bind(@NonNull View rootView) {
    // Needed because bind performs no child lookups. Casting null succeeds in Java, so without
    // this check a null root would yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BookShelfSectionJumpBinding((LinearLayout) rootView);
  }
}

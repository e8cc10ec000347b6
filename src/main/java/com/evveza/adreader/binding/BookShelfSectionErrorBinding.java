/*
 * Wraps the root FrameLayout of the module_view_holder_book_shelf_section_error layout and exposes
 * no child views. inflate creates that layout and hands its root to bind, which only checks the
 * root and casts it.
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

import java.util.Objects;

/**
 * Use the static factory methods to create instances.
 */
public final class BookShelfSectionErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private BookShelfSectionErrorBinding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookShelfSectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfSectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfSectionErrorBinding bind(@NonNull View rootView) {
    // A null view throws a NullPointerException with the message rootView. There are no child IDs
    // to resolve, so this is the only check before the cast.
    Objects.requireNonNull(rootView, "rootView");

    return new BookShelfSectionErrorBinding((FrameLayout) rootView);
  }
}

/*
 * Binds the view_book_sign layout, a FrameLayout with three ViewStub placeholders under
 * view_style1, view_style2 and view_style3. inflate builds the frame and calls bind, which
 * requires all three stubs and throws naming the first one absent.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ViewBookSignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ViewStub removes itself from the hierarchy when inflated, so this reference serves as a
   * handle for inflating. Binding a root after a stub has been inflated may not find that stub's
   * ID.
   */
  @NonNull
  public final ViewStub viewStyle1;

  @NonNull
  public final ViewStub viewStyle2;

  @NonNull
  public final ViewStub viewStyle3;

  private ViewBookSignBinding(@NonNull FrameLayout rootView, @NonNull ViewStub viewStyle1,
      @NonNull ViewStub viewStyle2, @NonNull ViewStub viewStyle3) {
    this.rootView = rootView;
    this.viewStyle1 = viewStyle1;
    this.viewStyle2 = viewStyle2;
    this.viewStyle3 = viewStyle3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_book_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookSignBinding bind(@NonNull View rootView) {
    int id;
    // Stubs are looked up in the order 1, 2, 3, and id holds the current one, so a layout missing
    // only view_style3 reports view_style3.
    missingId: {
      id = R.id.view_style1;
      ViewStub viewStyle1 = rootView.findViewById(id);
      if (viewStyle1 == null) {
        break missingId;
      }

      id = R.id.view_style2;
      ViewStub viewStyle2 = rootView.findViewById(id);
      if (viewStyle2 == null) {
        break missingId;
      }

      id = R.id.view_style3;
      ViewStub viewStyle3 = rootView.findViewById(id);
      if (viewStyle3 == null) {
        break missingId;
      }

      // All three stubs were found; the root is cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      return new ViewBookSignBinding((FrameLayout) rootView, viewStyle1, viewStyle2, viewStyle3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

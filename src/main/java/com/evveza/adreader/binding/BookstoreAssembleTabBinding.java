/*
 * Binds the module_fragment_bookstore_assemble_tab layout, whose ConstraintLayout root holds one
 * required NoScrollViewPager found under the vp_page ID. Both inflate overloads end in bind, which
 * returns the binding or throws naming vp_page when that view is absent.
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
import com.evveza.adreader.view.NoScrollViewPager;

public final class BookstoreAssembleTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as viewPager although the constructor parameter and the lookup use vp_page; renaming
   * the field does not change which view is found.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  private BookstoreAssembleTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoScrollViewPager vpPage) {
    this.rootView = rootView;
    this.viewPager = vpPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookstoreAssembleTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookstoreAssembleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_fragment_bookstore_assemble_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookstoreAssembleTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break here can only mean vp_page is missing, so the error path
      // below reports that name.
      id = R.id.vp_page;
      NoScrollViewPager vpPage = rootView.findViewById(id);
      if (vpPage == null) {
        break missingId;
      }

      return new BookstoreAssembleTabBinding((ConstraintLayout) rootView, vpPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

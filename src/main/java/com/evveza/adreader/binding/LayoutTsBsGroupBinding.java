/*
 * Binds the layout_ts_bs_group layout, a ConstraintLayout root with two ViewStub children held for
 * later inflation. inflate builds the layout and hands it to bind, which requires both stubs under
 * the root and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class LayoutTsBsGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the ViewStub object itself; once a stub is inflated it leaves the view hierarchy, so
   * this reference does not turn into the inflated content.
   */
  @NonNull
  public final ViewStub singleVs;

  @NonNull
  public final ViewStub threeVs;

  private LayoutTsBsGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub singleVs,
      @NonNull ViewStub threeVs) {
    this.rootView = rootView;
    this.singleVs = singleVs;
    this.threeVs = threeVs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTsBsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTsBsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attaching is left to addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ts_bs_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTsBsGroupBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that stub's ID, which the message below reports.
    int id;
    missingId: {
      id = R.id.single_vs;
      ViewStub singleVs = (ViewStub) rootView.findViewById(id);
      if (singleVs == null) {
        break missingId;
      }

      id = R.id.three_vs;
      ViewStub threeVs = (ViewStub) rootView.findViewById(id);
      if (threeVs == null) {
        break missingId;
      }

      // Both stubs were found; the cast requires the root of the layout to be a ConstraintLayout.
      return new LayoutTsBsGroupBinding((ConstraintLayout) rootView, singleVs, threeVs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

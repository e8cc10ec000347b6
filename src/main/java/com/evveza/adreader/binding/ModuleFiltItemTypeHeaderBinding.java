/*
 * Binds the module_filt_item_type_header layout, whose LinearLayout root contains a LinearLayout
 * with ID filtration_type_header_layout. bind checks that this inner layout exists and stores it
 * beside the root, and both inflate overloads go through bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

public final class ModuleFiltItemTypeHeaderBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.filtration_type_header_layout; findViewById also matches the view it is called
   * on, so if the root carried that ID, both fields would hold the same view.
   */
  @NonNull
  public final LinearLayout filtrationTypeHeaderLayout;

  private ModuleFiltItemTypeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filtrationTypeHeaderLayout) {
    this.rootView = rootView;
    this.filtrationTypeHeaderLayout = filtrationTypeHeaderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFiltItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFiltItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_filt_item_type_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFiltItemTypeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filtration_type_header_layout;
      LinearLayout filtrationTypeHeaderLayout = rootView.findViewById(id);
      if (filtrationTypeHeaderLayout == null) {
        break missingId;
      }

      // The root cast comes after the lookup succeeds, so a missing child is reported before a
      // wrong root type is.
      return new ModuleFiltItemTypeHeaderBinding((LinearLayout) rootView,
          filtrationTypeHeaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

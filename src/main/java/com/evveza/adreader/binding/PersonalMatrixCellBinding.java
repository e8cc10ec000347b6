/*
 * Binds a small LinearLayout cell holding an icon and a title, found by id, and exposes them as
 * final public fields. inflate passes the inflated root to bind, which builds the object only when
 * both children exist. Otherwise bind throws NullPointerException naming the missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class PersonalMatrixCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private PersonalMatrixCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView personMatrixCellIcon, @NonNull AppCompatTextView personMatrixCellTitle) {
    this.rootView = rootView;
    this.icon = personMatrixCellIcon;
    this.title = personMatrixCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMatrixCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMatrixCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only shapes the layout params. Adding to it is a separate addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_matrix_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMatrixCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.person_matrix_cell_icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.person_matrix_cell_title;
      AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout. Otherwise this cast throws ClassCastException
      // even though both lookups succeeded.
      return new PersonalMatrixCellBinding((LinearLayout) rootView, icon, title);
    }
    // id is person_matrix_cell_icon if the icon lookup failed, otherwise person_matrix_cell_title.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

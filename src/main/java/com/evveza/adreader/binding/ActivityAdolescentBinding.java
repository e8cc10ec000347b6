/*
 * Holds typed references to the root RelativeLayout and five child views of the
 * activity_adolescent layout, all checked once when the binding is created. Callers get an
 * instance from either inflate overload, which inflates the layout and hands the root to bind, or
 * call bind directly on a view already inflated from that layout. bind looks up each required ID
 * under the root and stops at the first one that finds nothing, throwing a NullPointerException
 * that names it, so a returned binding never holds a null child.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class ActivityAdolescentBinding implements ViewBinding {
  /**
   * Private and typed as the layout's root class; it is exposed only through getRoot, which
   * returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final YYButton btAdolescent;

  @NonNull
  public final ImageView imageAdolescent;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final AppCompatTextView textAdolescent;

  @NonNull
  public final AppCompatTextView textContent;

  private ActivityAdolescentBinding(@NonNull RelativeLayout rootView,
      @NonNull YYButton btAdolescent, @NonNull ImageView imageAdolescent,
      @NonNull ImageView imageBack, @NonNull AppCompatTextView textAdolescent,
      @NonNull AppCompatTextView textContent) {
    this.rootView = rootView;
    this.btAdolescent = btAdolescent;
    this.imageAdolescent = imageAdolescent;
    this.imageBack = imageBack;
    this.textAdolescent = textAdolescent;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdolescentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdolescentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so this call returns the inflated root
    // rather than the parent, while a given parent still supplies layout params; when
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_adolescent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdolescentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was not found,
    // which the error path below reports.
    int id;
    missingId: {
      id = R.id.bt_adolescent;
      // findViewById searches the root and all its descendants; a view with this ID but of another
      // type throws ClassCastException here instead of the missing-view exception.
      YYButton btAdolescent = (YYButton) rootView.findViewById(id);
      if (btAdolescent == null) {
        break missingId;
      }

      id = R.id.image_adolescent;
      ImageView imageAdolescent = (ImageView) rootView.findViewById(id);
      if (imageAdolescent == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = (ImageView) rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.text_adolescent;
      AppCompatTextView textAdolescent = (AppCompatTextView) rootView.findViewById(id);
      if (textAdolescent == null) {
        break missingId;
      }

      id = R.id.text_content;
      AppCompatTextView textContent = (AppCompatTextView) rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      // The cast of rootView requires the layout's root to be a RelativeLayout; any other root
      // class throws ClassCastException.
      return new ActivityAdolescentBinding((RelativeLayout) rootView, btAdolescent,
          imageAdolescent, imageBack, textAdolescent, textContent);
    }
    // Reached only through a break; getResourceName turns the int ID into its full resource name,
    // so a missing back image yields a name ending in id/image_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

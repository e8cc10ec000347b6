/*
 * Binds the adapter_listview_simple_item layout: an icon, a divider view, a ConstraintLayout
 * content area and a title. inflate builds the item from the layout and hands it to bind, which
 * resolves the four children by id and stores them with the LinearLayout root. Every field is
 * final, so one binding instance stays tied to one inflated item.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class AdapterListviewSimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView title;

  private AdapterListviewSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull View line, @NonNull ConstraintLayout llContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.icon = ivIcon;
    this.divider = line;
    this.content = llContent;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListviewSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListviewSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the item's root layout_width and layout_height resolve against it
    // without attaching. With a null parent, those root layout params from the XML are not
    // applied.
    View root = inflater.inflate(R.layout.adapter_listview_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListviewSimpleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order icon, line, content, title. If both line and tv_title are absent,
      // for example, id stops at R.id.line and only that name appears in the exception.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. A different root type throws
      // ClassCastException here, not the missing-view exception.
      return new AdapterListviewSimpleItemBinding((LinearLayout) rootView, ivIcon, line, llContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted treasure box layout and keeps typed references to two image
 * views and two text views. Both inflate overloads inflate the layout and end in bind. bind looks
 * up the four children by id and either constructs the binding or throws NullPointerException with
 * the first missing id's resource name. The fields are final and assigned once in the private
 * constructor.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class TreasureBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigBoxIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final AppCompatTextView descText;

  private TreasureBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBigBox,
      @NonNull ImageView ivClose, @NonNull AppCompatTextView tvButton,
      @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.bigBoxIcon = ivBigBox;
    this.closeIcon = ivClose;
    this.buttonText = tvButton;
    this.descText = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreasureBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. Nothing is attached, and the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreasureBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, addView does it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.treasure_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreasureBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_big_box;
      ImageView bigBoxIcon = (ImageView) rootView.findViewById(id);
      if (bigBoxIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_button;
      AppCompatTextView buttonText = (AppCompatTextView) rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = (AppCompatTextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast still requires the given root to be a
      // ConstraintLayout.
      return new TreasureBoxBinding((ConstraintLayout) rootView, bigBoxIcon, closeIcon, buttonText,
          descText);
    }
    // For example, with iv_big_box and iv_close found but tv_button absent, id holds tv_button
    // here and tv_desc is never looked up.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

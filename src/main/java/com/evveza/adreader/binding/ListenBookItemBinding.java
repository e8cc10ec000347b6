/*
 * Binds item_listen_book, a ConstraintLayout item holding a describe text, a plain View and a
 * title text. inflate inflates it without attaching, adds it to parent when asked, then calls
 * bind, which requires all three ids to be present.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ListenBookItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView describe;

  @NonNull
  public final View lineV;

  @NonNull
  public final AppCompatTextView title;

  private ListenBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView describe, @NonNull View lineV,
      @NonNull AppCompatTextView title) {
    this.root = rootView;
    this.describe = describe;
    this.lineV = lineV;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListenBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater. With attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_listen_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenBookItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // The checks run in the order describe, line_v, title. If describe and title are present but
    // line_v is not, the exception names line_v.
    missingId: {
      id = R.id.describe;
      AppCompatTextView describe = rootView.findViewById(R.id.describe);
      if (describe == null) {
        break missingId;
      }

      id = R.id.line_v;
      View lineV = rootView.findViewById(R.id.line_v);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ListenBookItemBinding((ConstraintLayout) rootView, describe, lineV, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

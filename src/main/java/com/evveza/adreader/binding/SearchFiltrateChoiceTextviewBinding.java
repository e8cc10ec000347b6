/*
 * Binds a layout whose only view is its YYCheckedTextView root, so bind does no id lookups and
 * just wraps the root; getRoot returns it with that narrower type.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYCheckedTextView;

public final class SearchFiltrateChoiceTextviewBinding implements ViewBinding {
  @NonNull
  private final YYCheckedTextView rootView;

  private SearchFiltrateChoiceTextviewBinding(@NonNull YYCheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public YYCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFiltrateChoiceTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFiltrateChoiceTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filtrate_choice_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFiltrateChoiceTextviewBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, with the message rootView. Without this check a null would pass the
    // cast unchanged and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view class.
    return new SearchFiltrateChoiceTextviewBinding((YYCheckedTextView) rootView);
  }
}

/*
 * Binds the single title view of the fragment_book_store_rkl_item_type_rank_title layout under a
 * FrameLayout root. Callers either inflate through this class or hand an existing view to bind,
 * and both paths check that header_only_t_title exists before a binding is made.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;

public final class BookStoreRklItemTypeRankTitleBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.header_only_t_title, the same ID name BookStoreItemTypeHeaderBinding uses;
   * lookups stay inside the given view tree, so sharing the name does not mix the two layouts.
   */
  @NonNull
  public final AppCompatTextView headerTitle;

  private BookStoreRklItemTypeRankTitleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView headerOnlyTTitle) {
    this.rootView = rootView;
    this.headerTitle = headerOnlyTTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreRklItemTypeRankTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params, so the
    // caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreRklItemTypeRankTitleBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreRklItemTypeRankTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_only_t_title;
      AppCompatTextView headerOnlyTTitle = rootView.findViewById(id);
      if (headerOnlyTTitle == null) {
        break missingId;
      }

      return new BookStoreRklItemTypeRankTitleBinding((FrameLayout) rootView, headerOnlyTTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_book_store_item_type_header_2 layout, exposing its two text views rank_one
 * and rank_two alongside the LinearLayout root. The inflate overloads create the views and
 * delegate to bind, which can also be called directly on a view tree inflated elsewhere.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class FragmentBookStoreItemTypeHeader2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView rankOne;

  @NonNull
  public final AppCompatTextView rankTwo;

  private FragmentBookStoreItemTypeHeader2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView rankOne, @NonNull AppCompatTextView rankTwo) {
    this.rootView = rootView;
    this.rankOne = rankOne;
    this.rankTwo = rankTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeader2Binding bind(@NonNull View rootView) {
    int id;
    // rank_one is searched first, so when both texts are absent the exception reports rank_one.
    missingId: {
      id = R.id.rank_one;
      AppCompatTextView rankOne = rootView.findViewById(id);
      if (rankOne == null) {
        break missingId;
      }

      id = R.id.rank_two;
      // findViewById searches the whole subtree, so rank_two may sit at any depth under the root.
      AppCompatTextView rankTwo = rootView.findViewById(id);
      if (rankTwo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast requires a LinearLayout top element.
      return new FragmentBookStoreItemTypeHeader2Binding((LinearLayout) rootView, rankOne, rankTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

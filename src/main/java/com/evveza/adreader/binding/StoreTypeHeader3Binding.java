/*
 * Binds the fragment_book_store_item_type_header_3 layout, which has a LinearLayout root holding
 * three AppCompatTextViews. bind looks them up in the order rank_one, rank_three, rank_two, the
 * same order the constructor takes them, and returns an instance only when all three are present.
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

/**
 * Use the static factory methods to create instances.
 */
public final class StoreTypeHeader3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView rankOne;

  @NonNull
  public final AppCompatTextView rankThree;

  @NonNull
  public final AppCompatTextView rankTwo;

  private StoreTypeHeader3Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView rankOne, @NonNull AppCompatTextView rankThree,
      @NonNull AppCompatTextView rankTwo) {
    this.root = rootView;
    this.rankOne = rankOne;
    this.rankThree = rankThree;
    this.rankTwo = rankTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoreTypeHeader3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreTypeHeader3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the LinearLayout root and not the parent. A
    // non-null parent is needed when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTypeHeader3Binding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with its ID still in id. If rank_three is absent, rank_two
    // is never searched, and the message ends in id/rank_three.
    missingId: {
      id = R.id.rank_one;
      AppCompatTextView rankOne = rootView.findViewById(id);
      if (rankOne == null) {
        break missingId;
      }

      id = R.id.rank_three;
      AppCompatTextView rankThree = rootView.findViewById(id);
      if (rankThree == null) {
        break missingId;
      }

      id = R.id.rank_two;
      AppCompatTextView rankTwo = rootView.findViewById(id);
      if (rankTwo == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws a ClassCastException.
      return new StoreTypeHeader3Binding((LinearLayout) rootView, rankOne, rankThree, rankTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

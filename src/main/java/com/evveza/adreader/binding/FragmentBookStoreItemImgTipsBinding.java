/*
 * Wraps a layout made of a RelativeLayout root and a single YYImageView child, and exposes that
 * child as a typed field. Both inflate methods end in bind, which finds the child by id and throws
 * if it is absent, so the field is never null on a returned binding.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class FragmentBookStoreItemImgTipsBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final YYImageView bookStoreItemBottomImg;

  private FragmentBookStoreItemImgTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull YYImageView bookStoreItemBottomImg) {
    this.rootView = rootView;
    this.bookStoreItemBottomImg = bookStoreItemBottomImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreItemImgTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the inflated root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreItemImgTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root is attached is decided by the
    // flag.
    View root = inflater.inflate(R.layout.fragment_book_store_item_img_tips, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreItemImgTipsBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.book_store_item_bottom_img;
      YYImageView bookStoreItemBottomImg = rootView.findViewById(id);
      if (bookStoreItemBottomImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentBookStoreItemImgTipsBinding((RelativeLayout) rootView,
          bookStoreItemBottomImg);
    }
    // With only one lookup in the block, id here is always book_store_item_bottom_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

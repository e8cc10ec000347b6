/*
 * Binds the fragment_book_shelf_item_book layout, which has a YYRelativeLayout root plus seven
 * child views: three AppCompatTextViews, three ImageViews and one TextView. Both inflate methods
 * end in bind. bind finds the children by ID and returns an instance only when all seven exist, so
 * the public fields are never null afterwards.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYRelativeLayout;

/**
 * Use the static factory methods to create instances.
 */
public final class BookShelfItemBookBinding implements ViewBinding {
  @NonNull
  private final YYRelativeLayout root;

  @NonNull
  public final AppCompatTextView bookDes;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView bottomLabelTv;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView shadowIv;

  @NonNull
  public final TextView update;

  private BookShelfItemBookBinding(@NonNull YYRelativeLayout rootView,
      @NonNull AppCompatTextView bookDes, @NonNull AppCompatTextView bookName,
      @NonNull AppCompatTextView bottomLabelTv, @NonNull ImageView check,
      @NonNull ImageView ivCover, @NonNull ImageView shadowIv, @NonNull TextView update) {
    this.root = rootView;
    this.bookDes = bookDes;
    this.bookName = bookName;
    this.bottomLabelTv = bottomLabelTv;
    this.check = check;
    this.ivCover = ivCover;
    this.shadowIv = shadowIv;
    this.update = update;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookShelfItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and the caller must add
    // it to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so that it returns the inflated YYRelativeLayout,
    // not the parent. A given parent only provides layout params until addView attaches the view,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_shelf_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfItemBookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order book_des, book_name, bottom_label_tv, check, iv_cover, shadow_iv,
    // update, and the first null breaks out with id unchanged. If check is absent, for example,
    // iv_cover and later IDs are never searched, and the message ends in id/check.
    missingId: {
      id = R.id.book_des;
      AppCompatTextView bookDes = rootView.findViewById(id);
      if (bookDes == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bottom_label_tv;
      AppCompatTextView bottomLabelTv = rootView.findViewById(id);
      if (bottomLabelTv == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.shadow_iv;
      ImageView shadowIv = rootView.findViewById(id);
      if (shadowIv == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // The cast requires the layout root to be a YYRelativeLayout, otherwise a ClassCastException
      // is thrown.
      return new BookShelfItemBookBinding((YYRelativeLayout) rootView, bookDes, bookName,
          bottomLabelTv, check, ivCover, shadowIv, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the image and title views of the fragment_book_store_item_type_header_1 layout, whose root
 * bind casts to FrameLayout. Both inflate overloads go through bind, so they and a direct bind
 * call on an already built view yield the same checked binding.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;

public final class BookStoreItemTypeHeaderBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from R.id.header_only_t_img; headerTitle below comes from R.id.header_only_t_title.
   */
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final AppCompatTextView headerTitle;

  private BookStoreItemTypeHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView headerOnlyTImg, @NonNull AppCompatTextView headerOnlyTTitle) {
    this.rootView = rootView;
    this.headerImage = headerOnlyTImg;
    this.headerTitle = headerOnlyTTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,  boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated layout's own root; with attachToRoot
    // true the inflater would return parent instead, and the cast in bind would apply to the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreItemTypeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The image is checked before the title, so a layout missing both reports header_only_t_img.
    missingId: {
      id = R.id.header_only_t_img;
      ImageView headerOnlyTImg = rootView.findViewById(id);
      if (headerOnlyTImg == null) {
        break missingId;
      }

      id = R.id.header_only_t_title;
      AppCompatTextView headerOnlyTTitle = rootView.findViewById(id);
      if (headerOnlyTTitle == null) {
        break missingId;
      }

      return new BookStoreItemTypeHeaderBinding((FrameLayout) rootView, headerOnlyTImg,
          headerOnlyTTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

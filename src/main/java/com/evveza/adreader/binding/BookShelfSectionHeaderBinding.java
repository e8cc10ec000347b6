/*
 * Binds a FrameLayout-rooted section header layout and keeps typed references to its image and its
 * right-side text view. The inflate methods inflate the layout and pass the root to bind. bind
 * finds both children by id and either builds the object or throws NullPointerException naming the
 * first missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookShelfSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sectionImg;

  @NonNull
  public final AppCompatTextView sectionRightMore;

  private BookShelfSectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bookShelfSectionImg, @NonNull AppCompatTextView bookShelfSectionRightMore) {
    this.rootView = rootView;
    this.sectionImg = bookShelfSectionImg;
    this.sectionRightMore = bookShelfSectionRightMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching is done by addView
    // below, so both cases go on to the same bind step.
    View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_header1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfSectionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.book_shelf_section_img;
      ImageView sectionImg = (ImageView) rootView.findViewById(id);
      if (sectionImg == null) {
        break missingId;
      }

      id = R.id.book_shelf_section_right_more;
      AppCompatTextView sectionRightMore = (AppCompatTextView) rootView.findViewById(id);
      if (sectionRightMore == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must itself be a FrameLayout, or this
      // cast throws ClassCastException.
      return new BookShelfSectionHeaderBinding((FrameLayout) rootView, sectionImg,
          sectionRightMore);
    }
    // id holds the value from the failed lookup. It is book_shelf_section_img if the image was
    // missing, otherwise book_shelf_section_right_more.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

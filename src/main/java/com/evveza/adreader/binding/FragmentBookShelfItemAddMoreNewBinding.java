/*
 * Binds the fragment_book_shelf_item_add_more_new layout, which holds a background view, an
 * add-book image and an add-more label inside a YYConstraintLayout root. inflate produces the tree
 * and bind resolves the three children by id. The returned binding's getRoot() is typed as
 * YYConstraintLayout, so callers reach that class's members without casting.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYConstraintLayout;

public final class FragmentBookShelfItemAddMoreNewBinding implements ViewBinding {
  @NonNull
  private final YYConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView addBookIcon;

  @NonNull
  public final AppCompatTextView addMoreText;

  private FragmentBookShelfItemAddMoreNewBinding(@NonNull YYConstraintLayout rootView,
      @NonNull View bgV, @NonNull ImageView ivAddBook, @NonNull AppCompatTextView tvAddMore) {
    this.rootView = rootView;
    this.background = bgV;
    this.addBookIcon = ivAddBook;
    this.addMoreText = tvAddMore;
  }

  @Override
  @NonNull
  public YYConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookShelfItemAddMoreNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookShelfItemAddMoreNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the addView below, so a caller passing attachToParent true must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_shelf_item_add_more_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookShelfItemAddMoreNewBinding bind(@NonNull View rootView) {
    int id;
    // If bg_v is missing, the block exits before iv_add_book or tv_add_more are searched, so the
    // message names bg_v regardless of the other two.
    missingId: {
      id = R.id.bg_v;
      View bgV = rootView.findViewById(id);
      if (bgV == null) {
        break missingId;
      }

      id = R.id.iv_add_book;
      ImageView ivAddBook = rootView.findViewById(id);
      if (ivAddBook == null) {
        break missingId;
      }

      id = R.id.tv_add_more;
      AppCompatTextView tvAddMore = rootView.findViewById(id);
      if (tvAddMore == null) {
        break missingId;
      }

      // The root must be the YYConstraintLayout itself; a layout with another root element fails
      // this cast.
      return new FragmentBookShelfItemAddMoreNewBinding((YYConstraintLayout) rootView, bgV,
          ivAddBook, tvAddMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.module_fragment_main_book_store_page to typed fields: a bar, its text, a frame
 * group and a YYImageView search view. inflate creates the tree and always routes it through bind.
 * bind resolves the four IDs in a fixed order and constructs the binding only once all are found;
 * otherwise it throws with the resource name of the first missing ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class BookStorePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookStorePageBar;

  @NonNull
  public final AppCompatTextView bookStorePageBarText;

  @NonNull
  public final FrameLayout bookStorePageGroup;

  @NonNull
  public final YYImageView bookStorePageSearch;

  private BookStorePageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookStorePageBar, @NonNull AppCompatTextView bookStorePageBarText,
      @NonNull FrameLayout bookStorePageGroup, @NonNull YYImageView bookStorePageSearch) {
    this.rootView = rootView;
    this.bookStorePageBar = bookStorePageBar;
    this.bookStorePageBarText = bookStorePageBarText;
    this.bookStorePageGroup = bookStorePageGroup;
    this.bookStorePageSearch = bookStorePageSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStorePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the new root itself, which bind needs, while a
    // given parent still sets layout params; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.module_fragment_main_book_store_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStorePageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path with id still holding
    // the failing ID. For example, if book_store_page_bar is found but book_store_page_bar_text is
    // not, id names the text view.
    missingId: {
      id = R.id.book_store_page_bar;
      RelativeLayout bookStorePageBar = rootView.findViewById(id);
      if (bookStorePageBar == null) {
        break missingId;
      }

      id = R.id.book_store_page_bar_text;
      AppCompatTextView bookStorePageBarText = rootView.findViewById(id);
      if (bookStorePageBarText == null) {
        break missingId;
      }

      id = R.id.book_store_page_group;
      FrameLayout bookStorePageGroup = rootView.findViewById(id);
      if (bookStorePageGroup == null) {
        break missingId;
      }

      id = R.id.book_store_page_search;
      YYImageView bookStorePageSearch = rootView.findViewById(id);
      if (bookStorePageSearch == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here even when all four views exist.
      return new BookStorePageBinding((RelativeLayout) rootView, bookStorePageBar,
          bookStorePageBarText, bookStorePageGroup, bookStorePageSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

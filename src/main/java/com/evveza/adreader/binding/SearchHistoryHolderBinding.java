/*
 * Binds R.layout.module_view_holder_search_history, rooted in a YYRelativeLayout, to a search icon
 * ImageView and a history text view. inflate routes the new tree through bind. bind finds both IDs
 * in turn and, if one is missing, throws naming it instead of building the binding.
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
import com.evveza.adreader.view.YYRelativeLayout;

public final class SearchHistoryHolderBinding implements ViewBinding {
  @NonNull
  private final YYRelativeLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final AppCompatTextView vhSearchHistoryText;

  private SearchHistoryHolderBinding(@NonNull YYRelativeLayout rootView,
      @NonNull ImageView searchIcon, @NonNull AppCompatTextView vhSearchHistoryText) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.vhSearchHistoryText = vhSearchHistoryText;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the holder's own root, which bind needs. A given
    // parent only supplies layout params until addView attaches the root. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.module_view_holder_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.vh_search_history_text;
      AppCompatTextView vhSearchHistoryText = rootView.findViewById(id);
      if (vhSearchHistoryText == null) {
        break missingId;
      }

      // The cast requires the root to be a YYRelativeLayout; a layout rooted in another type
      // throws ClassCastException here after both lookups succeed.
      return new SearchHistoryHolderBinding((YYRelativeLayout) rootView, searchIcon,
          vhSearchHistoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

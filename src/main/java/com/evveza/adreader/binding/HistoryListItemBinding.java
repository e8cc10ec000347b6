/*
 * Binds the history_list_item layout, which has a RelativeLayout root with a YYButton and two
 * AppCompatTextViews. Callers get an instance from inflate or bind. bind looks up the button, then
 * tv_book_name, then tv_time, and builds the object only when all three are present.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

/**
 * Use the static factory methods to create instances.
 */
public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final YYButton button;

  @NonNull
  public final AppCompatTextView tvBookName;

  @NonNull
  public final AppCompatTextView tvTime;

  private HistoryListItemBinding(@NonNull RelativeLayout rootView, @NonNull YYButton button,
      @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvTime) {
    this.root = rootView;
    this.button = button;
    this.tvBookName = tvBookName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the inflater returns the RelativeLayout root that bind
    // casts. A given parent only supplies layout params, and attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return to the throw, carrying the ID that failed. If only
    // tv_time is missing, the first two lookups succeed and the message ends in id/tv_time.
    missingId: {
      id = R.id.button;
      YYButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = rootView.findViewById(id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new HistoryListItemBinding((RelativeLayout) rootView, button, tvBookName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

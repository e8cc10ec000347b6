/*
 * Binds the raffle_vertical_item layout. inflate builds the tree and passes its root to bind,
 * which finds the two text views by id and wraps them together with the RelativeLayout root.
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

public final class RaffleVerticalItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView message;

  /**
   * Parameter names differ from the fields: tvDate fills date and tvMessage fills message,
   * matching the tv_date and tv_message ids.
   */
  private RaffleVerticalItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.date = tvDate;
    this.message = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaffleVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaffleVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own top view; a given
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.raffle_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaffleVerticalItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // The lookup order decides the report: if both ids are missing, the message names tv_date,
      // because the block is left at the first failure.
      id = R.id.tv_date;
      AppCompatTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new RaffleVerticalItemBinding((RelativeLayout) rootView, date, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pop_base_mode_more layout, a CardView holding a plain view under game_core_line and
 * two text views under tv_about and tv_exit_base_mode. inflate creates the card and hands it to
 * bind, which resolves the three children in order and throws for the first one not found.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class PopBaseModeMoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as the base View, so any widget with the game_core_line ID satisfies the lookup.
   */
  @NonNull
  public final View gameCoreLine;

  @NonNull
  public final AppCompatTextView tvAbout;

  @NonNull
  public final AppCompatTextView tvExitBaseMode;

  private PopBaseModeMoreBinding(@NonNull CardView rootView, @NonNull View gameCoreLine,
      @NonNull AppCompatTextView tvAbout, @NonNull AppCompatTextView tvExitBaseMode) {
    this.rootView = rootView;
    this.gameCoreLine = gameCoreLine;
    this.tvAbout = tvAbout;
    this.tvExitBaseMode = tvExitBaseMode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBaseModeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBaseModeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off still applies the parent's layout parameters to the card;
    // addView below attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_base_mode_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBaseModeMoreBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it names the absent view, for example
    // tv_about when game_core_line was found but tv_about was not.
    missingId: {
      id = R.id.game_core_line;
      View gameCoreLine = rootView.findViewById(id);
      if (gameCoreLine == null) {
        break missingId;
      }

      id = R.id.tv_about;
      AppCompatTextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_exit_base_mode;
      AppCompatTextView tvExitBaseMode = rootView.findViewById(id);
      if (tvExitBaseMode == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if the layout root is any other type.
      return new PopBaseModeMoreBinding((CardView) rootView, gameCoreLine, tvAbout,
          tvExitBaseMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

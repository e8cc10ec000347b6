/*
 * Binds R.layout.fragment_bottom_sheet_speech_tone to a ConstraintLayout root and four children: a
 * FrameLayout line, a plain View mask, a RecyclerView and a title text. inflate always hands its
 * result to bind. bind finds the four IDs in order and constructs the binding only once all are
 * present; the first missing ID ends the search and is thrown by name.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SpeechToneSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout speechToneLine;

  /**
   * Typed as View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View speechToneMask;

  @NonNull
  public final RecyclerView speechToneRecyc;

  @NonNull
  public final AppCompatTextView speechToneTitle;

  private SpeechToneSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout speechToneLine, @NonNull View speechToneMask,
      @NonNull RecyclerView speechToneRecyc, @NonNull AppCompatTextView speechToneTitle) {
    this.rootView = rootView;
    this.speechToneLine = speechToneLine;
    this.speechToneMask = speechToneMask;
    this.speechToneRecyc = speechToneRecyc;
    this.speechToneTitle = speechToneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeechToneSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechToneSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the sheet's own root rather than the parent,
    // which bind requires. The parent only shapes layout params until addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_speech_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechToneSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.speech_tone_line;
      FrameLayout speechToneLine = rootView.findViewById(id);
      if (speechToneLine == null) {
        break missingId;
      }

      id = R.id.speech_tone_mask;
      View speechToneMask = rootView.findViewById(id);
      if (speechToneMask == null) {
        break missingId;
      }

      id = R.id.speech_tone_recyc;
      // Assigning findViewById's result to a RecyclerView casts it. A view with this ID but of
      // another class throws ClassCastException instead of reaching the null check.
      RecyclerView speechToneRecyc = rootView.findViewById(id);
      if (speechToneRecyc == null) {
        break missingId;
      }

      id = R.id.speech_tone_title;
      AppCompatTextView speechToneTitle = rootView.findViewById(id);
      if (speechToneTitle == null) {
        break missingId;
      }

      return new SpeechToneSheetBinding((ConstraintLayout) rootView, speechToneLine,
          speechToneMask, speechToneRecyc, speechToneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

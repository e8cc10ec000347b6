/*
 * Binds the speech-speed bottom-sheet layout: a ConstraintLayout root holding four id-tagged
 * views, among them a RecyclerView. inflate delegates to bind, which checks each id in turn and
 * either returns a binding or throws with the first missing id's name. No adapter or layout
 * manager is set on the RecyclerView here; callers do that through the field.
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

/**
 * Inflates, binds and provides access to the {@code fragment_bottom_sheet_speech_speed.xml} layout.
 */
public final class SpeechSpeedSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout speechSpeedLine;

  @NonNull
  public final View speechSpeedMask;

  /**
   * Handed out exactly as found under R.id.speech_speed_recyc; any setup is left to callers.
   */
  @NonNull
  public final RecyclerView speechSpeedRecyc;

  @NonNull
  public final AppCompatTextView speechSpeedTitle;

  private SpeechSpeedSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout speechSpeedLine, @NonNull View speechSpeedMask,
      @NonNull RecyclerView speechSpeedRecyc, @NonNull AppCompatTextView speechSpeedTitle) {
    this.root = rootView;
    this.speechSpeedLine = speechSpeedLine;
    this.speechSpeedMask = speechSpeedMask;
    this.speechSpeedRecyc = speechSpeedRecyc;
    this.speechSpeedTitle = speechSpeedTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeechSpeedSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached sheet with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechSpeedSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and the inflated root itself comes back for bind.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_speech_speed, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechSpeedSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: line, mask, R.id.speech_speed_recyc, then title. The first
      // null among them decides the id reported below.
      id = R.id.speech_speed_line;
      FrameLayout speechSpeedLine = rootView.findViewById(id);
      if (speechSpeedLine == null) {
        break missingId;
      }

      id = R.id.speech_speed_mask;
      View speechSpeedMask = rootView.findViewById(id);
      if (speechSpeedMask == null) {
        break missingId;
      }

      id = R.id.speech_speed_recyc;
      RecyclerView speechSpeedRecyc = rootView.findViewById(id);
      if (speechSpeedRecyc == null) {
        break missingId;
      }

      id = R.id.speech_speed_title;
      AppCompatTextView speechSpeedTitle = rootView.findViewById(id);
      if (speechSpeedTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SpeechSpeedSheetBinding((ConstraintLayout) rootView, speechSpeedLine,
          speechSpeedMask, speechSpeedRecyc, speechSpeedTitle);
    }
    // Gives the resource name of the failing id, for example one ending in id/speech_speed_title
    // when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
